/*
 * Pairs a list of customer ids with a list of employee ids. The setters store the given list
 * references directly, and both lists are null until set.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class RequestAllocationCustomerModel {
    /**
     * The two lists are not linked by index or length in this class, so no pairing of customers
     * with employees is defined here.
     */
    private List<String> CustomerIDs;
    private List<String> EmpIDs;

    public List<String> getCustomerIDs() {
        return CustomerIDs;
    }

    public void setCustomerIDs(List<String> customerIDs) {
        CustomerIDs = customerIDs;
    }

    public List<String> getEmpIDs() {
        return EmpIDs;
    }

    public void setEmpIDs(List<String> empIDs) {
        EmpIDs = empIDs;
    }

    @Override
    public String toString() {
        return "RequestAllocationCustomerModel{" +
                "CustomerIDs=" + CustomerIDs +
                ", EmpIDs=" + EmpIDs +
                '}';
    }
}
