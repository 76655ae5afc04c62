/*
 * Wraps a ListResultOfApiCallOutDetail as the Data of a BaseReturnModel response. Data is null
 * until setData runs, and toString prints it before the inherited Code, IsSuccess and Msg fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfListResultOfApiCallOutDetail extends BaseReturnModel {

    private ListResultOfApiCallOutDetail Data;

    public ListResultOfApiCallOutDetail getData() {
        return Data;
    }

    public void setData(ListResultOfApiCallOutDetail Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiCallOutDetail{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
