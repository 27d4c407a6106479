/*
 * String keys that HttpBuilder.Obdownload places into request headers to flag a download.
 */
package com.lanvano.jxpowerword.net.retrofit;

public class Constant {
    public final static String DOWNLOAD = "DOWNLOAD";//下载文件
    public final static String DOWNLOAD_URL = "DOWNLOAD_URL";//传递的url下载使用不作为访问地址使用
}
