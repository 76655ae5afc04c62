/*
 * Holds two independent ranking lists of ApiRankingModel, CallNum and OkNum; it does not implement
 * Serializable, unlike most models here.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class ApiAllRankingModel {
  private List<ApiRankingModel> CallNum;
  private List<ApiRankingModel> OkNum;

  public List<ApiRankingModel> getCallNum() {
    return CallNum;
  }

  public void setCallNum(List<ApiRankingModel> callNum) {
    CallNum = callNum;
  }

  public List<ApiRankingModel> getOkNum() {
    return OkNum;
  }

  public void setOkNum(List<ApiRankingModel> okNum) {
    OkNum = okNum;
  }

  @Override
  public String toString() {
    // Lists print through each element's toString, and an unset list prints as null.
    return "ApiAllRankingModel{" +
            "CallNum=" + CallNum +
            ", OkNum=" + OkNum +
            '}';
  }
}
