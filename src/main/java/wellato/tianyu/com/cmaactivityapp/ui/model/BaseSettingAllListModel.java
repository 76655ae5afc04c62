/*
 * Wraps a list of BaseSettingModel under Data. getData returns null until setData runs, and
 * toString prints each element through that element's own toString.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

/**
 * 二次跟进结果
 */

public class BaseSettingAllListModel {

    private List<BaseSettingModel> Data;

    public List<BaseSettingModel> getData() {
        return Data;
    }

    public void setData(List<BaseSettingModel> Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "BaseSettingAllListModel{" +
                "Data=" + Data +
                '}';
    }
}
