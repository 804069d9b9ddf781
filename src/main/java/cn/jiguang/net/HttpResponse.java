/*
 * A value built by HttpUtils.httpGet once the whole body has been read; its fields can be read
 * directly.
 */
package cn.jiguang.net;

import java.util.List;
import java.util.Map;

/** Status, headers and body text of an HTTP response. */
public final class HttpResponse {
    public final int responseCode;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResponse(int responseCode, Map<String, List<String>> headers, String body) {
        this.responseCode = responseCode;
        // Taken from getHeaderFields, so the status line may appear under a null key.
        this.headers = headers;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return responseCode + " " + headers + " " + body;
    }
}
