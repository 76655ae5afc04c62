/*
 * Holds one employee's targets within an activity: the employee id, a participation target and an
 * order target. Both targets are boxed Integers that stay null until set, and an instance can be
 * nested in the EmpTarget list of RequestActivityTargetModel.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class RequestActivityEmployeeTargetModel implements Serializable {
    private String EmpID;// 员工id，
    private Integer JoinTarget;// 参与任务数，
    private Integer OrderTarget;// 订单任务数

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public Integer getJoinTarget() {
        return JoinTarget;
    }

    public void setJoinTarget(Integer joinTarget) {
        JoinTarget = joinTarget;
    }

    public Integer getOrderTarget() {
        return OrderTarget;
    }

    public void setOrderTarget(Integer orderTarget) {
        OrderTarget = orderTarget;
    }

    /**
     * The output shows only EmpID and JoinTarget. OrderTarget does not appear in it.
     */
    @Override
    public String toString() {
        return "RequestActivityEmployeeTargetModel{" +
                "EmpID='" + EmpID + '\'' +
                ", JoinTarget=" + JoinTarget +
                '}';
    }
}
