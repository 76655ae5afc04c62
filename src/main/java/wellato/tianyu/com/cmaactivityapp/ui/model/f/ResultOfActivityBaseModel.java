/*
 * Wraps an ActivityBaseModel as the Data of a BaseReturnModel response; toString reads the
 * inherited Code, IsSuccess and Msg fields directly.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

public class ResultOfActivityBaseModel extends BaseReturnModel {

    /**
     * Stored by reference through setData and null until then.
     */
    private ActivityBaseModel Data;

    public ActivityBaseModel getData() {
        return Data;
    }

    public void setData(ActivityBaseModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfActivityBaseModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
