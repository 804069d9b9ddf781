/*
 * Callback that receives each Message a MessageHandler dispatches.
 */
package com.rentebex.utils;

import android.os.Message;

/**
 * 消息监听器
 */
public interface MessageListener {
	public void handleMessage(Message msg);
}
