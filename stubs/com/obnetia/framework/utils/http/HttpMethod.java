/*
 * Stand-in for the HTTP helper library's method names (see x).
 */
package com.obnetia.framework.utils.http;

public enum HttpMethod {
    GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
}
