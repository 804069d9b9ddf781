package cn.jpush.android.a;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.connection.ConnectionManager;
import cn.jpush.a.b_2;

/** Sends the push module's requests on the core's connection. */
public final class d {

    public void a(b_2 request, int timeoutMillis) {
        ConnectionManager.sendData(request.toBytes(), SdkType.JPUSH.name(), timeoutMillis);
    }
}
