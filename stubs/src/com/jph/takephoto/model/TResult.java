// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.model;

import java.util.ArrayList;

/**
 * The photos of one take, in the order they were picked.
 */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) { this.images = images; }
    public ArrayList<TImage> getImages() { return images; }
}
