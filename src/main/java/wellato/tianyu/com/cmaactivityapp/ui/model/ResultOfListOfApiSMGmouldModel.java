package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.io.Serializable;
import java.util.List;

/**
 * 短信模板列表 of an activity.
 */
public class ResultOfListOfApiSMGmouldModel extends BaseReturnModel {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    /**
     * One template. It is also the request body of SaveSms, SaveSmsDefault and DelSms, so the field
     * names are the JSON keys; Id null means a new template.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String ActivityId;
        private String Name;
        private String Content;
        private String EditTime;
        private boolean IsDefault;

        public String getId() {
            return Id;
        }

        public void setActivityId(String ActivityId) {
            this.ActivityId = ActivityId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setEditTime(String EditTime) {
            this.EditTime = EditTime;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }
    }
}
