/*
 * Holds one row of contact figures: a Name, a separate NameStr text, a CallOutNum count and an
 * OkNum count, each stored and returned unchanged.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiContactConditionModel implements Serializable {
  private String Name;
  /**
   * Name and NameStr are independent strings; setting one does not update the other.
   */
  private String NameStr;
  private Integer CallOutNum;
  /**
   * Both counts are Integer and null until set; no check keeps OkNum at or below CallOutNum.
   */
  private Integer OkNum;

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public String getNameStr() {
    return NameStr;
  }

  public void setNameStr(String nameStr) {
    NameStr = nameStr;
  }

  public Integer getCallOutNum() {
    return CallOutNum;
  }

  public void setCallOutNum(Integer callOutNum) {
    CallOutNum = callOutNum;
  }

  public Integer getOkNum() {
    return OkNum;
  }

  public void setOkNum(Integer okNum) {
    OkNum = okNum;
  }

  @Override
  public String toString() {
    return "ApiContactConditionModel{" +
            "Name='" + Name + '\'' +
            ", NameStr='" + NameStr + '\'' +
            ", CallOutNum=" + CallOutNum +
            ", OkNum=" + OkNum +
            '}';
  }
}
