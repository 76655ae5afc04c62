/*
 * Wraps a list of ActivityEmpModel entries as the Data of a BaseReturnModel response. The list is
 * kept by reference and may be null or empty, and toString prints it with the inherited status
 * fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

public class ResultOfListOfActivityEmpModel extends BaseReturnModel {

    private List<ActivityEmpModel> Data;

    public List<ActivityEmpModel> getData() {
        return Data;
    }

    public void setData(List<ActivityEmpModel> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListOfActivityEmpModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
