/*
 * Runs the client's socket connection as an Android Service driven by start intents, with connect,
 * disconnect and send actions arriving through onStartCommand. Connecting happens on a
 * ConnectRunnable thread, which fills the package-private socket, stream and receiveThread fields
 * shared with the receive loop. Outgoing byte arrays are queued by enqueueMessage and drained by
 * sendLoop, with one semaphore permit per message so the sender can sleep while the queue is
 * empty. Connect, send and receive failures each end in closeConnection followed by notifyError,
 * which posts the exception to AppHolder.engineHandler.
 */
package com.taldevan.cddz.mobile_core.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.taldevan.cddz.mobile_core.utils.AppHolder;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 网络组件
 */
public class NetComponent extends Service
{

	Socket socket;
	Thread receiveThread;	 // 接收线程
	InputStream inputStream;  //输入流
	OutputStream outputStream;	//输出流

	/**
	 * Volatile because closeConnection sets it from other threads while sendLoop polls it.
	 */
	private volatile boolean running = true;	// 是否运行

	private Thread connectThread;	// 连接线程
	private Semaphore sendPermits = new Semaphore(0);
	private List<byte[]> outgoingQueue = Collections.synchronizedList(new ArrayList<byte[]>());


	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	/**
	 * 断开连接
	 */
	private void disconnect()
	{
		closeConnection();
		stopSelf();
	}

	void notifyError(Exception ex)
	{
		Message msg = AppHolder.engineHandler.obtainMessage();
		msg.what = 1;
		msg.obj = ex;
		AppHolder.engineHandler.sendMessage(msg);
	}

	/**
	 * 连接服务器
	 */
	private void connect(String serverIP, int serverPort)
	{
		running = true;
		connectThread = new Thread(new ConnectRunnable(this, serverIP, serverPort));
		connectThread.start();
	}

	/**
	 * 添加要发送的消息
	 */
	private void enqueueMessage(byte[] content)
	{
		// The item is added before the permit is released, so a sender woken by this permit finds
		// it in the queue.
		outgoingQueue.add(content);
		sendPermits.release();
	}

	/**
	 * 关闭连接
	 */
	final void closeConnection()
	{
		running = false;
		sendPermits.release();	// 唤醒等待中的发送线程，使其退出
		if (receiveThread != null)
		{
			receiveThread.interrupt();
		}
		if (connectThread != null)
		{
			connectThread.interrupt();
		}

		// 关闭流和连接
		if (socket != null && !socket.isClosed())
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (outputStream != null)
				{
					outputStream.close();
				}
				if (socket != null)
				{
					socket.close();
					socket = null;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送消息
	 */
	final void sendLoop()
	{
		while (running)
		{
			if (socket != null && !socket.isClosed())
			{
				try
				{
					// 没有消息需要发送，休眠
					if (outgoingQueue.size() == 0)
					{
						try
						{
							// Also returns on the extra permit from closeConnection; the second
							// size check then skips sending and the loop ends because running is
							// false.
							sendPermits.acquire();
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					// 发送消息
					if (outgoingQueue.size() != 0)
					{
						// The head is removed only after write and flush succeed, so a message
						// whose write fails stays queued.
						outputStream.write(outgoingQueue.get(0));
						outputStream.flush();
						outgoingQueue.remove(0);
					}
				}
				catch (IOException e)
				{
					Logger.warn("NetComponent", "网络断开，发送数据失败！");
					e.printStackTrace();
					// 发送失败
					closeConnection();
					notifyError(e);
				}
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent or action makes getAction or equals throw, and that exception is only
			// printed.
			if(intent.getAction().equals("INTENT_ACTION_CONNECT_SERVER")){
				String serverIP = intent.getStringExtra("BUNDLE_KEY_SERVER_IP");
				int serverPort = intent.getIntExtra("BUNDLE_KEY_SERVER_PORT", 0);
				connect(serverIP, serverPort);
			}
			else if(intent.getAction().equals("INTENT_ACTION_DISCONNECT")){
				disconnect();
			}
			else if(intent.getAction().equals("INTENT_ACTION_SEND_MESSAGE")){
				enqueueMessage(intent.getByteArrayExtra("BUNDLE_KEY_MESSAGE_CONENT"));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
