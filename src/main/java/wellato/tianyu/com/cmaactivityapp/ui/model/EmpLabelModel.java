package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 员工标签: a label an employee made and the customers filed under it.
 */
public class EmpLabelModel implements Serializable {

    private String Name;

    private List<LabelCustomerModel> Customers;

    public String getName() {
        return Name;
    }

    public List<LabelCustomerModel> getCustomers() {
        return Customers;
    }
}
