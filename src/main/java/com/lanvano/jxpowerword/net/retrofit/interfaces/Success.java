/*
 * Callback contract for a success, carrying a type code, a data string and a message string.
 */
package com.lanvano.jxpowerword.net.retrofit.interfaces;

public interface Success {
    void Success(int successType, String Jsondata, String Jsonmsg);
}
