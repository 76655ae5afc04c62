package wellato.tianyu.com.cmaactivityapp.utils;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

import java.util.List;

/**
 * 每日提报明细 of one activity: per employee totals and per day figures.
 */
public class ResultOfCompareDataActivityModel extends BaseReturnModel {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public static class DataBean {

        private List<SumDataBean> SumData;
        private List<DayDataBean> DayData;

        public List<SumDataBean> getSumData() {
            return SumData;
        }

        public List<DayDataBean> getDayData() {
            return DayData;
        }

        /**
         * One employee's totals (the figures of DetailBean, summed) and targets. OrderTargetDiff
         * is negative while the order target is not reached; OrderTargetRate is a whole percent.
         */
        public static class SumDataBean extends DayDataBean.DetailBean {

            private String EmpName;
            private int OrderTarget;
            private int JoinTarget;
            private int CusNum;
            private int OrderTargetDiff;
            private int OrderTargetRate;

            public String getEmpName() {
                return EmpName;
            }

            public int getOrderTarget() {
                return OrderTarget;
            }

            public int getJoinTarget() {
                return JoinTarget;
            }

            public int getCusNum() {
                return CusNum;
            }

            public int getOrderTargetDiff() {
                return OrderTargetDiff;
            }

            public int getOrderTargetRate() {
                return OrderTargetRate;
            }
        }

        /**
         * One day with each employee's figures in Detail (may be null). The summary rows added on
         * the device (累计, 合计, 差距) have type set; the name keeps it off the server's keys.
         */
        public static class DayDataBean {

            private String Day;
            private List<DetailBean> Detail;
            private boolean type;

            public String getDay() {
                return Day;
            }

            public List<DetailBean> getDetail() {
                return Detail;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            /**
             * One employee's figures of the day.
             */
            public static class DetailBean {

                private String EmpId;
                private int CallNum;
                private int CusOkNum;
                private int CallComeStoreNum;
                private int ComeStoreNum;
                private int OrderNum;
                private int GiveCarNum;

                public String getEmpId() {
                    return EmpId;
                }

                public int getCallNum() {
                    return CallNum;
                }

                public int getCusOkNum() {
                    return CusOkNum;
                }

                public int getCallComeStoreNum() {
                    return CallComeStoreNum;
                }

                public int getComeStoreNum() {
                    return ComeStoreNum;
                }

                public int getOrderNum() {
                    return OrderNum;
                }

                public int getGiveCarNum() {
                    return GiveCarNum;
                }
            }
        }
    }
}
