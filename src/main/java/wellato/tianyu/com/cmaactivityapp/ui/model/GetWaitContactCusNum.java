/*
 * Holds a reply whose Data is a single int count, together with Code, IsSuccess and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

public class GetWaitContactCusNum implements Serializable{

    /**
     * If it is never set it stays 0, which cannot be told apart from a real count of zero.
     */
    private int Data;
    private String Code;
    private boolean IsSuccess;
    private String Msg;

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
        this.Data = Data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * The accessor is named isIsSuccess because the field is named IsSuccess.
     */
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
}
