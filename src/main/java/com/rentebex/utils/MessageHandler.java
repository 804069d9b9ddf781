/*
 * Handler bound to the Looper given by the caller that passes every message to an optional
 * MessageListener; messages that arrive while no listener is set are dropped.
 */
package com.rentebex.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler消息处理类
 */
public class MessageHandler extends Handler {
   private MessageListener listener;

   public MessageHandler(Looper looper) {
      super(looper);
   }

   public void setListener(MessageListener listener) {
      this.listener = listener;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (listener != null) {
         listener.handleMessage(msg);
      }
   }

}
