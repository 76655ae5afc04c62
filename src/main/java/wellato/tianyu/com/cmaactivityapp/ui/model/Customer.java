/*
 * Serializable customer record with identity, phone, car series and model, a contact count, and
 * three outcomes that are each kept twice, as display text and as an int code. It also carries a
 * follow-up result model, a label list and a list of Invite contact entries. The setters store
 * values as given, so this class does not keep the text and code of a pair in step. Java
 * serialization of a Customer also writes the nested objects, so BaseSettingModel and
 * CustomerLabelModel must be serializable whenever those fields are non-null; Invite already is.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable{

    /**
     * An int, so an unset ID reads 0.
     */
    private int ID;

    private String Name;

    private String Phone;

    private String CarSeries;

    private String CarModel;

    /**
     * Held as a string, not a number, and nothing here parses it.
     */
    private String ContactTimes;

    private String ResultStr;

    /**
     * Numeric code stored beside ResultStr; setting one leaves the other unchanged.
     */
    private int Result;

    private String FocusCusStr;

    /**
     * Numeric code stored beside FocusCusStr, independently of it.
     */
    private int FocusCus;

    private String OperationSignStr;

    /**
     * Numeric code stored beside OperationSignStr, independently of it.
     */
    private int OperationSign;

    private BaseSettingModel SecondResultModel;

    private List<CustomerLabelModel> CustomerLabels;

    /**
     * Contact history for this customer, where each entry is an Invite with its own result, talk
     * record and time.
     */
    private List<Invite> Contacts;

    public String getFocusCusStr() {
        return FocusCusStr;
    }

    public void setFocusCusStr(String focusCusStr) {
        FocusCusStr = focusCusStr;
    }

    public int getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(int focusCus) {
        FocusCus = focusCus;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this customer.
     */
    public List<Invite> getContacts() {
        return Contacts;
    }

    public void setContacts(List<Invite> contacts) {
        Contacts = contacts;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCarSeries() {
        return CarSeries;
    }

    public void setCarSeries(String CarSeries) {
        this.CarSeries = CarSeries;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getContactTimes() {
        return ContactTimes;
    }

    public void setContactTimes(String ContactTimes) {
        this.ContactTimes = ContactTimes;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getResultStr() {
        return ResultStr;
    }

    public void setResultStr(String ResultStr) {
        this.ResultStr = ResultStr;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getOperationSignStr() {
        return OperationSignStr;
    }

    public void setOperationSignStr(String operationSignStr) {
        OperationSignStr = operationSignStr;
    }

    public int getOperationSign() {
        return OperationSign;
    }

    public void setOperationSign(int operationSign) {
        OperationSign = operationSign;
    }

    public BaseSettingModel getSecondResultModel() {
        return SecondResultModel;
    }

    public void setSecondResultModel(BaseSettingModel secondResultModel) {
        SecondResultModel = secondResultModel;
    }

    public List<CustomerLabelModel> getCustomerLabels() {
        return CustomerLabels;
    }

    public void setCustomerLabels(List<CustomerLabelModel> customerLabels) {
        CustomerLabels = customerLabels;
    }

    /**
     * Prints the nested labels, contacts and result model through their own toString methods, so
     * the output grows with the lists.
     */
    @Override
    public String toString() {
        return "Customer{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", CarSeries='" + CarSeries + '\'' +
                ", CarModel='" + CarModel + '\'' +
                ", ContactTimes='" + ContactTimes + '\'' +
                ", ResultStr='" + ResultStr + '\'' +
                ", Result=" + Result +
                ", FocusCusStr='" + FocusCusStr + '\'' +
                ", FocusCus=" + FocusCus +
                ", OperationSignStr='" + OperationSignStr + '\'' +
                ", OperationSign=" + OperationSign +
                ", SecondResultModel=" + SecondResultModel +
                ", CustomerLabels=" + CustomerLabels +
                ", Contacts=" + Contacts +
                '}';
    }
}
