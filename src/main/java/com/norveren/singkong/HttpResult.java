package com.norveren.singkong;

import java.util.Map;

/**
 * The result of an HTTP request: response headers, body (or the saved file's path) and status code.
 */
final class HttpResult {

    private Map headers;

    private String body;

    private int statusCode;

    public HttpResult(Map headers, String body, int statusCode) {
        this.headers = headers;
        this.body = body;
        this.statusCode = statusCode;
    }

    public final Map getHeaders() {
        return headers;
    }

    public final String getBody() {
        return body;
    }

    public final int getStatusCode() {
        return statusCode;
    }
}
