package wellato.tianyu.com.cmaactivityapp.ui.model;

/**
 * OSS 临时凭证 (STS): what OSSCallable needs to build the client. GetOssToken.DataBean carries it.
 */
public interface StsResult {

    String getAccessKeyId();

    String getAccessKeySecret();

    String getSecurityToken();
}
