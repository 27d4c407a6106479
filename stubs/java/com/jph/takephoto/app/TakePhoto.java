/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: the photo source the app
 * drives, with the members it calls. TakePhotoActivity hands back its result.
 */
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;

public interface TakePhoto {

    /** Takes a photo into the file of outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks one image from the gallery. */
    void onPickFromGallery();

    /** Picks one image from the documents. */
    void onPickFromDocuments();

    /** Picks up to limit images. */
    void onPickMultiple(int limit);

    /** Compresses camera shots with config; null turns compression off. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);
}
