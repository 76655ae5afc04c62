/*
 * Holds a set of statistics as independent values: counts and rates as Integer, ReachRate and the
 * ActivityName, EmpId and EmpName fields as String. Each field has one getter and one setter that
 * store and return it as given. Nothing is derived, so no rate is recomputed when the counts
 * change; a caller that updates OkNum or SumNum must also set any rate it wants to match. Integer
 * fields start null, so an unset value differs from 0 and must be checked before unboxing. The
 * class is Serializable with no declared serialVersionUID, so adding or removing members breaks
 * reading older serialized copies.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiEmpPowerCount implements Serializable {
    private String ActivityName;

    /**
     * These accessors come before the fields they use. Java resolves member names across the whole
     * class body, so this order is legal and has no effect on behavior.
     */
    public Integer getNotCallNum() {
        return NotCallNum;
    }

    public void setNotCallNum(Integer notCallNum) {
        NotCallNum = notCallNum;
    }

    public Integer getFocusNum() {
        return FocusNum;
    }

    public void setFocusNum(Integer focusNum) {
        FocusNum = focusNum;
    }

    public Integer getAvgCallTimeLong() {
        return AvgCallTimeLong;
    }

    public void setAvgCallTimeLong(Integer avgCallTimeLong) {
        AvgCallTimeLong = avgCallTimeLong;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    /**
     * SumNum is not checked against counts such as OkNum, PendingNum or NotJoinNum; any agreement
     * between them depends on whoever sets them.
     */
    private Integer SumNum;

    private Integer OkNum;

    /**
     * FocusNum and FocusCusNum are separate fields with separate accessors, and nothing here keeps
     * them equal.
     */
    private Integer FocusNum;

    private Integer NotCallNum;
    private Integer PendingNum;

    private Integer NotJoinNum;

    private Integer JoinTarget;

    /**
     * TaskReachRate, OkRate, CallOKReachRate and CallReachRate are Integer, so they cannot hold a
     * fractional value. ReachRate below is a String and must be parsed before any arithmetic.
     */
    private Integer TaskReachRate;

    private Integer OkRate;

    private Integer CallOutNum;

    private Integer CallOkNum;

    private Integer CallReachNum;

    private Integer CallOKReachRate;


    private Integer OtherContactNum;

    private Integer NoInvateNum;

    private Integer AllocateNum;

    private Integer InviteNum;

    private Integer CallReachRate;

    private String EmpId;

    private String EmpName;

    private Integer ReachNum;

    /**
     * ReachRate is the only rate stored as text. toString quotes it and prints the Integer rates
     * bare, for example ReachRate='x' next to OkRate=5.
     */
    private String ReachRate;

    private Integer FocusCusNum;

    private Integer FocusOkCusNum;

    private Integer AvgCallTimeLong;

    /**
     * Integer getters return null when the field is unset, so an expression such as getSumNum() +
     * getOkNum() throws NullPointerException unless both were set.
     */
    public Integer getSumNum() {
        return SumNum;
    }

    public void setSumNum(Integer sumNum) {
        SumNum = sumNum;
    }


    public Integer getOkNum() {
        return OkNum;
    }

    public void setOkNum(Integer okNum) {
        OkNum = okNum;
    }

    public Integer getPendingNum() {
        return PendingNum;
    }

    public void setPendingNum(Integer pendingNum) {
        PendingNum = pendingNum;
    }

    public Integer getNotJoinNum() {
        return NotJoinNum;
    }

    public void setNotJoinNum(Integer notJoinNum) {
        NotJoinNum = notJoinNum;
    }

    public Integer getJoinTarget() {
        return JoinTarget;
    }

    public void setJoinTarget(Integer joinTarget) {
        JoinTarget = joinTarget;
    }

    public Integer getTaskReachRate() {
        return TaskReachRate;
    }

    public void setTaskReachRate(Integer taskReachRate) {
        TaskReachRate = taskReachRate;
    }

    public Integer getOkRate() {
        return OkRate;
    }

    public void setOkRate(Integer okRate) {
        OkRate = okRate;
    }

    public Integer getCallOutNum() {
        return CallOutNum;
    }

    public void setCallOutNum(Integer callOutNum) {
        CallOutNum = callOutNum;
    }

    public Integer getCallOkNum() {
        return CallOkNum;
    }

    public void setCallOkNum(Integer callOkNum) {
        CallOkNum = callOkNum;
    }

    public Integer getCallReachNum() {
        return CallReachNum;
    }

    public void setCallReachNum(Integer callReachNum) {
        CallReachNum = callReachNum;
    }

    public Integer getCallOKReachRate() {
        return CallOKReachRate;
    }

    public void setCallOKReachRate(Integer callOKReachRate) {
        CallOKReachRate = callOKReachRate;
    }

    public Integer getOtherContactNum() {
        return OtherContactNum;
    }

    public void setOtherContactNum(Integer otherContactNum) {
        OtherContactNum = otherContactNum;
    }

    public Integer getNoInvateNum() {
        return NoInvateNum;
    }

    public void setNoInvateNum(Integer noInvateNum) {
        NoInvateNum = noInvateNum;
    }

    public Integer getAllocateNum() {
        return AllocateNum;
    }

    public void setAllocateNum(Integer allocateNum) {
        AllocateNum = allocateNum;
    }

    public Integer getInviteNum() {
        return InviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        InviteNum = inviteNum;
    }

    public Integer getCallReachRate() {
        return CallReachRate;
    }

    public void setCallReachRate(Integer callReachRate) {
        CallReachRate = callReachRate;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public Integer getReachNum() {
        return ReachNum;
    }

    public void setReachNum(Integer reachNum) {
        ReachNum = reachNum;
    }

    public String getReachRate() {
        return ReachRate;
    }

    public void setReachRate(String reachRate) {
        ReachRate = reachRate;
    }

    public Integer getFocusCusNum() {
        return FocusCusNum;
    }

    public void setFocusCusNum(Integer focusCusNum) {
        FocusCusNum = focusCusNum;
    }

    public Integer getFocusOkCusNum() {
        return FocusOkCusNum;
    }

    public void setFocusOkCusNum(Integer focusOkCusNum) {
        FocusOkCusNum = focusOkCusNum;
    }


    @Override
    public String toString() {
        // Prints all 26 fields in a fixed order, with String values quoted and Integer values
        // bare. Unset fields print as null, for example SumNum=null, which a log reader can tell
        // apart from SumNum=0.
        return "ApiEmpPowerCount{" +
                "ActivityName='" + ActivityName + '\'' +
                ", SumNum=" + SumNum +
                ", OkNum=" + OkNum +
                ", FocusNum=" + FocusNum +
                ", NotCallNum=" + NotCallNum +
                ", PendingNum=" + PendingNum +
                ", NotJoinNum=" + NotJoinNum +
                ", JoinTarget=" + JoinTarget +
                ", TaskReachRate=" + TaskReachRate +
                ", OkRate=" + OkRate +
                ", CallOutNum=" + CallOutNum +
                ", CallOkNum=" + CallOkNum +
                ", CallReachNum=" + CallReachNum +
                ", CallOKReachRate=" + CallOKReachRate +
                ", OtherContactNum=" + OtherContactNum +
                ", NoInvateNum=" + NoInvateNum +
                ", AllocateNum=" + AllocateNum +
                ", InviteNum=" + InviteNum +
                ", CallReachRate=" + CallReachRate +
                ", EmpId='" + EmpId + '\'' +
                ", EmpName='" + EmpName + '\'' +
                ", ReachNum=" + ReachNum +
                ", ReachRate='" + ReachRate + '\'' +
                ", FocusCusNum=" + FocusCusNum +
                ", FocusOkCusNum=" + FocusOkCusNum +
                ", AvgCallTimeLong=" + AvgCallTimeLong +
                '}';
    }
}
