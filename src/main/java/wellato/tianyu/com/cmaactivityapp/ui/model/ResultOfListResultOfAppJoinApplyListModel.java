package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

/**
 * 加入活动申请: one page of join requests.
 */
public class ResultOfListResultOfAppJoinApplyListModel extends BaseReturnModel {

    private DataBeanX Data;

    public DataBeanX getData() {
        return Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    /**
     * The page: PageIndex counts from 1 up to PageCount.
     */
    public static class DataBeanX {

        private int PageCount;
        private int PageIndex;
        private List<DataBean> Data;

        public int getPageCount() {
            return PageCount;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public List<DataBean> getData() {
            return Data;
        }

        /**
         * One request: Id, ActivityId and Status (0 待审核, 1 已拒绝, 2 已同意) come from
         * AppJoinApplyModel; the rest says who asked, for which activity, and when.
         */
        public static class DataBean extends AppJoinApplyModel {

            private String Name;
            private String Phone;
            private String AcName;
            private String SubDate;

            public String getName() {
                return Name;
            }

            public String getPhone() {
                return Phone;
            }

            public String getAcName() {
                return AcName;
            }

            public String getSubDate() {
                return SubDate;
            }
        }
    }
}
