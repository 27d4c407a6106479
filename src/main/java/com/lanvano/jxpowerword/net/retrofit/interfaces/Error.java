/*
 * Callback contract for reporting a failure with an error type, a message and a location string.
 */
package com.lanvano.jxpowerword.net.retrofit.interfaces;

public interface Error {
    void Error(int errorType, String msg, String where);
}
