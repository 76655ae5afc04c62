// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * The activity that asks for permissions and receives their result.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) { return new TContextWrap(activity); }
    public Activity getActivity() { return activity; }
}
