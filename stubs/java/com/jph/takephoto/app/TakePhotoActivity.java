/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: the activity whose
 * TakePhoto hands back images through takeSuccess/takeFail. A camera and a gallery are parts of a
 * device, so this stand-in makes the image file itself (a drawn JPEG), compresses it as the
 * library would when compression is on, and hands it back on the main thread.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TakePhotoActivity extends Activity {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new Impl();
        }
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }

    private class Impl implements TakePhoto {
        private CompressConfig compressConfig;

        @Override
        public void onPickFromCapture(Uri outPutUri) {
            deliver(new File(outPutUri.getPath()), TImage.FromType.CAMERA);
        }

        @Override
        public void onPickFromGallery() {
            deliver(new File(getExternalCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg"), TImage.FromType.OTHER);
        }

        @Override
        public void onPickFromDocuments() {
            onPickFromGallery();
        }

        @Override
        public void onPickMultiple(int limit) {
            // limit is ignored here: one generated image comes back, whereas the library lets the
            // user pick up to limit images.
            onPickFromGallery();
        }

        @Override
        public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
            // showCompressDialog is ignored here, so no progress dialog appears while compressing,
            // unlike the library when it is true.
            compressConfig = config;
        }

        private void deliver(final File file, final TImage.FromType fromType) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<TImage> images = new ArrayList<>();
                    TImage image = TImage.of(file.getPath(), fromType);
                    images.add(image);
                    TResult result = TResult.of(images);
                    try {
                        write(draw(1280, 960), 95, file);
                        image.setCompressPath(compress(file));
                    } catch (IOException e) {
                        takeFail(result, e.getMessage());
                        return;
                    }
                    takeSuccess(result);
                }
            });
        }

        /** The "photo": a sky, a sun and a field, with the time it was taken. */
        private Bitmap draw(int w, int h) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(120, 180, 240));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(250, 210, 60));
            canvas.drawCircle(w * 0.75f, h * 0.3f, h * 0.15f, paint);
            paint.setColor(Color.rgb(70, 150, 60));
            canvas.drawRect(0, h * 0.65f, w, h, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(h / 12f);
            canvas.drawText(String.valueOf(System.currentTimeMillis()), w * 0.05f, h * 0.9f, paint);
            return bitmap;
        }

        private void write(Bitmap bitmap, int quality, File file) throws IOException {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        }

        /** Without compression or when already small enough, the original is the compressed file. */
        private String compress(File file) throws IOException {
            if (compressConfig == null || file.length() <= compressConfig.getMaxSize()) {
                return file.getPath();
            }
            File out = new File(file.getParentFile(), "compress_" + file.getName());
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            int quality = 90;
            do {
                write(bitmap, quality, out);
                if (quality > 30) {
                    quality -= 20;
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                }
            } while (out.length() > compressConfig.getMaxSize() && bitmap.getWidth() > 1);
            return out.getPath();
        }
    }
}
