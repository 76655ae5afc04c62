/*
 * Holds an order's OrderId, BeginDate and EndDate strings, a ManagerNum count and a ManagerList,
 * with plain accessors and no date parsing. Unlike ApiCustomerInfoModel, it does not implement
 * Serializable. Java object serialization of it, or of a serializable object holding it in a
 * non-transient field, therefore fails with NotSerializableException.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class AppMyOrderModel {
    private String OrderId;

    private String BeginDate;

    private String EndDate;

    /**
     * ManagerNum is stored separately from ManagerList, and nothing here ties it to the list's
     * size.
     */
    private Integer ManagerNum;

    private List<AppOrderManagerListModel> ManagerList;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public Integer getManagerNum() {
        return ManagerNum;
    }

    public void setManagerNum(Integer managerNum) {
        ManagerNum = managerNum;
    }

    public List<AppOrderManagerListModel> getManagerList() {
        return ManagerList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getManagerList.
     */
    public void setManagerList(List<AppOrderManagerListModel> managerList) {
        ManagerList = managerList;
    }

    @Override
    public String toString() {
        // ManagerList prints through the list's own toString, which calls each element's toString;
        // a null list prints as null.
        return "AppMyOrderModel{" +
                "OrderId='" + OrderId + '\'' +
                ", BeginDate='" + BeginDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", ManagerNum=" + ManagerNum +
                ", ManagerList=" + ManagerList +
                '}';
    }
}
