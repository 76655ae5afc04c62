/*
 * Carries a ListResultOfApiEnterEmpDetail payload in Data beside the inherited Code, IsSuccess and
 * Msg; getData and setData only read and swap the reference, and toString prints all four, giving
 * Data=null when nothing was set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 用户企业信息model
 */
public class ResultOfListResultOfApiEnterEmpDetail extends BaseReturnModel {

    private ListResultOfApiEnterEmpDetail Data;

    public ListResultOfApiEnterEmpDetail getData() {
        return Data;
    }

    public void setData(ListResultOfApiEnterEmpDetail data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiEnterEmpDetail{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
