/*
 * Serializable contact record for a customer, holding a result, the talk record and the contact
 * time as strings, plus ResultStr display text. It is the element type of Customer's Contacts
 * list.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.io.Serializable;

public class Invite implements Serializable {

    /**
     * A string here, while Customer keeps its own Result as an int.
     */
    private String Result;

    private String TalkRecord;

    private String ContactTime;

    private String ResultStr;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getTalkRecord() {
        return TalkRecord;
    }

    public void setTalkRecord(String TalkRecord) {
        this.TalkRecord = TalkRecord;
    }

    public String getContactTime() {
        return ContactTime;
    }

    public void setContactTime(String ContactTime) {
        this.ContactTime = ContactTime;
    }

    public String getResultStr() {
        return ResultStr;
    }

    public void setResultStr(String resultStr) {
        ResultStr = resultStr;
    }

    /**
     * Omits ResultStr, so only the raw Result shows when the record is printed.
     */
    @Override
    public String toString() {
        return "Invite{" +
                "Result='" + Result + '\'' +
                ", TalkRecord='" + TalkRecord + '\'' +
                ", ContactTime='" + ContactTime + '\'' +
                '}';
    }
}
