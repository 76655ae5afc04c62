package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

/**
 * 对比报告: one row per compared activity.
 */
public class ResultOfListOfCompareDataModel extends BaseReturnModel {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    /**
     * The table reads these fields by name, so they must keep their spelling. Rates are whole
     * percents. mrTb is the text of the clickable 每日提报 cell, not a server value.
     */
    public static class DataBean {

        private String ActivityId;
        private String Name;
        private int OrderTarget;
        private int EmpTarget;
        private int OrderRate;
        private int ComeStoreRate;
        private int NowCusOkNum;
        private int NowComeStoreNum;
        private int NowOrderNum;
        private int NowGiveCarNum;
        private int AllCusOkNum;
        private int AllComeStoreNum;
        private int AllOrderNum;
        private int AllGiveCarNum;
        private String mrTb = "查看";

        public String getActivityId() {
            return ActivityId;
        }
    }
}
