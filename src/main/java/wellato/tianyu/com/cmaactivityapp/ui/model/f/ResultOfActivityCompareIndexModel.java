/*
 * Holds a serializable response made of a code, a success flag, a message and a DataBean with two
 * activity lists. Unlike the sibling result classes, it declares Code, IsSuccess and Msg itself
 * instead of extending BaseReturnModel. It has no toString override, so printing it shows only the
 * default Object form. Both lists in DataBean hold NowActivitysBean entries.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ResultOfActivityCompareIndexModel implements Serializable {

    private DataBean Data;
    /**
     * These are the class's own status fields. The getter for IsSuccess is named isIsSuccess, so
     * bean introspection sees a property called isSuccess.
     */
    private String Code;
    private boolean IsSuccess;
    private String Msg;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Static nested, so it holds no reference to the enclosing response and can be created and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * Both lists are typed with NowActivitysBean and are stored and returned by reference;
         * either is null if never set.
         */
        private List<NowActivitysBean> NowActivitys;
        private List<NowActivitysBean> AllActivitys;

        public List<NowActivitysBean> getNowActivitys() {
            return NowActivitys;
        }

        public void setNowActivitys(List<NowActivitysBean> NowActivitys) {
            this.NowActivitys = NowActivitys;
        }

        public List<NowActivitysBean> getAllActivitys() {
            return AllActivitys;
        }

        public void setAllActivitys(List<NowActivitysBean> AllActivitys) {
            this.AllActivitys = AllActivitys;
        }

        /**
         * Has the same seven fields as NowActivitysBean. Because the class is static, instances do
         * not depend on a DataBean.
         */
        public static class AllActivitysBean implements Serializable {

            private String Id;
            private String Name;
            /**
             * Begin and end dates stay as strings; no parsing or ordering check is done, so
             * nothing stops EndDate from preceding BeginDate.
             */
            private String BeginDate;
            private String EndDate;
            /**
             * Primitive int, so it reads 0 until set.
             */
            private int ActivityStatus;
            private String ShowActivityDateStr;
            /**
             * Lower-case boolean named is, read through isIs and written through setIs; false
             * until set.
             */
            private boolean is;

            public boolean isIs() {
                return is;
            }

            public void setIs(boolean is) {
                this.is = is;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String BeginDate) {
                this.BeginDate = BeginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public int getActivityStatus() {
                return ActivityStatus;
            }

            public void setActivityStatus(int ActivityStatus) {
                this.ActivityStatus = ActivityStatus;
            }

            public String getShowActivityDateStr() {
                return ShowActivityDateStr;
            }

            public void setShowActivityDateStr(String ShowActivityDateStr) {
                this.ShowActivityDateStr = ShowActivityDateStr;
            }
        }

        /**
         * Element type of both DataBean lists; its fields mirror AllActivitysBean one for one.
         */
        public static class NowActivitysBean implements Serializable {

            private String Id;
            private String Name;
            private String BeginDate;
            private String EndDate;
            /**
             * Reads 0 until setActivityStatus runs.
             */
            private int ActivityStatus;
            private String ShowActivityDateStr;
            /**
             * Read by isIs and written by setIs; defaults to false.
             */
            private boolean is;

            public boolean isIs() {
                return is;
            }

            public void setIs(boolean is) {
                this.is = is;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String beginDate) {
                BeginDate = beginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public int getActivityStatus() {
                return ActivityStatus;
            }

            public void setActivityStatus(int activityStatus) {
                ActivityStatus = activityStatus;
            }

            public String getShowActivityDateStr() {
                return ShowActivityDateStr;
            }

            public void setShowActivityDateStr(String showActivityDateStr) {
                ShowActivityDateStr = showActivityDateStr;
            }
        }
    }
}
