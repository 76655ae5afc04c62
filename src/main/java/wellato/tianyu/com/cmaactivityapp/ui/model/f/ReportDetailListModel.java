/*
 * Pairs a name with a boxed count and serves as the element type of
 * ListResultOfReportDetailListModel. Num is an Integer, so it may be null, and unboxing a null Num
 * into an int throws NullPointerException.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ReportDetailListModel implements Serializable {
    private String Name;
    private Integer Num;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getNum() {
        return Num;
    }

    public void setNum(Integer num) {
        Num = num;
    }

    @Override
    public String toString() {
        return "ReportDetailListModel{" +
                "Name='" + Name + '\'' +
                ", Num=" + Num +
                '}';
    }
}
