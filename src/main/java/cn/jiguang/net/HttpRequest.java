/*
 * Holds a URL and the header pairs that HttpUtils.httpGet copies onto its connection.
 */
package cn.jiguang.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** A GET request: its URL and its headers. */
public final class HttpRequest {
    final String url;
    /**
     * Keeps insertion order, and setting a key again replaces its value.
     */
    final Map<String, String> properties = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }
}
