/*
 * Singleton that assembles framed packets from received bytes, routes decoded packets to local
 * broadcasts, and sends requests and heartbeats by starting the NetComponent service with a
 * NetIntent. Bytes arrive through EngineHandler, and feedBytes passes them one at a time to
 * appendByte. A complete frame starting with 0xFF and ending with 0xEE is decoded by PackageCodec
 * and handed to dispatch, which looks up a broadcast id registered with putResponseRoute. The
 * heartbeat task shares lastReceiveTime with send and the handler, so any traffic delays the next
 * heartbeat. setContext must be called before connect, send, reconnect or dispatch, because each
 * uses the context.
 */
package com.taldevan.cddz.mobile_core.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.callbacks.ConnectionListener;
import com.taldevan.cddz.mobile_core.net.NetComponent;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.packages.PackageData;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.AppHolder;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NetIntent;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MessageEngine {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MessageEngine instance = null;
    Socket socket;
    ConnectionListener connectionListener;
    Context context;
    /**
     * Bytes of the frame being assembled; null means no 0xFF start byte has been seen yet.
     */
    private ArrayList<Byte> buffer;
    /**
     * Total frame length from the header, counting start and end bytes; 0 until five bytes have
     * arrived.
     */
    private int expectedLength;
    private Timer heartbeatTimer = null;
    private TimerTask heartbeatTask = null;
    private long lastReceiveTime = 0;
    /**
     * Maps "version|command|subCommand" message ids to broadcast actions; "resperr" names the
     * action used for error results.
     */
    private HashMap<String, String> responseRoutes = new HashMap<>();

    public MessageEngine() {
        // Every construction replaces the shared handler with one bound to this engine on the main
        // looper, so AppHolder always holds the handler of the engine built last.
        AppHolder.engineHandler = new EngineHandler(this, Looper.getMainLooper());
    }

    public static MessageEngine getInstance() {
        if (instance == null) {
            synchronized (MessageEngine.class) {
                if (instance == null) {
                    instance = new MessageEngine();
                }
            }
        }
        return instance;
    }

    private void appendByte(byte b) {
        if (buffer == null) {
            // Bytes before a start byte are discarded with a warning, which lets the stream
            // resynchronise on the next 0xFF.
            if (b == (byte) 0xFF) {
                buffer = new ArrayList<>();
                buffer.add(b);
            } else {
                Logger.warn("MessageEngine", "\u63a5\u6536\u5230\u9996\u5b57\u8282\u4e0d\u662f0xFF\u7684\u5f02\u5e38\u6570\u636e.");
            }
            return;
        }

        buffer.add(b);
        // Once the start byte and four length bytes are in, PackageCodec.bytesToInt turns bytes 1
        // to 4 into the full frame length. Frames declaring more than 524288 bytes are dropped.
        if (buffer.size() == 5) {
            expectedLength = PackageCodec.bytesToInt(buffer.get(1), buffer.get(2), buffer.get(3), buffer.get(4));
            if (expectedLength > 524288) {
                clearBuffer();
                Logger.warn("MessageEngine", "\u63a5\u6536\u5230\u8d85\u8fc7\u6570\u636e\u5305\u89c4\u5b9a\u6700\u5927\u5bb9\u91cf\u7684\u5f02\u5e38\u6570\u636e.");
                return;
            }
        }
        // For example, a length of 12 means the frame is complete at its twelfth byte, which must
        // be 0xEE. Either way the buffer is cleared, so the next byte must start a new frame.
        if (buffer.size() == expectedLength) {
            if (buffer.get(expectedLength - 1) == (byte) 0xEE) {
                parseFrame(buffer);
                clearBuffer();
            } else {
                clearBuffer();
                Logger.warn("MessageEngine", "\u63a5\u6536\u5230\u5c3e\u5b57\u8282\u4e0d\u662f0xEE\u7684\u5f02\u5e38\u6570\u636e.");
            }
        }
    }

    void feedBytes(PackageData packageData) {
        if (packageData != null) {
            // Only the first bytesRead bytes are valid. Buffer state persists between calls, so a
            // frame split across reads is joined, and one read may complete several frames.
            for (int i = 0; i < packageData.bytesRead; i++) {
                appendByte(packageData.data[i]);
            }
        }
    }

    private void parseFrame(ArrayList<Byte> buffer) {
        try {
            // Decode and dispatch failures are logged and swallowed here, so one bad frame does
            // not stop later ones.
            dispatch(PackageCodec.parsePackage(this.buffer));
        } catch (Exception e) {
            Logger.error("MessageEngine", String.format("\u53d1\u751f\u5f02\u5e38:%s", e.getMessage()));
        }

    }

    private void clearBuffer() {
        buffer = null;
        expectedLength = 0;
    }

    final void sendHeartbeat() {
        // The packet's target and source ids come from GlobalApplication.
        int tabIndex = GlobalApplication.getInstance().getTargetId();
        int sortMode = GlobalApplication.getInstance().getSourceId();
        byte[] data = new byte[1];
        // A heartbeat is a one-byte zero payload with command 0, sub-command 0 and a random
        // sequence.
        data[0] = 0x00;
        PackageObj packageObj = new PackageObj();
        packageObj.setVersion((short) 0);
        packageObj.setTargetId(tabIndex);
        packageObj.setEncrypted((byte) 0);
        packageObj.setSourceId(sortMode);
        packageObj.setCommand((byte) 0);
        packageObj.setSubCommand((short) 0);
        packageObj.setSequence(GlobalUtils.randomShort());
        packageObj.setStatus((byte) 0);
        packageObj.setPayload(data);
        try {
            // The heartbeat goes out only when the application status code is 1; send failures are
            // printed and ignored.
            if (GlobalApplication.getInstance().getStatusCode() == 1) {
                send(packageObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastReceiveTime(long lastReceiveTime) {
        this.lastReceiveTime = lastReceiveTime;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void dispatch(PackageObj packageObj) {
        try {
            // While the application's exit flag is false, incoming packets are not routed; the
            // engine drops the connection through reconnect instead.
            if (!GlobalApplication.getInstance().isExitFlag()) {
                reconnect();
                return;
            }

            // For example, version 0, command 3 and sub-command 12 give the key "0|3|12".
            String msgId = String.format("%d|%d|%d", packageObj.getVersion(), packageObj.getCommand(), packageObj.getSubCommand());
            String broadcastId = responseRoutes.get(msgId);
            if (broadcastId != null) {
                // Only packets whose id is registered are routed; a nonzero status redirects them
                // to the action registered under "resperr".
                if (packageObj.getStatus() != 0) { // 错误结果包
                    broadcastId = responseRoutes.get("resperr");
                }
                Bundle data = new Bundle();
                data.putParcelable("BUNDLE_PACKAGE", packageObj);
                BroadcastUtil.sendBroadcastAction(context, broadcastId, data);
            } else {
                Logger.warn("MessageEngine", String.format("\u63a5\u6536\u5230\u4e0d\u80fd\u89e3\u6790\u7684\u6570\u636e\u5305,\u6d88\u606fID:%s,\u5927\u7c7b\u53f7:%s,\u5c0f\u7c7b\u53f7:%s", packageObj.getVersion(), packageObj.getCommand(), packageObj.getSubCommand()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are printed and rethrown, so parseFrame logs them as well.
            throw e;
        }
    }

    public void connect(String address, int port, ConnectionListener connectionListener) {
        // A null listener keeps the one from an earlier call.
        if (connectionListener != null) {
            this.connectionListener = connectionListener;
        }
        NetIntent intent = new NetIntent();
        // The connection is made by the NetComponent service; this method only requests it.
        intent.connectServer(address, port);
        intent.setClass(context, NetComponent.class);
        context.startService(intent);
    }

    /**
     * The broadcast id comes first in the arguments, but the map is keyed by the message id.
     */
    public void putResponseRoute(String broadcastId, String msgId) {
        try {
            // A later call for the same message id replaces the earlier route.
            responseRoutes.put(msgId, broadcastId);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Stops heartbeats, asks NetComponent to disconnect and drops any partly assembled frame, so
     * later data must begin with a fresh start byte.
     */
    public void reconnect() {
        stopHeartbeat();
        NetIntent intent = new NetIntent();
        intent.disconnect();
        intent.setClass(context, NetComponent.class);
        context.startService(intent);
        clearBuffer();
    }

    public void send(PackageObj packageObj) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        NetIntent intent = new NetIntent();
        intent.sendMessage(PackageCodec.encodePackage(packageObj));
        intent.setClass(context, NetComponent.class);
        context.startService(intent);
        // Sending also resets the idle clock, so heartbeats only go out after 5000 ms with neither
        // sent nor received data.
        setLastReceiveTime(System.currentTimeMillis());
    }

    public void restart() {
        reconnect();
    }

    public void startHeartbeat() {
        // A cancelled Timer or TimerTask cannot be scheduled again, which is why stopHeartbeat
        // nulls both and these lines create fresh ones.
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
        }
        if (heartbeatTask == null) {
            heartbeatTask = new HeartbeatTask(this);
        }
        if (heartbeatTimer != null && heartbeatTask != null) {
            setLastReceiveTime(System.currentTimeMillis());
            // First run after 5000 ms, then every 100 ms; the task itself decides whether a
            // heartbeat is due. Scheduling the same task twice throws IllegalStateException, so
            // stopHeartbeat must come before a second call.
            heartbeatTimer.schedule(heartbeatTask, 1000 * 5, 100);
        }
    }

    public void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    public boolean isConnected() {
        // socket is set by EngineHandler on a connection message; until then this returns false.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }
}
