// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.builder.GetBuilder), written for this
// project: the parameters become the URL's query, in the order they were added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed != null && params != null) {
            HttpUrl.Builder query = parsed.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            fullUrl = query.build().toString();
        }
        return new RequestCall(requestBuilder(fullUrl).get().build());
    }
}
