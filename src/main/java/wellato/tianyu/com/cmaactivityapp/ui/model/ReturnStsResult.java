package wellato.tianyu.com.cmaactivityapp.ui.model;

/**
 * GetOssToken's response under the name OssUtils uses, with the isSuccess() of the other responses.
 */
public class ReturnStsResult extends GetOssToken {

    public boolean isSuccess() {
        return isIsSuccess();
    }
}
