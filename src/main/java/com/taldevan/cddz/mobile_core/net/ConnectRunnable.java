/*
 * Opens the TCP connection for a NetComponent on a worker thread and stores the socket and its
 * streams in the owner's fields, which the send and receive loops then read. On success it posts a
 * ConnectionInfo to AppHolder.engineHandler, starts a thread running SendLoopRunnable and then a
 * receive thread; on any IOException it closes the owner's connection and reports the error
 * through notifyError.
 */
package com.taldevan.cddz.mobile_core.net;

import android.os.Message;

import com.taldevan.cddz.mobile_core.utils.AppHolder;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 *  连接线程
 */
class ConnectRunnable implements Runnable{

    final NetComponent owner;
    final String host;
    final int port;

    ConnectRunnable(NetComponent owner, String host, int port){
        this.owner = owner;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {

        // A socket that exists and is still open means an earlier connect succeeded, so a repeated
        // connect request does nothing.
        if (owner.socket != null && !owner.socket.isClosed())
        {
            Logger.debug("NetComponent", "当前已经连接到服务器");
            return;
        }

        try
        {
            // 初始化Socket
            owner.socket = new Socket();

            synchronized (owner.socket)
            {
                // 连接服务器
                InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                // Blocks for at most 10000 ms; a timeout or refusal throws an IOException handled
                // below.
                owner.socket.connect(socketAddress, 10000);

                // 初始化Socket输入输出流
                owner.inputStream = owner.socket.getInputStream();
                owner.outputStream = owner.socket.getOutputStream();

                // 获取本地的IP和端口
                String localHost = ((InetSocketAddress)owner.socket.getLocalSocketAddress()).getHostName();
                int localPort = ((InetSocketAddress)owner.socket.getLocalSocketAddress()).getPort();

                // 通知连接成功
                Message msg = AppHolder.engineHandler.obtainMessage();
                msg.what = 2;
                msg.obj = new ConnectionInfo(owner, owner.socket, host, port, localHost, localPort);
                AppHolder.engineHandler.sendMessage(msg);

                Logger.debug("NetComponent", String.format("成功连接服务端,远程IP:%s,远程端口号:%d,本地IP:%s,本地端口号:%d", host, port, localHost, localPort));

                // 发送数据线程
                SendLoopRunnable sendLoop = new SendLoopRunnable(this);
                Thread sendLoopThread = new Thread(sendLoop);
                sendLoopThread.start();
            }

            // 接收数据线程
            Runnable task = new ReceiveRunnable(owner);
            // The thread is stored on the owner before it starts, because ReceiveRunnable polls
            // owner.receiveThread for interruption and closeConnection interrupts it.
            owner.receiveThread = new Thread(task);
            owner.receiveThread.start();
        }
        catch (UnknownHostException e)
        {
            // UnknownHostException is an IOException, so both catches do the same work: release
            // whatever was opened, then report.
            owner.closeConnection();
            owner.notifyError(e);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            owner.closeConnection();
            owner.notifyError(e);
            e.printStackTrace();
        }

    }
}
