/*
 * Represents one car series with its id, its name, the id of the brand it belongs to, and a check
 * flag for selection.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class CarSeriesModel implements Serializable{
    /**
     * The string fields default to empty strings, so an unset series reports "" and not null.
     */
    private String Id="";
    private String Name="";
    private String CarBrandId="";
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCarBrandId() {
        return CarBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        CarBrandId = carBrandId;
    }

    @Override
    public String toString() {
        // The printed form leaves out the isCheck flag.
        return "CarSeriesMode{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", CarBrandId='" + CarBrandId + '\'' +
                '}';
    }
}
