/*
 * Wraps an ApiCustomerInfoModel as the Data of a BaseReturnModel response, read back through
 * getData. toString prints Data first, then the inherited Code, IsSuccess and Msg fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfApiCustomerInfoModel extends BaseReturnModel {

    private ApiCustomerInfoModel Data;

    public ApiCustomerInfoModel getData() {
        return Data;
    }

    public void setData(ApiCustomerInfoModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfApiCustomerInfoModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
