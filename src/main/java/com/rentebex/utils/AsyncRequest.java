/*
 * Base for background requests that report to a listener on the thread whose Looper created the
 * handler. Work posts Messages with what codes 0 (start), 1 (progress, in arg1), 2 (success,
 * result in obj) and -1 (error, Exception in obj). The running flag is volatile so a worker thread
 * sees changes made on other threads. The listener is null-checked on every dispatch, so it may be
 * set or cleared at any time.
 */
package com.rentebex.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 异步请求基类
 */
public class AsyncRequest {

    /**
     * 线程运行
     */
    public volatile boolean running = false;

    private AsyncRequestListener listener;

    public void setListener(AsyncRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 请求监听器
     */
    public interface AsyncRequestListener {
        /**
         * 开始
         *
         * @param request
         */
        void onStart(AsyncRequest request);

        /**
         * 请求中状态监听
         *
         * @param request
         * @param index
         */
        void onProgress(AsyncRequest request, int index);

        /**
         * 成功,状态返回
         *
         * @param request
         * @param result
         */
        void onSuccess(AsyncRequest request, Object result);

        /**
         * 错误,状态返回
         *
         * @param request
         * @param e
         */
        void onError(AsyncRequest request, Exception e);
    }

    /**
     * Created by the field initialiser with no Looper argument, so it binds to the constructing
     * thread's Looper; constructing on a thread without one throws.
     */
    MainThreadHandler handler = new MainThreadHandler(this);

    /**
     * 主线程Handler
     */
    private class MainThreadHandler extends Handler {

        /**
         * Passed back in every callback so one listener can tell several requests apart.
         */
        private final AsyncRequest request;

        public MainThreadHandler(AsyncRequest request) {
            this.request = request;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        listener.onProgress(request, msg.arg1);
                    }
                    break;
                case 0:
                    if (listener != null) {
                        listener.onStart(request);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onSuccess(request, msg.obj);
                    }
                    break;
                // obj must hold an Exception or the cast throws; any what value not listed here is
                // ignored.
                case -1:
                    if (listener != null) {
                        listener.onError(request, (Exception) msg.obj);
                    }
                    break;
            }
        }
    }
}
