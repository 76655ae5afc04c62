/*
 * Carries the permission flags for one employee within one activity, identified by EmpId and
 * ActivityId, with a phone alongside. The five flags live in the nested AuthorityBean rather than
 * on the outer object, matching the nested Authority object in the sample, so callers read them as
 * getAuthority().isExportData() and so on. Neither class implements Serializable, unlike
 * EmployeeModel.EmpAuthorityBean, which holds the same five flags.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

public class EmpAuthorityModel {

    /**
     * EmpId : 
     * ActivityId : 
     * Authority : {"ManageEmp":true,"ManageCustomer":true,"SetTarget":true,"SetMessageTemp":true,"ExportData":true}
     */

    private String Phone;
    private String EmpId;
    private String ActivityId;
    /**
     * Null until set, so callers must check it before reading any flag.
     */
    private AuthorityBean Authority;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String EmpId) {
        this.EmpId = EmpId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String ActivityId) {
        this.ActivityId = ActivityId;
    }

    public AuthorityBean getAuthority() {
        return Authority;
    }

    public void setAuthority(AuthorityBean Authority) {
        this.Authority = Authority;
    }

    /**
     * Each flag is a primitive boolean, so one that is never set stays false and reads the same as
     * one set to false.
     */
    public static class AuthorityBean {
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

        /**
         * Accessors keep the field names, so the field SetTarget gives isSetTarget and
         * setSetTarget.
         */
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
