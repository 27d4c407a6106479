package com.lanvano.jxpowerword.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a file from an address into a folder, under the name after the address's last "/" (the name
 * the players look for before they stream). Runs on the caller's thread: the players call it from a
 * worker.
 */
public class DownFileUtil {
    private static final DownFileUtil instance = new DownFileUtil();

    public static DownFileUtil getInstance() {
        return instance;
    }

    public void download(String url, String saveDir) {
        File file = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
        File part = new File(saveDir, file.getName() + ".part");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return;
        }
        part.renameTo(file);
    }
}
