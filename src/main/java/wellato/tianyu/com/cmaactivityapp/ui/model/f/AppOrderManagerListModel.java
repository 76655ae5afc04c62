/*
 * Holds one row of a list: a person's name, phone, a status string and a main flag, with plain
 * getters and setters and a toString for logging. Field names are capitalised like the keys in the
 * sample comment below.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class AppOrderManagerListModel implements Serializable {

    /**
     * Name : 测试姓名8
     * Status : 0
     * IsMain : false
     */

    private String Name;
    private String Phone;
    private String Status;
    /**
     * Boxed Boolean, so it stays null until set; unboxing getMain() into a boolean would then
     * throw NullPointerException.
     */
    private Boolean IsMain;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public Boolean getMain() {
        return IsMain;
    }

    public void setMain(Boolean main) {
        IsMain = main;
    }

    @Override
    public String toString() {
        return "AppOrderManagerListModel{" +
                "Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Status='" + Status + '\'' +
                ", IsMain=" + IsMain +
                '}';
    }
}
