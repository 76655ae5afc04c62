/*
 * Carries a ManagerIndexModel payload in Data next to the inherited IsSuccess, Code and Msg;
 * getData and setData only read and swap the reference, and toString lists the status fields
 * before Data.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 经理首页返回值model
 */
public class ResultOfManagerIndexModel extends BaseReturnModel {

    private ManagerIndexModel Data;

    public ManagerIndexModel getData() {
        return Data;
    }

    public void setData(ManagerIndexModel data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ReturnActivityModel{" +
                "IsSuccess=" + IsSuccess +
                ", Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Data=" + Data +
                '}';
    }
}
