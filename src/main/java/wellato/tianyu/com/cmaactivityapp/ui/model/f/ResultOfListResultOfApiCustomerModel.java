/*
 * Wraps a ListResultOfApiCustomerModel as the Data of a BaseReturnModel response. setData stores
 * the reference unchanged, and toString prints Data followed by the inherited Code, IsSuccess and
 * Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfListResultOfApiCustomerModel extends BaseReturnModel {

    private ListResultOfApiCustomerModel Data;

    public ListResultOfApiCustomerModel getData() {
        return Data;
    }

    public void setData(ListResultOfApiCustomerModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiCustomerModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
