/*
 * Holds one contact record: an EmpName, a ContactLong number, result strings, talk notes, a
 * contact time, a ContactType and two file lists, plus a playingStatus number that starts at 0.
 * Fields are declared in two groups around the accessors, but each is a plain field with a getter
 * and setter; nothing here validates or derives one value from another.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ApiContactLogModel implements Serializable {
  private String Id;
  private String EmpName;
  private Integer ContactLong;

  /**
   * playingStatus starts at 0 and is an ordinary field, so Java serialization and toString both
   * include it.
   */
  private int playingStatus = 0;

  public String getEmpName() {
    return EmpName;
  }

  public void setEmpName(String empName) {
    EmpName = empName;
  }

  public Integer getContactLong() {
    return ContactLong;
  }

  public void setContactLong(Integer contactLong) {
    ContactLong = contactLong;
  }

  //播放状态
  public int getPlayingStatus() {
    return playingStatus;
  }

  public void setPlayingStatus(int playingStatus) {
    this.playingStatus = playingStatus;
  }

  /**
   * Result and ResultStr are independent strings; setting one leaves the other unchanged.
   */
  private String Result;
  private String ResultStr;
  private String SecondResultName;
  private String TalkRecord;
  private String ContactTime;//联络时间
  private ContactType ContactType;
  /**
   * AppFileList holds strings and AppFileLogList holds AppFileLogModel objects; the two lists are
   * set separately, so their sizes and order need not match.
   */
  private List<String> AppFileList;//文件ID
  private List<AppFileLogModel> AppFileLogList;//联络文件集


  public String getSecondResultName() {
    return SecondResultName;
  }

  public void setSecondResultName(String secondResultName) {
    SecondResultName = secondResultName;
  }

  public String getId() {
    return Id;
  }

  public void setId(String id) {
    Id = id;
  }

  public wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactType getContactType() {
    return ContactType;
  }

  public void setContactType(wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactType contactType) {
    ContactType = contactType;
  }

  public List<String> getAppFileList() {
    return AppFileList;
  }

  public void setAppFileList(List<String> appFileList) {
    AppFileList = appFileList;
  }

  public List<AppFileLogModel> getAppFileLogList() {
    return AppFileLogList;
  }

  public void setAppFileLogList(List<AppFileLogModel> appFileLogList) {
    AppFileLogList = appFileLogList;
  }

  public String getResult() {
    return Result;
  }

  public void setResult(String result) {
    Result = result;
  }

  public String getResultStr() {
    return ResultStr;
  }

  public void setResultStr(String resultStr) {
    ResultStr = resultStr;
  }

  public String getTalkRecord() {
    return TalkRecord;
  }

  public void setTalkRecord(String talkRecord) {
    TalkRecord = talkRecord;
  }

  public String getContactTime() {
    return ContactTime;
  }

  public void setContactTime(String contactTime) {
    ContactTime = contactTime;
  }

  @Override
  public String toString() {
    // Result is printed without quotes although it is a String, while the other string fields are
    // quoted; null values print as null.
    return "ApiContactLogModel{" +
            "Id='" + Id + '\'' +
            ", Result=" + Result +
            ", ResultStr='" + ResultStr + '\'' +
            ", SecondResultName='" + SecondResultName + '\'' +
            ", TalkRecord='" + TalkRecord + '\'' +
            ", ContactTime='" + ContactTime + '\'' +
            ", ContactType=" + ContactType +
            ", AppFileList=" + AppFileList +
            ", AppFileLogList=" + AppFileLogList +
            ", ContactLong=" + ContactLong +
            ", playingStatus=" + playingStatus +
            '}';
  }
}
