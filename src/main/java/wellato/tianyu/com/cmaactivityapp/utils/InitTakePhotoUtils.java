/*
 * Gathers TakePhoto setup: an output file URI for captured images, compression and
 * image-correction options for a given TakePhoto instance, and square crop options.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * 图片操作辅助类
 */
public class InitTakePhotoUtils {
    public static Uri initTakePhotoDirectory(){
        // 获取保存图像的目录
        File file=new File(Environment.getExternalStorageDirectory(), "/ty_cma_takephoto/" + System.currentTimeMillis() + ".jpg");
        // Only the folder under external storage is created here; the .jpg, named by the current
        // epoch milliseconds, is not created.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    public static void initconfigCompress(TakePhoto oldTakePhoto){
            CompressConfig config;
                // Size limit passed to setMaxSize, with quality compression off and the raw image
                // kept.
                int maxSize=1024000;
                config = new CompressConfig.Builder()
                        .enableQualityCompress(false)
                        .setMaxSize(maxSize).enableReserveRaw(true)
                        .create();
            oldTakePhoto.onEnableCompress(config, true);
    }

    public static void initConfigTakePhotoOption(TakePhoto oldTakePhoto){
        TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        oldTakePhoto.setTakePhotoOptions(builder.create());
    }

    public static CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

                // Equal 200:200 aspect values request a square crop; the library's own cropper is
                // turned off below.
                builder.setAspectX(200).setAspectY(200);
            return builder.setWithOwnCrop(false).create();

    }
}
