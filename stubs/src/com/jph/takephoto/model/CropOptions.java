// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.model;

/**
 * Crop settings. The app builds them in a helper that nothing calls and never hands them to
 * TakePhoto, so nothing is kept.
 */
public class CropOptions {

    public static class Builder {

        public Builder setAspectX(int aspectX) { return this; }
        public Builder setAspectY(int aspectY) { return this; }
        public Builder setWithOwnCrop(boolean withOwnCrop) { return this; }
        public CropOptions create() { return new CropOptions(); }
    }
}
