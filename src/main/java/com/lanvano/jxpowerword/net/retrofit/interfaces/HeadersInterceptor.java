/*
 * Functional hook that receives a header map and returns the map to use instead.
 */
package com.lanvano.jxpowerword.net.retrofit.interfaces;

import java.util.Map;

@FunctionalInterface
public interface HeadersInterceptor {
    Map checkHeaders(Map params);

}
