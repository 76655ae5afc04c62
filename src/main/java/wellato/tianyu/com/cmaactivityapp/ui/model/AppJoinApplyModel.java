/*
 * Holds the reply to a join request: the ActivityId, an Id and an int Status, which reads 0 when
 * it is never set. It has accessors only, with no checks.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

/**
 * 加入活动，预锁定返回数据
 */

public class AppJoinApplyModel {

    private String ActivityId;
    private String Id;
    private int Status;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
