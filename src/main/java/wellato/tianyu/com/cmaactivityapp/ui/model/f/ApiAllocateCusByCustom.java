/*
 * Pairs an employee id with an AllocateCusNum count of customers, as a Serializable value with
 * plain accessors.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

/**
 * 分配客户model
 */
public class ApiAllocateCusByCustom implements Serializable{
  private String EmpId;
  /**
   * AllocateCusNum is an Integer, null until set; nothing here rejects zero or negative counts.
   */
  private Integer AllocateCusNum;

  public String getEmpId() {
    return EmpId;
  }

  public void setEmpId(String empId) {
    EmpId = empId;
  }

  public Integer getAllocateCusNum() {
    return AllocateCusNum;
  }

  public void setAllocateCusNum(Integer allocateCusNum) {
    AllocateCusNum = allocateCusNum;
  }

  @Override
  public String toString() {
    return "ApiAllocateCusByCustom{" +
            "EmpId='" + EmpId + '\'' +
            ", AllocateCusNum=" + AllocateCusNum +
            '}';
  }
}
