package wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson;

import java.io.Serializable;

/**
 * The status part of every response: Code, IsSuccess and Msg. Subclasses add their Data.
 */
public class BaseReturnModel implements Serializable {

    protected String Code;

    protected boolean IsSuccess;

    protected String Msg;

    public String getCode() {
        return Code;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMsg() {
        return Msg;
    }
}
