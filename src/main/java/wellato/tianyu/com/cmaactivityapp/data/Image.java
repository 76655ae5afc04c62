/*
 * Serializable holder for one picked image or video, with int type codes declared at the top. Each
 * instance carries two type codes, an id, a dealed flag and file paths: the original and two
 * compressed paths for images, and a URI, screenshot and directory for video. Values only pass
 * through getters and setters; nothing is checked or derived.
 */
package wellato.tianyu.com.cmaactivityapp.data;

import java.io.Serializable;

/**
 * 图片或者视频实体类
 */
public class Image implements Serializable {

    /**
     * 参数2：类型
     */
    public final static int IMAGES = 0x61;          //多选
    /**
     * The codes are distinct non-zero ints. This class only declares them and never compares
     * type_from or type_which against them.
     */
    public final static int GETIMAGE = 0x12;        //单选
    public final static int IMAGE = 0x01;
    public final static int VIDEO = 0x02;
    public final static int NULL = 0x11;

    /**
     * 参数3：获取哪里的
     */
    private int type_from;
    /**
     * Both type fields default to 0, which matches none of the codes above until a setter runs.
     */
    private int type_which;


    /**
     * Starts as an empty string rather than null, so toString shows '' before setId is called.
     */
    private String id = "";              //标识符
    /**
     * False until setDealed(true) is called; it is the one field toString leaves out.
     */
    private boolean dealed = false;

    /**
     * The path fields start as null, and toString prints them as null.
     */
    private String originalPath;          //原图路径
    private String compressPath;          //压缩路径
    private String compressSmallPath;     //压缩路径2

    private String videoUri;              //视频uri
    private String videoScreenshot;       //截图生成的图片uri
    private String videoDirectory;        //截图路径

    public boolean isDealed() {
        return dealed;
    }

    public void setDealed(boolean dealed) {
        this.dealed = dealed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType_from() {
        return type_from;
    }

    public void setType_from(int type_from) {
        this.type_from = type_from;
    }

    public int getType_which() {
        return type_which;
    }

    public void setType_which(int type_which) {
        this.type_which = type_which;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressSmallPath() {
        return compressSmallPath;
    }

    public void setCompressSmallPath(String compressSmallPath) {
        this.compressSmallPath = compressSmallPath;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoScreenshot() {
        return videoScreenshot;
    }

    public void setVideoScreenshot(String videoScreenshot) {
        this.videoScreenshot = videoScreenshot;
    }

    public String getVideoDirectory() {
        return videoDirectory;
    }

    public void setVideoDirectory(String videoDirectory) {
        this.videoDirectory = videoDirectory;
    }

    @Override
    public String toString() {
        return "Image{" +
                "type_from=" + type_from +
                ", type_which=" + type_which +
                ", id='" + id + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", compressPath='" + compressPath + '\'' +
                ", compressSmallPath='" + compressSmallPath + '\'' +
                ", videoUri='" + videoUri + '\'' +
                ", videoScreenshot='" + videoScreenshot + '\'' +
                ", videoDirectory='" + videoDirectory + '\'' +
                '}';
    }
}
