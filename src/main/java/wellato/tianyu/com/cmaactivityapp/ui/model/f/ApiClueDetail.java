/*
 * Holds one employee's figures as a name with two Integer counts, ClueNum and CallCusNum.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiClueDetail implements Serializable {
  private String EmpName;
  /**
   * Both counts stay null until set; nothing here relates CallCusNum to ClueNum, so a row may hold
   * a larger CallCusNum than ClueNum.
   */
  private Integer ClueNum;
  private Integer CallCusNum;

  public String getEmpName() {
    return EmpName;
  }

  public void setEmpName(String empName) {
    EmpName = empName;
  }

  public Integer getClueNum() {
    return ClueNum;
  }

  public void setClueNum(Integer clueNum) {
    ClueNum = clueNum;
  }

  public Integer getCallCusNum() {
    return CallCusNum;
  }

  public void setCallCusNum(Integer callCusNum) {
    CallCusNum = callCusNum;
  }

  @Override
  public String toString() {
    return "ApiClueDetail{" +
            "EmpName='" + EmpName + '\'' +
            ", ClueNum=" + ClueNum +
            ", CallCusNum=" + CallCusNum +
            '}';
  }
}
