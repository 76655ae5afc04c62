/*
 * Groups three lists for one screen load: banner image or video paths, and two ActivityBaseModel
 * lists that split activities into running and ended ones. The fields are declared as ArrayList
 * rather than List, so the setters accept only that concrete type.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 厂商管理员首页数据
 */

public class ManagerIndexModel implements Serializable {
    private ArrayList<String> BannerImagePaths;//获取图片视频地址列表
    private ArrayList<ActivityBaseModel> Activities;//进行中的活动
    private ArrayList<ActivityBaseModel> EndActivities;//已结束的活动

    public ArrayList<ActivityBaseModel> getEndActivities() {
        return EndActivities;
    }

    public void setEndActivities(ArrayList<ActivityBaseModel> endActivities) {
        EndActivities = endActivities;
    }

    public ArrayList<ActivityBaseModel> getActivities() {
        return Activities;
    }

    public void setActivities(ArrayList<ActivityBaseModel> activities) {
        Activities = activities;
    }

    public ArrayList<String> getBannerImagePaths() {
        return BannerImagePaths;
    }

    public void setBannerImagePaths(ArrayList<String> bannerImagePaths) {
        BannerImagePaths = bannerImagePaths;
    }

    /**
     * Labels the Activities list as activityBaseModels and does not print EndActivities, so log
     * text alone will not show the ended activities.
     */
    @Override
    public String toString() {
        return "ManagerIndexModel{" +
                "BannerImagePaths=" + BannerImagePaths +
                ", activityBaseModels=" + Activities +
                '}';
    }
}
