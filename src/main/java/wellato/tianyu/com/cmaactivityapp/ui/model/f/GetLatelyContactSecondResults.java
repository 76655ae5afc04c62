/*
 * Wraps a response whose Data splits activities into three lists of
 * RequestActivitySecondResultModel entries: joined, not joined and pending. Code, IsSuccess and
 * Msg sit beside Data as the response status. DataBean is Serializable along with the outer class,
 * so a whole response can pass through Java serialization provided the list elements serialize
 * too. The three nested bean classes each mirror one entry of the sample, with an id, a name and a
 * raw int contact code.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class GetLatelyContactSecondResults implements Serializable {

    /**
     * Code : AAAAA
     * Data : {"JoinAc":[{"Id":"id1","Name":"展会1","ContactResult":0},{"Id":"id2","Name":"展会2","ContactResult":0}],"NotJoinAc":[{"Id":"id4","Name":"展会4","ContactResult":0}],"PendingAc":[{"Id":"id3","Name":"展会3","ContactResult":0}]}
     * IsSuccess : false
     * Msg :
     */

    private DataBean Data;
    private String Code;
    /**
     * Primitive, so it reads false until set; its getter is named isIsSuccess after the field.
     */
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
     * Each list stays null until set, so callers must check for null before iterating; an empty
     * list and null are both possible values.
     */
    public static class DataBean implements Serializable {
        private List<RequestActivitySecondResultModel> JoinAc;
        private List<RequestActivitySecondResultModel> NotJoinAc;
        private List<RequestActivitySecondResultModel> PendingAc;

        public List<RequestActivitySecondResultModel> getJoinAc() {
            return JoinAc;
        }

        public void setJoinAc(List<RequestActivitySecondResultModel> JoinAc) {
            this.JoinAc = JoinAc;
        }

        public List<RequestActivitySecondResultModel> getNotJoinAc() {
            return NotJoinAc;
        }

        public void setNotJoinAc(List<RequestActivitySecondResultModel> NotJoinAc) {
            this.NotJoinAc = NotJoinAc;
        }

        public List<RequestActivitySecondResultModel> getPendingAc() {
            return PendingAc;
        }

        public void setPendingAc(List<RequestActivitySecondResultModel> PendingAc) {
            this.PendingAc = PendingAc;
        }

        /**
         * Mirrors one JoinAc entry of the sample: Id, Name and an int ContactResult code. The code
         * is kept as an int, so turning it into the enum needs
         * ContactResult.parse(String.valueOf(code)); for example, 0 gives 待定.
         */
        public static class JoinAcBean {
            /**
             * Id : id1
             * Name : 展会1
             * ContactResult : 0
             */

            private String Id;
            private String Name;
            private int ContactResult;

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

            public int getContactResult() {
                return ContactResult;
            }

            public void setContactResult(int ContactResult) {
                this.ContactResult = ContactResult;
            }
        }

        /**
         * Same shape as JoinAcBean, for a NotJoinAc entry; a code of 2 parses to 不参加 through
         * ContactResult.parse.
         */
        public static class NotJoinAcBean {
            /**
             * Id : id4
             * Name : 展会4
             * ContactResult : 0
             */

            private String Id;
            private String Name;
            private int ContactResult;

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

            public int getContactResult() {
                return ContactResult;
            }

            public void setContactResult(int ContactResult) {
                this.ContactResult = ContactResult;
            }
        }

        /**
         * Same shape again, for a PendingAc entry; its int ContactResult is 0 when unset, which
         * ContactResult.parse reads as 待定.
         */
        public static class PendingAcBean {
            /**
             * Id : id3
             * Name : 展会3
             * ContactResult : 0
             */

            private String Id;
            private String Name;
            private int ContactResult;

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

            public int getContactResult() {
                return ContactResult;
            }

            public void setContactResult(int ContactResult) {
                this.ContactResult = ContactResult;
            }
        }
    }
}
