/*
 * Keeps a ListResultOfReportDetailListModel payload in Data beside the inherited Code, IsSuccess
 * and Msg; getData and setData pass the reference through unchanged, and toString prints all four,
 * showing Data=null when it was never set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 留档列表model
 */
public class ResultOfListResultOfReportDetailListModel extends BaseReturnModel {

    private ListResultOfReportDetailListModel Data;

    public ListResultOfReportDetailListModel getData() {
        return Data;
    }

    public void setData(ListResultOfReportDetailListModel data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "ResultOfListResultOfReportDetailListModel{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
