/*
 * Reads raw bytes from the owner's input stream in a loop and posts each non-empty chunk to
 * AppHolder.engineHandler with message code 10; chunks are not split into packages here. The loop
 * ends when the receive thread is interrupted or a read fails, and a failure closes the owner's
 * connection and reports the error.
 */
package com.taldevan.cddz.mobile_core.net;

import android.os.Message;

import com.taldevan.cddz.mobile_core.packages.PackageData;
import com.taldevan.cddz.mobile_core.utils.AppHolder;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.IOException;

/**
 * 接收线程
 */
class ReceiveRunnable implements Runnable {

    final NetComponent owner;
    private PackageData packet;

    ReceiveRunnable(NetComponent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 读取数据
            while (!owner.receiveThread.isInterrupted()) {
                int length = owner.inputStream.available();

                // With nothing available, reading one byte blocks until data arrives instead of
                // spinning.
                if (length == 0) {
                    // 没有数据时等待
                    length = 1;
                }

                // 收到数据
                packet = new PackageData();
                packet.data = new byte[length];
                packet.bytesRead = owner.inputStream.read(packet.data);
                // A negative count is end of stream, turned into the same failure path as a broken
                // read.
                if (packet.bytesRead < 0) throw new IOException("closed by the server");

                Logger.warn("NetComponent", "接收到数据！");

                if (packet.bytesRead > 0) {
                    // 发送接收到的数据
                    Message msg = AppHolder.engineHandler.obtainMessage();
                    msg.what = 10;
                    msg.obj = packet;
                    AppHolder.engineHandler.sendMessage(msg);
                }
            }
        } catch (IOException e) {
            Logger.warn("NetComponent", "网络断开，接收数据失败！");
            e.printStackTrace();
            owner.closeConnection();
            owner.notifyError(e);
        }
    }
}
