package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

/**
 * 标签下的客户. FirstSpell is the name's pinyin initials, used for the letter headers.
 */
public class LabelCustomerModel implements Serializable {

    private int ID;

    private String Name;

    private String CarSeries;

    private String FirstSpell;

    /**
     * Selection in the list; set on the device only, so the name does not match a server key.
     */
    private boolean check;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public String getFirstSpell() {
        return FirstSpell;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
