/*
 * Pairs the inherited Code, IsSuccess and Msg with a ListResultOfApiEnterDetail payload held in
 * Data; the accessors only read and replace that reference, and toString prints all four, showing
 * Data=null when no payload was set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 用户企业信息model
 */
public class ResultOfListResultOfApiEnterDetail extends BaseReturnModel {

    private ListResultOfApiEnterDetail Data;

    public ListResultOfApiEnterDetail getData() {
        return Data;
    }

    public void setData(ListResultOfApiEnterDetail data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiEnterDetail{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
