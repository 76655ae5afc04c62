/*
 * Holds order details: a logo path, a manager count, start and end dates kept as strings, an order
 * id and a numeric order source. The int fields default to 0 when never set, and the string fields
 * default to null. There is no toString override, so printing an instance shows only the class
 * name and hash code.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class OrderEmpModel implements Serializable {
    private String LogoPath;
    private int ManagerNum;
    /**
     * Both dates stay as raw strings, and this class does no parsing or range check on them.
     */
    private String BeginDate;
    private String OrderId;
    private String EndDate;
    /**
     * Reads 0 when never set, so a caller cannot tell an unset source from a source coded 0.
     */
    private int LimitsType;//订单来源

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getLimitsType() {
        return LimitsType;
    }

    public void setLimitsType(int limitsType) {
        LimitsType = limitsType;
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

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public int getManagerNum() {
        return ManagerNum;
    }

    public void setManagerNum(int managerNum) {
        ManagerNum = managerNum;
    }
}
