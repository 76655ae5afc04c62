/*
 * Holds one employee row for management screens: identity fields, a role decoded through EmpRole,
 * activity membership, customer counts, a registration status code and a nested permission object,
 * plus the view-side checked flag. It is Serializable and Cloneable. The clone is shallow, so a
 * copy and its source share the same EmpAuthorityBean, and edits to that object's flags show
 * through both. The other members are plain getters and setters, and toString lists every field
 * for logging.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

/**
 * 员工管理数据
 */
public class EmployeeModel implements Serializable, Cloneable {
    /**
     * Id, Name and Phone default to empty strings, so an unset employee never yields null from
     * them; EmpTarget stays null until set.
     */
    private String Id = "";
    private String Name = "";
    private String Phone = "";
    private String EmpTarget;
    /**
     * 员工权限
     */
    private EmpRole Role;
    private boolean InActivity;
    /**
     * 选中
     */
    private boolean checked = false;
    /**
     * 分配的客户数量
     */
    private Integer CusNum;
    /**
     * 本人分配的客户数量
     */
    private int sepCusNum = 0;
    /**
     * 本人分配的官微未关注数量
     */
    private int sepCusNums = 0;

    /**
     * 员工展报名状态
     */
    private int ActiveStatus;

    /**
     * Null until set. It must remain Serializable, as EmpAuthorityBean is, or serializing an
     * employee that holds one throws NotSerializableException.
     */
    private EmpAuthorityBean EmpAuthority;

    public int getSepCusNums() {
        return sepCusNums;
    }

    public void setSepCusNums(int sepCusNums) {
        this.sepCusNums = sepCusNums;
    }

    public int getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(int activeStatus) {
        ActiveStatus = activeStatus;
    }

    public int getSepCusNum() {
        return sepCusNum;
    }

    public void setSepCusNum(int sepCusNum) {
        this.sepCusNum = sepCusNum;
    }

    /**
     * Returns the boxed count, which is null until set, so unboxing it into an int throws
     * NullPointerException; sepCusNum and sepCusNums instead default to 0.
     */
    public Integer getCusNum() {
        return CusNum;
    }

    public void setCusNum(Integer cusNum) {
        CusNum = cusNum;
    }

    public String getEmpTarget() {
        return EmpTarget;
    }

    public void setEmpTarget(String empTarget) {
        EmpTarget = empTarget;
    }

    public EmpRole getRole() {
        return Role;
    }

    public void setRole(EmpRole role) {
        Role = role;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public boolean isInActivity() {
        return InActivity;
    }

    public void setInActivity(boolean inActivity) {
        InActivity = inActivity;
    }


    @Override
    public Object clone() {
        // Starts as null and is still null when returned only if super.clone throws.
        Object o = null;
        try {
            // Object.clone makes a field-by-field copy and does not throw here because the class
            // implements Cloneable. Strings and enum constants are immutable, so sharing them
            // between copies changes nothing, but EmpAuthority is copied as a reference to the
            // same object.
            o = (EmployeeModel) super.clone();// Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    @Override
    public String toString()
    {
        // Lists every field, including the nested authority through EmpAuthorityBean.toString, and
        // prints null for any boxed or object field that is unset.
        return "EmployeeModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", EmpTarget='" + EmpTarget + '\'' +
                ", Role=" + Role +
                ", InActivity=" + InActivity +
                ", checked=" + checked +
                ", CusNum=" + CusNum +
                ", sepCusNum=" + sepCusNum +
                ", sepCusNums=" + sepCusNums +
                ", EmpAuthority=" + EmpAuthority +
                ", ActiveStatus=" + ActiveStatus +
                '}';
    }

    public EmpAuthorityBean getEmpAuthority() {
        return EmpAuthority;
    }

    public void setEmpAuthority(EmpAuthorityBean EmpAuthority) {
        this.EmpAuthority = EmpAuthority;
    }

    /**
     * Holds the same five flags as EmpAuthorityModel.AuthorityBean, but is Serializable and has
     * its own toString so the flags show in the employee's printed form; each primitive flag reads
     * false until set.
     */
    public static class EmpAuthorityBean implements Serializable {
        /**
         * ManageEmp : true
         * ManageCustomer : true
         * SetTarget : true
         * SetMessageTemp : true
         * ExportData : true
         */

        private boolean ManageEmp;
        private boolean ManageCustomer;
        private boolean SetTarget;
        private boolean SetMessageTemp;
        private boolean ExportData;

        @Override
        public String toString() {
            return "EmpAuthorityBean{" +
                    "ManageEmp=" + ManageEmp +
                    ", ManageCustomer=" + ManageCustomer +
                    ", SetTarget=" + SetTarget +
                    ", SetMessageTemp=" + SetMessageTemp +
                    ", ExportData=" + ExportData +
                    '}';
        }

        public boolean isManageEmp() {
            return ManageEmp;
        }

        public void setManageEmp(boolean ManageEmp) {
            this.ManageEmp = ManageEmp;
        }

        public boolean isManageCustomer() {
            return ManageCustomer;
        }

        public void setManageCustomer(boolean ManageCustomer) {
            this.ManageCustomer = ManageCustomer;
        }

        public boolean isSetTarget() {
            return SetTarget;
        }

        public void setSetTarget(boolean SetTarget) {
            this.SetTarget = SetTarget;
        }

        public boolean isSetMessageTemp() {
            return SetMessageTemp;
        }

        public void setSetMessageTemp(boolean SetMessageTemp) {
            this.SetMessageTemp = SetMessageTemp;
        }

        public boolean isExportData() {
            return ExportData;
        }

        public void setExportData(boolean ExportData) {
            this.ExportData = ExportData;
        }
    }
}
