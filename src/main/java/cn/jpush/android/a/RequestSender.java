/*
 * Serializes a tag/alias request and hands its bytes to ConnectionManager under the JPUSH sdk
 * name, with the caller's timeout in milliseconds.
 */
package cn.jpush.android.a;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.connection.ConnectionManager;
import cn.jpush.a.TagAliasRequest;

/** Sends the push module's requests on the core's connection. */
public final class RequestSender {

    public void send(TagAliasRequest request, int timeoutMillis) {
        ConnectionManager.sendData(request.toBytes(), SdkType.JPUSH.name(), timeoutMillis);
    }
}
