/*
 * Holds a ListResultOfApiFocusCusDetail payload in Data next to the inherited Code, IsSuccess and
 * Msg; the getter and setter do no checks or copying, and toString prints Data first, showing
 * Data=null when it is unset.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 关注客户model
 */
public class ResultOfListResultOfApiFocusCusDetail extends BaseReturnModel {

    private ListResultOfApiFocusCusDetail Data;

    public ListResultOfApiFocusCusDetail getData() {
        return Data;
    }

    public void setData(ListResultOfApiFocusCusDetail data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfApiFocusCusDetail{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
