/*
 * Wraps a list of ApiEnterEmpDetail items in a plain holder whose setter keeps the exact list
 * reference it is given.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class ListResultOfApiEnterEmpDetail {
    /**
     * Stays null until setData is called, and toString then prints the text null for it.
     */
    private List<ApiEnterEmpDetail> Data;

    public List<ApiEnterEmpDetail> getData() {
        return Data;
    }

    public void setData(List<ApiEnterEmpDetail> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ListResultOfApiEnterEmpDetail{" +
                "Data=" + Data +
                '}';
    }
}
