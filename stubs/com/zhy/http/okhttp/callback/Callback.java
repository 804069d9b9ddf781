// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.callback.Callback), written for this
// project: parseNetworkResponse runs on okhttp's thread, the other methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This stub lacks the onBefore, inProgress and validateReponse hooks of okhttputils.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Runs after onResponse or onError. */
    public void onAfter(int id) {
    }
}
