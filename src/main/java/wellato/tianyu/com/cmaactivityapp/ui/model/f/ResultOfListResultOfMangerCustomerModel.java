/*
 * Bundles a ListResultOfMangerCustomerModel payload in Data with the inherited Code, IsSuccess and
 * Msg; the accessors just read or replace the reference, and toString prints all four, with
 * Data=null when no payload is present.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 客户详情model
 */
public class ResultOfListResultOfMangerCustomerModel extends BaseReturnModel {

    private ListResultOfMangerCustomerModel Data;

    public ListResultOfMangerCustomerModel getData() {
        return Data;
    }

    public void setData(ListResultOfMangerCustomerModel data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfMangerCustomerModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
