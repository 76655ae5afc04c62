/*
 * Wraps a list of CarBrandModel entries as the Data of a BaseReturnModel response. The list is
 * stored by reference, and toString prints each entry through List.toString along with the
 * inherited status fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

public class ResultOfIEnumerableOfCarBrandModel extends BaseReturnModel {

    private List<CarBrandModel> Data;

    public List<CarBrandModel> getData() {
        return Data;
    }

    public void setData(List<CarBrandModel> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "ResultOfIEnumerableOfCarBrandModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
