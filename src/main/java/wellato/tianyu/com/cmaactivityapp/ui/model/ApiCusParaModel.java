/*
 * Serializable bean carrying the query for one activity's customers. It holds a page index and
 * size plus optional filters by label, name, phone, focus flag, contact status and result, call
 * status, contact employee, and several b/e-prefixed time pairs. Every field is a plain value with
 * no checks, so unset strings stay null and unset ints stay 0. Each b/e time field has two
 * accessor pairs, one with a lowercase prefix and one with an uppercase prefix, and both are bound
 * to the same field. toString prints only some of the fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

/**
 * Describe：通过api接口获取某条活动的客户
 */

public class ApiCusParaModel implements Serializable {
    /**
     * Identifies the activity whose customers are queried; nothing here checks that it is set.
     */
    private String activityID;
    /**
     * Defaults to 0 until set, and the class does not check it against pageSize or any range.
     */
    private int pageIndex;
    private int pageSize;
    private String labelName;
    private String CusName;
    private String Phone;
    private String FocusCus;
    private String contactStatus;
    private String contactResult;
    private String callStatus;
    private String contactEmpName;
    /**
     * BeginTime and EndTime, like the other time fields, are held as strings with no parsing or
     * format check.
     */
    private String BeginTime;
    private String EndTime;
    /**
     * Each of the six b/e time fields can be reached through both getbX/setbX and getBX/setBX, so
     * either pair reads and writes the same value.
     */
    private String bNextCallTime;
    private String eNextCallTime;
    private String bNextMainTime;
    private String eNextMainTime;
    private String bInitTime;
    private String eInitTime;
    /**
     * An int, so an unset acType reads 0 rather than null.
     */
    private int acType;
    private String status;
    /**
     * These filters take a name or a phone in one string; the class does not split the value or
     * test which one was given.
     */
    private String cusNameOrPhone;
    private String empNameOrPhone;
    private String secondResultId;
    /**
     * FrameNum and CarNo can be set but are not printed by toString.
     */
    private String FrameNum;
    /**
     * 车牌号码
     */
    private String CarNo;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSecondResultId() {
        return secondResultId;
    }

    public void setSecondResultId(String secondResultId) {
        this.secondResultId = secondResultId;
    }

    /**
     * Reads the same field as getBNextCallTime further down.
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

    public String getFrameNum() {
        return FrameNum;
    }

    public void setFrameNum(String frameNum) {
        FrameNum = frameNum;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(String focusCus) {
        FocusCus = focusCus;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getContactResult() {
        return contactResult;
    }

    public void setContactResult(String contactResult) {
        this.contactResult = contactResult;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getContactEmpName() {
        return contactEmpName;
    }

    public void setContactEmpName(String contactEmpName) {
        this.contactEmpName = contactEmpName;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Duplicates getbNextCallTime; both return bNextCallTime.
     */
    public String getBNextCallTime() {
        return bNextCallTime;
    }

    public void setBNextCallTime(String BNextCallTime) {
        this.bNextCallTime = BNextCallTime;
    }

    public String getENextCallTime() {
        return eNextCallTime;
    }

    public void setENextCallTime(String ENextCallTime) {
        this.eNextCallTime = ENextCallTime;
    }

    public String getBNextMainTime() {
        return bNextMainTime;
    }

    public void setBNextMainTime(String BNextMainTime) {
        this.bNextMainTime = BNextMainTime;
    }

    public String getENextMainTime() {
        return eNextMainTime;
    }

    public void setENextMainTime(String ENextMainTime) {
        this.eNextMainTime = ENextMainTime;
    }

    public String getBInitTime() {
        return bInitTime;
    }

    public void setBInitTime(String BInitTime) {
        this.bInitTime = BInitTime;
    }

    public String getEInitTime() {
        return eInitTime;
    }

    public void setEInitTime(String EInitTime) {
        this.eInitTime = EInitTime;
    }

    public int getAcType() {
        return acType;
    }

    public void setAcType(int acType) {
        this.acType = acType;
    }

    /**
     * Leaves out status, cusNameOrPhone, empNameOrPhone, secondResultId, FrameNum and CarNo, so a
     * logged value does not show those filters.
     */
    @Override
    public String toString() {
        return "ApiCusParaModel{" +
                "activityID='" + activityID + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", labelName='" + labelName + '\'' +
                ", CusName='" + CusName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", FocusCus='" + FocusCus + '\'' +
                ", contactStatus='" + contactStatus + '\'' +
                ", contactResult='" + contactResult + '\'' +
                ", callStatus='" + callStatus + '\'' +
                ", contactEmpName='" + contactEmpName + '\'' +
                ", BeginTime='" + BeginTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", bNextCallTime='" + bNextCallTime + '\'' +
                ", eNextCallTime='" + eNextCallTime + '\'' +
                ", bNextMainTime='" + bNextMainTime + '\'' +
                ", eNextMainTime='" + eNextMainTime + '\'' +
                ", bInitTime='" + bInitTime + '\'' +
                ", eInitTime='" + eInitTime + '\'' +
                ", acType=" + acType +
                '}';
    }
}
