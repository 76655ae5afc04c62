/*
 * Holds one row of call figures: an employee name, a call count and a rate.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiCallOutDetail implements Serializable {
  private String EmpName;
  private Integer CallNums;
  /**
   * TimeReachRate is kept as text and returned exactly as given, so it must be parsed before
   * numeric comparison; compared as strings, "9" sorts after "10".
   */
  private String TimeReachRate;

  public String getEmpName() {
    return EmpName;
  }

  public void setEmpName(String empName) {
    EmpName = empName;
  }

  public Integer getCallNums() {
    return CallNums;
  }

  public void setCallNums(Integer callNums) {
    CallNums = callNums;
  }

  public String getTimeReachRate() {
    return TimeReachRate;
  }

  public void setTimeReachRate(String timeReachRate) {
    TimeReachRate = timeReachRate;
  }

  @Override
  public String toString() {
    return "ApiCallOutDetail{" +
            "EmpName='" + EmpName + '\'' +
            ", CallNums=" + CallNums +
            ", TimeReachRate='" + TimeReachRate + '\'' +
            '}';
  }
}
