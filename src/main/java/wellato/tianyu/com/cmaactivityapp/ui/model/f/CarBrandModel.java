/*
 * Represents a car brand holding its list of series, plus two view-side values beside the server
 * fields: a check flag and a first letter. It is Serializable, so the nested CarSeriesModel list
 * must stay serializable too for a whole brand to pass through Java serialization.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class CarBrandModel implements Serializable{
    /**
     * Id and Name start as empty strings, so their getters return "" rather than null until set;
     * CarSeriesList and firstLetter start as null.
     */
    private String Id = "";
    private String Name = "";
    private List<CarSeriesModel> CarSeriesList;
    private boolean isCheck=false;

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

    public List<CarSeriesModel> getCarSeriesList() {
        return CarSeriesList;
    }

    public void setCarSeriesList(List<CarSeriesModel> carSeriesList) {
        CarSeriesList = carSeriesList;
    }

    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public String toString() {
        // Prints the series list through List.toString, which calls each CarSeriesModel.toString
        // in turn.
        return "CarBrandModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", CarSeriesList=" + CarSeriesList +
                ", isCheck=" + isCheck +
                ", firstLetter='" + firstLetter + '\'' +
                '}';
    }
}
