/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: the compression setting
 * (largest file size in bytes) with the members the app calls.
 */
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
