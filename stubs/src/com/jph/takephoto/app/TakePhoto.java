// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * Takes photos with the camera or picks them from the gallery, and hands back local files. It is an
 * interface so that TakePhotoInvocationHandler can put a permission check in front of it.
 */
public interface TakePhoto {

    /** Opens the gallery; at most limit of the picked images are returned. */
    void onPickMultiple(int limit);

    /** Opens the camera, which writes its photo to the file that outPutUri (a file:// Uri) names. */
    void onPickFromCapture(Uri outPutUri);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Must receive the activity's results; results of other request codes are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
