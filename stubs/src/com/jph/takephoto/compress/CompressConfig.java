// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.compress;

/**
 * How photos are compressed: scaled down until the file is at most maxSize bytes.
 */
public class CompressConfig {
    private int maxSize = 100 * 1024;

    public int getMaxSize() { return maxSize; }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** The stand-in never lowers the JPEG quality; the app switches that off. */
        public Builder enableQualityCompress(boolean enable) { return this; }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** The stand-in always keeps the original file, as the app asks. */
        public Builder enableReserveRaw(boolean reserveRaw) { return this; }

        public CompressConfig create() { return config; }
    }
}
