package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

/**
 * 基础设置项: an ID and its display name, e.g. a 二次跟进结果 or a filter choice (-1 for 全部).
 */
public class BaseSettingModel implements Serializable {

    private int ID;

    private String Name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
