/*
 * Wraps an ApiAllRankingModel as the Data of a BaseReturnModel response. Data stays null until
 * setData runs, and toString prints it with the inherited Code, IsSuccess and Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfApiAllRankingModel extends BaseReturnModel {

    private ApiAllRankingModel Data;

    public ApiAllRankingModel getData() {
        return Data;
    }

    public void setData(ApiAllRankingModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfApiAllRankingModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
