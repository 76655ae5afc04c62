/*
 * Holds an employee's target counts for one activity, keyed by ActivityId, as plain get/set
 * properties with no checks.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

/**
 * 活动员工提交目标
 */
public class RequestEmployeeSubmitModel {

    private String ActivityId;
    /**
     * All four counts are primitive ints, so an unset count reads 0 and cannot be told apart from
     * an explicit zero; negative values are accepted as given.
     */
    private int CallComeStoreNum;
    private int ComeStoreNum;
    private int OrderNum;
    private int GiveCarNum;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public int getCallComeStoreNum() {
        return CallComeStoreNum;
    }

    public void setCallComeStoreNum(int CallComeStoreNum) {
        this.CallComeStoreNum = CallComeStoreNum;
    }

    public int getComeStoreNum() {
        return ComeStoreNum;
    }

    public void setComeStoreNum(int ComeStoreNum) {
        this.ComeStoreNum = ComeStoreNum;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getGiveCarNum() {
        return GiveCarNum;
    }

    public void setGiveCarNum(int GiveCarNum) {
        this.GiveCarNum = GiveCarNum;
    }
}
