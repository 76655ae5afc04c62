package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

/**
 * 保存员工标签 request body: the label and the IDs of its customers.
 */
public class JsonEmpLabel {

    private int ID;

    private String Name;

    private List<Integer> CustomerIDs;

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCustomerIDs(List<Integer> customerIDs) {
        CustomerIDs = customerIDs;
    }
}
