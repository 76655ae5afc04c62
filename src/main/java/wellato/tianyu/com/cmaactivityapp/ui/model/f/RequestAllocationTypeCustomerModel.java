/*
 * Collects filter criteria for customers within one activity. They include customer and
 * salesperson search text, three start/end time windows kept as strings, several boxed Integer
 * status codes, an activity type, a second-level result id and a list of ApiAllocateCusByCustom
 * entries. Every field is an object type, so each starts null and a criterion can stay unset
 * instead of defaulting to 0. The field names start with a lower-case letter, and the
 * single-letter b and e prefixes give accessors such as getbNextCallTime and seteInitTime.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class RequestAllocationTypeCustomerModel {
    private String activityID;// 活动ID
    private String cusNameOrPhone;// 客户名称或电话
    private String empNameOrPhone;// 销售名称或电话，
    /**
     * No date format is enforced on these strings, and nothing checks that a window's start comes
     * before its end. Either side of a window may be null on its own.
     */
    private String bNextCallTime;// 预计再次通话开始时间
    private String eNextCallTime;// 预计再次通话结束时间
    private String bNextMainTime;// 预计再次到店开始时间
    private String eNextMainTime;// 预计再次到店结束时间
    private String bInitTime;// 项目开始时间
    private String eInitTime;// 项目结束时间

    /**
     * 查询参与列活动类型
     */
    private Integer acType;

    /**
     * These codes are plain Integers whose allowed values are not defined in this class. A null
     * value means the code was never set.
     */
    private String secondResultId;// 二级结果Id
    private Integer callStatus;// 通话状态
    private Integer status;// 处理状态
    private Integer contactStatus;// 联系状态
    private Integer contactResult;// 联系结果
    private Integer focusCus;// 是否关注客户

    /**
     * The only field here whose name starts with a capital letter, giving the accessors
     * getEmpIDsByCustom and setEmpIDsByCustom. The list reference is stored as given.
     */
    private List<ApiAllocateCusByCustom> EmpIDsByCustom;

    /**
     * The field name starts with one lower-case letter followed by a capital, so the accessor
     * keeps that letter lower case: getbNextCallTime rather than getBNextCallTime. The same holds
     * for every b and e accessor below.
     */
    public String getbNextCallTime() {
        return bNextCallTime;
    }

    public void setbNextCallTime(String bNextCallTime) {
        this.bNextCallTime = bNextCallTime;
    }

    public String geteNextCallTime() {
        return eNextCallTime;
    }

    public void seteNextCallTime(String eNextCallTime) {
        this.eNextCallTime = eNextCallTime;
    }

    public String getbNextMainTime() {
        return bNextMainTime;
    }

    public void setbNextMainTime(String bNextMainTime) {
        this.bNextMainTime = bNextMainTime;
    }

    public String geteNextMainTime() {
        return eNextMainTime;
    }

    public void seteNextMainTime(String eNextMainTime) {
        this.eNextMainTime = eNextMainTime;
    }

    public String getbInitTime() {
        return bInitTime;
    }

    public void setbInitTime(String bInitTime) {
        this.bInitTime = bInitTime;
    }

    public String geteInitTime() {
        return eInitTime;
    }

    public void seteInitTime(String eInitTime) {
        this.eInitTime = eInitTime;
    }

    public Integer getAcType() {
        return acType;
    }

    public void setAcType(Integer acType) {
        this.acType = acType;
    }

    public String getSecondResultId() {
        return secondResultId;
    }

    public void setSecondResultId(String secondResultId) {
        this.secondResultId = secondResultId;
    }

    public Integer getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(Integer callStatus) {
        this.callStatus = callStatus;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getCusNameOrPhone() {
        return cusNameOrPhone;
    }

    public void setCusNameOrPhone(String cusNameOrPhone) {
        this.cusNameOrPhone = cusNameOrPhone;
    }

    public String getEmpNameOrPhone() {
        return empNameOrPhone;
    }

    public void setEmpNameOrPhone(String empNameOrPhone) {
        this.empNameOrPhone = empNameOrPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(Integer contactStatus) {
        this.contactStatus = contactStatus;
    }

    public Integer getContactResult() {
        return contactResult;
    }

    public void setContactResult(Integer contactResult) {
        this.contactResult = contactResult;
    }

    public Integer getFocusCus() {
        return focusCus;
    }

    public void setFocusCus(Integer focusCus) {
        this.focusCus = focusCus;
    }

    public List<ApiAllocateCusByCustom> getEmpIDsByCustom() {
        return EmpIDsByCustom;
    }

    public void setEmpIDsByCustom(List<ApiAllocateCusByCustom> empIDsByCustom) {
        EmpIDsByCustom = empIDsByCustom;
    }

    /**
     * Leaves out the six time fields, acType and secondResultId, so log lines do not show the time
     * windows or the type filters.
     */
    @Override
    public String toString() {
        return "RequestAllocationTypeCustomerModel{" +
                "activityID='" + activityID + '\'' +
                ", cusNameOrPhone='" + cusNameOrPhone + '\'' +
                ", empNameOrPhone='" + empNameOrPhone + '\'' +
                ", status=" + status +
                ", contactStatus=" + contactStatus +
                ", contactResult=" + contactResult +
                ", focusCus=" + focusCus +
                ", callStatus=" + callStatus +
                ", EmpIDsByCustom=" + EmpIDsByCustom +
                '}';
    }
}
