/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: the images of one pick,
 * with the members the app calls.
 */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    public static TResult of(ArrayList<TImage> images) {
        TResult result = new TResult();
        result.images.addAll(images);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
