/*
 * Holds one employee's target figures for an activity, plus a phone string and a boolean named is,
 * all through plain accessors.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiActivityEmployeeTargetModel implements Serializable {
  private String EmpID;//员工ID
  private String EmpName;//员工名字
  private Integer JoinTarget;//员工参与目标
  private Integer CusNum;//客户数
  /**
   * All numbers here are Integer objects that stay null until set, so unboxing any of them into an
   * int throws NullPointerException while unset.
   */
  private Integer Ratio;//参与比例

  /**
   * Phone starts as "--", so getPhone returns "--" rather than null until setPhone is called;
   * setPhone(null) does store null.
   */
  private String Phone = "--";//电话

  private Integer OrderTarget;//订单目标

  /**
   * is starts false and is read through isIs and written through setIs.
   */
  private boolean is;

  public boolean isIs() {
    return is;
  }

  public void setIs(boolean is) {
    this.is = is;
  }

  public String getPhone() {
    return Phone;
  }

  public void setPhone(String phone) {
    Phone = phone;
  }

  public Integer getOrderTarget() {
    return OrderTarget;
  }

  public void setOrderTarget(Integer orderTarget) {
    OrderTarget = orderTarget;
  }

  public String getEmpID() {
    return EmpID;
  }

  public void setEmpID(String empID) {
    EmpID = empID;
  }

  public String getEmpName() {
    return EmpName;
  }

  public void setEmpName(String empName) {
    EmpName = empName;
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

  public Integer getRatio() {
    return Ratio;
  }

  public void setRatio(Integer ratio) {
    Ratio = ratio;
  }

  @Override
  public String toString() {
    // OrderTarget is wrapped in quotes here although it is an Integer, so 5 prints as
    // OrderTarget='5'.
    return "ApiActivityEmployeeTargetModel{" +
            "EmpID='" + EmpID + '\'' +
            ", EmpName='" + EmpName + '\'' +
            ", JoinTarget=" + JoinTarget +
            ", CusNum=" + CusNum +
            ", Ratio=" + Ratio +
            ", Phone='" + Phone + '\'' +
            ", OrderTarget='" + OrderTarget + '\'' +
            ", is=" + is +
            '}';
  }
}
