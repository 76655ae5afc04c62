/*
 * Holds the reply to a token request: a success flag, a Code and a Msg, and a DataBean with the
 * access key id, key secret, security token and expiration. DataBean implements StsResult, so the
 * credentials object can be passed on as that type. Nothing here checks IsSuccess before Data is
 * read.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

/**
 * 认证后获取token
 */

public class GetOssToken implements Serializable {

    private DataBean Data;
    private String Code;
    /**
     * The accessor is named isIsSuccess because the field itself is named IsSuccess.
     */
    private boolean IsSuccess;
    private String Msg;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Holds the credential fields as strings, exactly as they are set.
     */
    public static class DataBean implements StsResult {

        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        /**
         * Kept as a string with no parsing or expiry check in this class, so callers decide when
         * the token is stale.
         */
        private String Expiration;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
