package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

/**
 * 通话录音文件: where the recording of one call to a customer is written, and where it goes in
 * the object store. It travels to NewCallResultActivity as an extra, so it keeps only paths.
 */
public class RecordFile implements Serializable {

    private final String fileName;

    private final String filePath;

    /**
     * Object key in the store (activityId/yyyyMM/fileName).
     */
    private String originPath;

    /**
     * Local file that is uploaded.
     */
    private String absolutePath;

    /**
     * Names the file after the customer and the time, in the app's "record" folder, which is
     * created here.
     */
    public RecordFile(Context context, String customerId) {
        File dir = new File(context.getFilesDir(), "record");
        dir.mkdirs();
        fileName = customerId + "_" + System.currentTimeMillis() + ".mp3";
        filePath = new File(dir, fileName).getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
