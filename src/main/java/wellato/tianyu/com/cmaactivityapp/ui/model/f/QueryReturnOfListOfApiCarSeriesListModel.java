/*
 * Wraps a car-series query result: a total count plus the list of ApiCarSeriesListModel entries
 * returned. Both fields are null until their setters run.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class QueryReturnOfListOfApiCarSeriesListModel {
    /**
     * Kept separately from Data, and nothing here ties it to Data.size().
     */
    private Integer Total;// 车系总数，
    private List<ApiCarSeriesListModel> Data;// 车系信息列表

    public Integer getTotal() {
        return Total;
    }

    public void setTotal(Integer total) {
        Total = total;
    }

    public List<ApiCarSeriesListModel> getData() {
        return Data;
    }

    public void setData(List<ApiCarSeriesListModel> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "QueryReturnOfListOfApiCarSeriesListModel{" +
                "Total=" + Total +
                ", Data=" + Data +
                '}';
    }
}
