/*
 * Serializable car model with its own ID, the CarSeriesID it belongs to and a Name, plus an
 * isCheck flag that marks selection on the client.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

/**
 * 对应车系
 */

public class CarModelModel implements Serializable {

    private int ID;

    private int CarSeriesID;

    private String Name;

    //自定义属性，是否选中
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCarSeriesID() {
        return CarSeriesID;
    }

    public void setCarSeriesID(int carSeriesID) {
        CarSeriesID = carSeriesID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Omits isCheck, so two entries that differ only in selection print the same.
     */
    @Override
    public String toString() {
        return "CarModelModel{" +
                "ID=" + ID +
                ", CarSeriesID=" + CarSeriesID +
                ", Name='" + Name + '\'' +
                '}';
    }
}
