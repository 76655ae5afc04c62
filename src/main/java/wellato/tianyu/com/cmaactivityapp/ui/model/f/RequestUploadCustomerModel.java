/*
 * Holds one customer row as serializable get/set properties. The row combines customer data with a
 * first letter and a checked flag carried alongside it. Nothing is derived, so firstLetter holds
 * only what setFirstLetter stored.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

/**
 * Serializing an instance works only if FocusCus is null or itself serializable, because default
 * Java serialization writes every non-transient field.
 */
public class RequestUploadCustomerModel implements Serializable {

    private String EmpName;
    private String Name;
    private String Phone;
    private String Series;
    /**
     * Not computed from Name; it stays null until set.
     */
    private String firstLetter;
    /**
     * Exposed through isChecked and setChecked, so the bean property name is checked; it reads
     * false until set.
     */
    private boolean isChecked;
    private FocusCusStatus FocusCus;
    private String SparePhone;

    public String getSparePhone() {
        return SparePhone;
    }

    public void setSparePhone(String sparePhone) {
        SparePhone = sparePhone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }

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

    public String getSeries() {
        return Series;
    }

    public void setSeries(String Series) {
        this.Series = Series;
    }

    public FocusCusStatus getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(FocusCusStatus focusCus) {
        FocusCus = focusCus;
    }

    @Override
    public String toString() {
        // Prints all eight fields, including firstLetter and isChecked.
        return "RequestUploadCustomerModel{" +
                "EmpName='" + EmpName + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Series='" + Series + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", isChecked=" + isChecked +
                ", FocusCus=" + FocusCus +
                ", SparePhone='" + SparePhone + '\'' +
                '}';
    }
}
