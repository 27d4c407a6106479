/*
 * Downloads a file with OkHttp on a new thread into a directory, creating the directory if needed,
 * and streams the body to disk. Progress, success and failure are posted through a main-looper
 * Handler, so each listener callback runs on the main thread. Every call starts its own thread,
 * and all calls share one client through the singleton.
 */
package com.lanvano.jxpowerword.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在工作线程下载到目录里以地址末段命名的文件，回调在主线程
 */
public class DownloadUtil {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still build only one
     * instance.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client serves every download, so all downloads share its connection pool.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so runnables posted from the worker thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = url.substring(url.lastIndexOf("/") + 1);
                File dir = new File(saveDir);
                try (Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx response and a directory that cannot be created both go to the
                    // failure callback through the catch below.
                    if (!response.isSuccessful() || (!dir.isDirectory() && !dir.mkdirs())) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // contentLength is -1 when the server does not send a length; the progress
                    // calculation then reports 0.
                    long total = response.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = response.body().byteStream(); OutputStream fos = new FileOutputStream(new File(dir, name))) {
                        for (int len; (len = is.read(buf)) != -1; ) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // The multiplication is done in long before the cast; for example sum
                            // 4096 of total 16384 gives 25.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // One post per 8 KB chunk; progress is copied into a final local so
                            // each runnable keeps its own value.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    // Success is posted only after the inner try-with-resources has closed both
                    // streams, so the file is fully written when the listener runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(saveDir, name);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // RuntimeException is caught as well, so, for example, an invalid URL rejected
                    // by Request.Builder also ends in onDownloadFailed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Every method is invoked on the main thread through the handler.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String destFileDir, String destFileName);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
