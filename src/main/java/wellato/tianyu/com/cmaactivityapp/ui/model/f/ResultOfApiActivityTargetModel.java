/*
 * Wraps an ApiActivityTargetModel as the Data of a BaseReturnModel response. setData stores the
 * reference as given, and toString prints Data followed by the inherited Code, IsSuccess and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfApiActivityTargetModel extends BaseReturnModel {

    private ApiActivityTargetModel Data;

    public ApiActivityTargetModel getData() {
        return Data;
    }

    public void setData(ApiActivityTargetModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfApiActivityTargetModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
