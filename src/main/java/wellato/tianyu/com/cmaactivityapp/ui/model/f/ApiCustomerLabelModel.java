/*
 * Holds one customer label as three independent strings with plain accessors and no validation;
 * nothing here keeps Id and EmpLabelID related.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiCustomerLabelModel implements Serializable {

    private String Id;
    private String Name;
    private String EmpLabelID;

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

    public String getEmpLabelID() {
        return EmpLabelID;
    }

    public void setEmpLabelID(String empLabelID) {
        EmpLabelID = empLabelID;
    }

    @Override
    public String toString() {
        // Prints every field, each in quotes, with unset fields shown as 'null'.
        // ApiCustomerInfoModel's toString uses this text when it prints its label list.
        return "ApiCustomerLabelModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", EmpLabelID='" + EmpLabelID + '\'' +
                '}';
    }
}
