// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.model;

/**
 * Options for taken photos: correctImage turns the picture upright by its EXIF orientation.
 */
public class TakePhotoOptions {
    private boolean correctImage;

    public boolean isCorrectImage() { return correctImage; }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() { return options; }
    }
}
