/*
 * Pairs a car series name with its customer count, stored as given; CusNums is an Integer that
 * stays null until set, so unboxing it to int then throws NullPointerException.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiCarSeriesListModel implements Serializable {
  private String Series;
  private Integer CusNums;

  public String getSeries() {
    return Series;
  }

  public void setSeries(String series) {
    Series = series;
  }

  public Integer getCusNums() {
    return CusNums;
  }

  public void setCusNums(Integer cusNums) {
    CusNums = cusNums;
  }

  @Override
  public String toString() {
    return "ApiCarSeriesListModel{" +
            "Series='" + Series + '\'' +
            ", CusNums=" + CusNums +
            '}';
  }
}
