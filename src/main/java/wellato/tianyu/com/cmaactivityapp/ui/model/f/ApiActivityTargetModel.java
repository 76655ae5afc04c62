/*
 * Holds an activity's target setup: the activity id, its TargetType, stored totals and a list of
 * ApiActivityEmployeeTargetModel rows. The totals are separate fields, not computed: getJoinTarget
 * returns what was set, so changing EmpTarget entries leaves JoinTarget, OrderTarget and CusNum as
 * they were, and keeping them in step is up to the caller.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ApiActivityTargetModel implements Serializable {
  private String ActivityID;
  private TargetType TargetType;//目标模式
  private Integer JoinTarget;//参与目标总数
  private Integer OrderTarget; //开票总数
  private Integer CusNum;//客户数
  /**
   * CallLong, like the other totals, is null until set and throws NullPointerException if unboxed
   * to int then.
   */
  private Integer CallLong;//通话总时长
  private List<ApiActivityEmployeeTargetModel> EmpTarget;//员工目标

  public Integer getOrderTarget() {
    return OrderTarget;
  }

  public void setOrderTarget(Integer orderTarget) {
    OrderTarget = orderTarget;
  }

  public String getActivityID() {
    return ActivityID;
  }

  public void setActivityID(String activityID) {
    ActivityID = activityID;
  }

  public TargetType getTargetType() {
    return TargetType;
  }

  public void setTargetType(TargetType targetType) {
    TargetType = targetType;
  }

  public Integer getJoinTarget() {
    return JoinTarget;
  }

  public void setJoinTarget(Integer joinTarget) {
    JoinTarget = joinTarget;
  }

  public Integer getCusNum() {
    return CusNum;
  }

  public void setCusNum(Integer cusNum) {
    CusNum = cusNum;
  }

  public Integer getCallLong() {
    return CallLong;
  }

  public void setCallLong(Integer callLong) {
    CallLong = callLong;
  }

  /**
   * Returns the stored list, not a copy, so edits made through it change this object.
   */
  public List<ApiActivityEmployeeTargetModel> getEmpTarget() {
    return EmpTarget;
  }

  public void setEmpTarget(List<ApiActivityEmployeeTargetModel> empTarget) {
    EmpTarget = empTarget;
  }

  @Override
  public String toString() {
    return "ApiActivityTargetModel{" +
            "ActivityID='" + ActivityID + '\'' +
            ", TargetType=" + TargetType +
            ", JoinTarget=" + JoinTarget +
            ", CusNum=" + CusNum +
            ", CallLong=" + CallLong +
            ", EmpTarget=" + EmpTarget +
            ", OrderTarget=" + OrderTarget +
            '}';
  }
}
