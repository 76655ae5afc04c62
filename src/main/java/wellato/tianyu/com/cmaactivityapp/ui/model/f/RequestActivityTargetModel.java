/*
 * Holds an activity's target settings: the activity id, a TargetType, an overall participation
 * target, a call-duration figure, and a per-employee list of RequestActivityEmployeeTargetModel. A
 * request therefore carries both an overall JoinTarget and one JoinTarget per employee. No method
 * sums the per-employee figures or compares them with the overall value.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class RequestActivityTargetModel {
    private String ActivityID;// 活动Id，
    /**
     * The field shares its name with its type TargetType, so in expressions inside this class that
     * name means the field.
     */
    private TargetType TargetType;//	任务类型
    private Integer JoinTarget;// 参与任务数，
    private Integer CallLong;// 通话时长
    /**
     * Stored as the given list reference. A null or empty list is accepted without any check.
     */
    private List<RequestActivityEmployeeTargetModel> EmpTarget;// 销售任务列表

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public TargetType getTargetType() {
        return TargetType;
    }

    public void setTargetType(TargetType targetType) {
        TargetType = targetType;
    }

    public Integer getJoinTarget() {
        return JoinTarget;
    }

    public void setJoinTarget(Integer joinTarget) {
        JoinTarget = joinTarget;
    }

    public Integer getCallLong() {
        return CallLong;
    }

    public void setCallLong(Integer callLong) {
        CallLong = callLong;
    }

    public List<RequestActivityEmployeeTargetModel> getEmpTarget() {
        return EmpTarget;
    }

    public void setEmpTarget(List<RequestActivityEmployeeTargetModel> empTarget) {
        EmpTarget = empTarget;
    }

    @Override
    public String toString() {
        return "RequestActivityTargetModel{" +
                "ActivityID='" + ActivityID + '\'' +
                ", TargetType=" + TargetType +
                ", JoinTarget=" + JoinTarget +
                ", CallLong=" + CallLong +
                ", EmpTarget=" + EmpTarget +
                '}';
    }
}
