// Stand-in for TakePhoto (com.jph.takephoto), not served here; holds only what this app calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the camera or the gallery from the activity and turns the result into local files: a
 * camera photo stays where the camera wrote it, gallery images are copied into the cache. With
 * compression on, a file larger than the maximum (or, with correctImage, one that EXIF says is
 * turned) is decoded and written again as a JPEG, halving its sides until it fits. The files are
 * prepared off the main thread and reported on it.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions options;
    private File captureFile;
    private int pickLimit;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        pickLimit = limit;
        // This stub opens the system content picker, asks for several items only when limit is
        // above one, and keeps the first limit of the Uris it gets back. The library opens its own
        // bundled multi-image picker instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = new File(outPutUri.getPath());
        File dir = file.getParentFile();
        // Unlike the library, which hands the camera the given path as it is, this stub moves the
        // photo to the app's external Pictures folder when the given folder cannot be created or
        // written. The name stays the same.
        if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            // From Android 10 on, shared storage is not writable; the app's own external files are.
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(dir, file.getName());
        }
        captureFile = file;
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) { this.options = options; }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final List<Uri> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (requestCode == REQUEST_PICK && clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < pickLimit; i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        final ProgressDialog dialog = showCompressDialog && compressConfig != null
                ? ProgressDialog.show(activity, null, "正在压缩照片...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    if (requestCode == REQUEST_CAPTURE) {
                        images.add(prepare(captureFile));
                    }
                    for (int i = 0; i < picked.size(); i++) {
                        images.add(prepare(copyToCache(picked.get(i), i)));
                    }
                } catch (IOException e) {
                    error = e.getMessage();
                }
                final String failure = error == null && images.isEmpty() ? "没有获取到图片" : error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (failure == null) {
                            listener.takeSuccess(new TResult(images));
                        } else {
                            listener.takeFail(new TResult(images), failure);
                        }
                    }
                });
            }
        }).start();
    }

    private File copyToCache(Uri uri, int index) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(directory("takephoto"), System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The photo as a TImage, compressed (and turned upright) into the cache when that is needed. */
    private TImage prepare(File original) throws IOException {
        if (original == null || original.length() == 0) {
            throw new IOException("没有获取到图片");
        }
        int degrees = options != null && options.isCorrectImage() ? new ExifInterface(original.getPath()).getRotationDegrees() : 0;
        long maxSize = compressConfig == null ? Long.MAX_VALUE : compressConfig.getMaxSize();
        if (degrees == 0 && original.length() <= maxSize) {
            return new TImage(original.getPath(), original.getPath());
        }
        // This stub keeps JPEG quality at 100 and only halves the sides on each pass, for example
        // inSampleSize 1, 2, 4. The library instead lowers the JPEG quality step by step until the
        // file fits the maximum size.
        for (int sample = 1; ; sample *= 2) {
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), decode);
            if (bitmap == null) {
                throw new IOException("无法读取图片: " + original.getName());
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            if (bytes.size() <= maxSize || Math.min(bitmap.getWidth(), bitmap.getHeight()) <= 1) {
                String name = original.getName().replaceFirst("\\.[^.]*$", "") + ".jpg";
                File compressed = new File(directory("takephoto/compress"), name);
                try (OutputStream out = new FileOutputStream(compressed)) {
                    bytes.writeTo(out);
                }
                return new TImage(original.getPath(), compressed.getPath());
            }
        }
    }

    private File directory(String name) {
        File dir = new File(activity.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
