/*
 * Wraps a list of EmployeeModel entries as the Data of a BaseReturnModel response. setData keeps
 * the caller's list by reference, and toString prints it with the inherited Code, IsSuccess and
 * Msg.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

public class ResultOfListOfEmployeeModel extends BaseReturnModel {

    private List<EmployeeModel> Data;

    public List<EmployeeModel> getData() {
        return Data;
    }

    public void setData(List<EmployeeModel> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListOfEmployeeModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
