/*
 * Pairs an OrderEmpModel payload in Data with the inherited Code, IsSuccess and Msg; the accessors
 * pass the reference through without checks, and toString prints all four, with Data=null when
 * unset.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 客户经理信息model
 */
public class ResultOfOrderEmpModel extends BaseReturnModel {

    private OrderEmpModel Data;

    public OrderEmpModel getData() {
        return Data;
    }

    public void setData(OrderEmpModel data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfOrderEmpModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
