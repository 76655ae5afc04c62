/*
 * Carries the fields of one contact-log entry as plain get/set properties, with no validation or
 * derived values. Each setter stores its argument as given and each getter returns the stored
 * field. Reference fields stay null until set, AcType reads 0 until set, and toString prints a
 * subset of the fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

public class RequestContactLogModel {

    /**
     * Boxed, so it stays null until set and getContactLong passes that null through unchanged.
     */
    private Integer ContactLong;
    /**
     * Boxed Integer written by both setContactType overloads; getContactType unboxes it to int.
     */
    private Integer ContactType;
    private String CustomerID;
    private ContactResult Result;
    private String SecondResult;
    private String Brand;
    private String Series;
    private String TalkRecord;
    /**
     * setFileLogList and setImageList store the caller's list references directly, so later
     * changes the caller makes to those lists show up here.
     */
    private List<AppFileLogModel> FileLogList;
    private List<String> ImageList;
    private FocusCusStatus FocusCus;
    private CallStatus CallStatus;
    private String NextContactTime;
    /**
     * Primitive, so it reads 0 until setAcType is called.
     */
    private int AcType;

    private String Mileage;



    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public int getAcType() {
        return AcType;
    }

    public void setAcType(int acType) {
        AcType = acType;
    }

    public String getNextContactTime() {
        return NextContactTime;
    }

    public void setNextContactTime(String nextContactTime) {
        NextContactTime = nextContactTime;
    }

    public CallStatus getCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(CallStatus callStatus) {
        CallStatus = callStatus;
    }

    /**
     * Picked over the int overload when the argument is an Integer variable or a null literal;
     * null is stored as is.
     */
    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public List<AppFileLogModel> getFileLogList() {
        return FileLogList;
    }

    public void setFileLogList(List<AppFileLogModel> fileLogList) {
        FileLogList = fileLogList;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    /**
     * Auto-unboxes the Integer field, so it throws NullPointerException when no contact type has
     * been set or null was stored.
     */
    public int getContactType() {
        return ContactType;
    }

    /**
     * Picked for int arguments such as setContactType(2); the value is boxed into the same field
     * the Integer overload writes.
     */
    public void setContactType(int contactType) {
        ContactType = contactType;
    }

    public FocusCusStatus getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(FocusCusStatus focusCus) {
        FocusCus = focusCus;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public ContactResult getResult() {
        return Result;
    }

    public void setResult(ContactResult result) {
        Result = result;
    }

    public String getSecondResult() {
        return SecondResult;
    }

    public void setSecondResult(String secondResult) {
        SecondResult = secondResult;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public String getTalkRecord() {
        return TalkRecord;
    }

    public void setTalkRecord(String talkRecord) {
        TalkRecord = talkRecord;
    }

    public Integer getContactLong() {
        return ContactLong;
    }

    public void setContactLong(Integer contactLong) {
        ContactLong = contactLong;
    }

    @Override
    public String toString() {
        // Leaves out NextContactTime, AcType and Mileage; nested values and lists print through
        // their own toString.
        return "RequestContactLogModel{" +
                "CustomerID='" + CustomerID + '\'' +
                ", Result=" + Result +
                ", SecondResult='" + SecondResult + '\'' +
                ", Brand='" + Brand + '\'' +
                ", Series='" + Series + '\'' +
                ", TalkRecord='" + TalkRecord + '\'' +
                ", ContactLong=" + ContactLong +
                ", ContactType=" + ContactType +
                ", FocusCus=" + FocusCus +
                ", FileLogList=" + FileLogList +
                ", ImageList=" + ImageList +
                ", CallStatus=" + CallStatus +
                '}';
    }
}
