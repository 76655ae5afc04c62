/*
 * Wraps an AppMyOrderModel as the Data of a BaseReturnModel response; toString prints it with the
 * inherited Code, IsSuccess and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfAppMyOrderModel extends BaseReturnModel {

    private AppMyOrderModel Data;

    public AppMyOrderModel getData() {
        return Data;
    }

    /**
     * Named setDate, yet it writes the same Data field that getData returns.
     */
    public void setDate(AppMyOrderModel date) {
        Data = date;
    }

    @Override
    public String toString() {
        return "ResultOfAppMyOrderModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
