/*
 * Subclasses FileProvider without changes, so it has FileProvider's behavior under its own class
 * name.
 */
package com.lanvano.jxpowerword.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider{
}
