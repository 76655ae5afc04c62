/*
 * Groups a batch of customers under one code, source and employee ID as plain get/set properties.
 * Each entry is a RequestUploadCustomerModel.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class RequestUploadActivityCustomerModel {

    private String Code;
    private CustomerSource Source;
    private String EmpID;
    /**
     * Stored by reference exactly as passed to setCustomers; null and an empty list are both
     * accepted unchanged.
     */
    private List<RequestUploadCustomerModel> Customers;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public CustomerSource getSource() {
        return Source;
    }

    public void setSource(CustomerSource source) {
        Source = source;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public List<RequestUploadCustomerModel> getCustomers() {
        return Customers;
    }

    public void setCustomers(List<RequestUploadCustomerModel> customers) {
        Customers = customers;
    }

    @Override
    public String toString() {
        // Customers prints through List.toString, which calls toString on each
        // RequestUploadCustomerModel in order.
        return "RequestUploadActivityCustomerModel{" +
                "Code='" + Code + '\'' +
                ", Source=" + Source +
                ", EmpID='" + EmpID + '\'' +
                ", Customers=" + Customers +
                '}';
    }
}
