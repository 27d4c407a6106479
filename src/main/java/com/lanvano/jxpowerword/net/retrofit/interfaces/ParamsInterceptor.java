/*
 * Functional hook that receives a parameter map and returns the map to use instead.
 */
package com.lanvano.jxpowerword.net.retrofit.interfaces;

import java.util.Map;

@FunctionalInterface
public interface ParamsInterceptor {
    Map checkParams(Map params);
}
