/*
 * Holds a reply with waiting-contact totals. Data carries the overall UnOverdue and Overdue counts
 * and a Detail list with the same two counts for each Name, and the whole is wrapped with Code,
 * IsSuccess and Msg. Each level is Serializable, so the whole reply can be passed as one object.
 * Nothing here computes the totals or checks that they match the Detail rows.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;
import java.util.List;

public class GetWaitContactSumList implements Serializable{

    private DataBean Data;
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
     * DataBean has no toString of its own, so Data prints as a class name and hash code rather
     * than its counts.
     */
    @Override
    public String toString() {
        return "GetWaitContactSumList{" +
                "Data=" + Data +
                ", Code='" + Code + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Totals for the whole reply; both ints stay 0 when never set.
     */
    public static class DataBean implements Serializable {

        private int UnOverdue;
        private int Overdue;
        /**
         * One row per Name; null until set rather than empty.
         */
        private List<DetailBean> Detail;

        public int getUnOverdue() {
            return UnOverdue;
        }

        public void setUnOverdue(int UnOverdue) {
            this.UnOverdue = UnOverdue;
        }

        public int getOverdue() {
            return Overdue;
        }

        public void setOverdue(int Overdue) {
            this.Overdue = Overdue;
        }

        public List<DetailBean> getDetail() {
            return Detail;
        }

        public void setDetail(List<DetailBean> Detail) {
            this.Detail = Detail;
        }

        /**
         * Per-name counts that use the same two fields as the totals.
         */
        public static class DetailBean implements Serializable {

            private String Name;
            private int UnOverdue;
            private int Overdue;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getUnOverdue() {
                return UnOverdue;
            }

            public void setUnOverdue(int UnOverdue) {
                this.UnOverdue = UnOverdue;
            }

            public int getOverdue() {
                return Overdue;
            }

            public void setOverdue(int Overdue) {
                this.Overdue = Overdue;
            }

            /**
             * Used when a Detail list is printed, because List.toString calls each element's
             * toString.
             */
            @Override
            public String toString() {
                return "DetailBean{" +
                        "Name='" + Name + '\'' +
                        ", UnOverdue=" + UnOverdue +
                        ", Overdue=" + Overdue +
                        '}';
            }
        }
    }
}
