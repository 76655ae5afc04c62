/*
 * Holds a UserInfoModel payload in Data beside the inherited Code, IsSuccess and Msg; toString
 * concatenates Data, so it embeds UserInfoModel's own toString, or prints Data=null when no user
 * is set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 用户model
 */
public class ResultOfUserInfoModel extends BaseReturnModel {

    private UserInfoModel Data;

    public UserInfoModel getData() {
        return Data;
    }

    public void setData(UserInfoModel data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfUserInfoModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
