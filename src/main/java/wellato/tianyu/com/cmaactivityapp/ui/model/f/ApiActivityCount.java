/*
 * Groups activity statistics: one ApiEmpPowerCount as KPIModel, a list of the same type, a list of
 * contact condition rows, a car series query result and a boolean CanEmpSubmit, each stored and
 * returned exactly as given.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ApiActivityCount implements Serializable{
  private ApiEmpPowerCount KPIModel;
  private List<ApiEmpPowerCount> EmpPowerListModel;
  private List<ApiContactConditionModel> ContactConditionModel;
  private QueryReturnOfListOfApiCarSeriesListModel CarSeriesListModel;
  /**
   * CanEmpSubmit is a primitive, so it reads false when never set rather than null.
   */
  private boolean CanEmpSubmit;

  public boolean isCanEmpSubmit() {
    return CanEmpSubmit;
  }

  public void setCanEmpSubmit(boolean canEmpSubmit) {
    CanEmpSubmit = canEmpSubmit;
  }

  /**
   * KPIModel and the items of EmpPowerListModel share one type, so any field added to
   * ApiEmpPowerCount appears in both places.
   */
  public ApiEmpPowerCount getKPIModel() {
    return KPIModel;
  }

  public void setKPIModel(ApiEmpPowerCount KPIModel) {
    this.KPIModel = KPIModel;
  }

  public List<ApiEmpPowerCount> getEmpPowerListModel() {
    return EmpPowerListModel;
  }

  public void setEmpPowerListModel(List<ApiEmpPowerCount> empPowerListModel) {
    EmpPowerListModel = empPowerListModel;
  }

  public List<ApiContactConditionModel> getContactConditionModel() {
    return ContactConditionModel;
  }

  public void setContactConditionModel(List<ApiContactConditionModel> contactConditionModel) {
    ContactConditionModel = contactConditionModel;
  }

  public QueryReturnOfListOfApiCarSeriesListModel getCarSeriesListModel() {
    return CarSeriesListModel;
  }

  public void setCarSeriesListModel(QueryReturnOfListOfApiCarSeriesListModel carSeriesListModel) {
    CarSeriesListModel = carSeriesListModel;
  }

  @Override
  public String toString() {
    // Null parts print as null, and lists print through each element's toString.
    return "ApiActivityCount{" +
            "KPIModel=" + KPIModel +
            ", EmpPowerListModel=" + EmpPowerListModel +
            ", ContactConditionModel=" + ContactConditionModel +
            ", CarSeriesListModel=" + CarSeriesListModel +
            '}';
  }
}
