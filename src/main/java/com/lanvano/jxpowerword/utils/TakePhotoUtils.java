package com.lanvano.jxpowerword.utils;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * Starts a TakePhoto pick: a camera shot compressed to at most maxSize bytes, or a pick from the
 * album (type 1) or the files (type 2) of up to limit images, uncompressed. The images come back
 * in the activity's takeSuccess.
 */
public class TakePhotoUtils {

    public void SelecTakePhoto(TakePhoto takePhoto, int maxSize, boolean showProgress) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(maxSize).create(), showProgress);
        takePhoto.onPickFromCapture(Uri.fromFile(file));
    }

    public void SelectPhotoFile(TakePhoto takePhoto, int type, int limit, boolean showProgress) {
        takePhoto.onEnableCompress(null, showProgress);
        if (limit > 1) {
            takePhoto.onPickMultiple(limit);
        } else if (type == 1) {
            takePhoto.onPickFromGallery();
        } else {
            takePhoto.onPickFromDocuments();
        }
    }
}
