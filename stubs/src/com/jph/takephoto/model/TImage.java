// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.model;

/**
 * One photo: the local file as taken or copied from the gallery, and the local file to use, which
 * is the compressed copy or, when no compression was needed, the original.
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() { return originalPath; }
    public String getCompressPath() { return compressPath; }
}
