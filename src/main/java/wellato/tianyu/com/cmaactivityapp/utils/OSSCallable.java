/*
 * Builds an OSS client from temporary STS credentials (key id, secret and security token) inside a
 * Callable, so the work can run on another thread and its result be collected through a Future, as
 * OssUtils.getOSS does.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.content.Context;

import wellato.tianyu.com.cmaactivityapp.data.DataInterface;
import wellato.tianyu.com.cmaactivityapp.ui.model.StsResult;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.util.concurrent.Callable;

public class OSSCallable implements Callable<OSS> {

    private StsResult stsResult;
    private Context context;
    public OSSCallable(StsResult stsResult, Context context){
        this.stsResult=stsResult;
        this.context=context;
    }
    @Override
    public OSS call() throws Exception {
        String endpoint = DataInterface.Endpoint;//服务地址

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsResult.getAccessKeyId(),stsResult.getAccessKeySecret(),stsResult.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();

        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒

        // With one concurrent request and no retries, requests through this client run one at a
        // time, and a failed request is reported at once instead of being repeated.
        conf.setMaxConcurrentRequest(1); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(0); // 失败后最大重试次数，默认2次
        OSS oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider,conf);

        return oss;
    }
}
