/*
 * Stand-in for the HTTP helper library's request description (see x): address, headers, query and
 * body parameters, or one JSON body.
 */
package com.obnetia.framework.utils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> queryStringParams = new LinkedHashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    private boolean asJsonContent;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueryStringParams() {
        return queryStringParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    @Override
    public String toString() {
        return uri + " headers=" + headers + " query=" + queryStringParams + " body=" + bodyParams;
    }
}
