/*
 * Describes one customer row: customer id, name, phone, the id and name of the assigned employee,
 * and the intended car series, all held as strings. It also has a boolean isCheck flag that starts
 * false and changes only through setCheck. That flag sits next to the data, but it is not part of
 * toString.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class MangerCustomerModel implements Serializable {

    private String CustomerID;//客户ID
    private String Name;//姓名
    private String Phone;//手机号
    private String EmpID;// 员工Id
    private String EmpName;// 员工名字
    private String Series;//意向车系

    /**
     * Starts false for every new instance and is left out of toString, so selection state never
     * shows in logs.
     */
    private boolean isCheck = false;

    /**
     * The accessors follow the boolean is/set pattern: isCheck() and setCheck(boolean), not
     * getIsCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    /**
     * Each string field is wrapped in single quotes, so a null field prints as 'null' and looks
     * the same as the literal text null.
     */
    @Override
    public String toString() {
        return "MangerCustomerModel{" +
                "CustomerID='" + CustomerID + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", EmpID='" + EmpID + '\'' +
                ", EmpName='" + EmpName + '\'' +
                ", Series='" + Series + '\'' +
                '}';
    }
}
