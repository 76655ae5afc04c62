package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

/**
 * 保存客户标签 request body: the customer and the names of its labels.
 */
public class JsonCustomerLabel {

    private int CustomerID;

    private List<String> EmpLabels;

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public void setEmpLabels(List<String> empLabels) {
        EmpLabels = empLabels;
    }
}
