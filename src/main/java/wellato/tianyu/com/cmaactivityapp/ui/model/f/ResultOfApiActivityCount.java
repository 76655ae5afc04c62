/*
 * Wraps an ApiActivityCount as the Data of a BaseReturnModel response and marks the class
 * Serializable, so a non-null Data must itself be serializable to be written. toString prints the
 * inherited Code, IsSuccess and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.io.Serializable;

public class ResultOfApiActivityCount extends BaseReturnModel implements Serializable {

    private ApiActivityCount Data;

    public ApiActivityCount getData() {
        return Data;
    }

    public void setData(ApiActivityCount Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfApiActivityCount{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
