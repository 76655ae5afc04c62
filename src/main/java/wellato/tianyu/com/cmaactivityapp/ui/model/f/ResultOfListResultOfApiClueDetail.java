/*
 * Wraps a ListResultOfApiClueDetail as the Data of a BaseReturnModel response. getData returns the
 * stored reference, which is null until set, and toString appends the inherited Code, IsSuccess
 * and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfListResultOfApiClueDetail extends BaseReturnModel {

    private ListResultOfApiClueDetail Data;

    public ListResultOfApiClueDetail getData() {
        return Data;
    }

    public void setData(ListResultOfApiClueDetail Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiClueDetail{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
