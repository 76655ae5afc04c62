/*
 * Holds a customer entry as independent properties with plain accessors, and can make a
 * field-by-field copy through clone. Object-typed fields start null, DueDays at 0 and IsOwner at
 * false. Unlike ApiCustomerInfoModel, it stores Result as a ContactResult, and it adds
 * LastContactTime, LastTalkRecord, FocusCusStr, SecondResultModel and activityId. It is
 * Serializable with no declared serialVersionUID, so changing its members changes the computed
 * identifier, and older serialized copies then fail to deserialize.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiCustomerModel implements Serializable,Cloneable{


    private String InitialTalkRecord;
    private String InitialLevel;
    private String NextContactTime;
    private String NextMainTainDate;
    private String CarModel;
    private String CarNo;
    private int DueDays;
    private String LastContactTime;
    private String LastTalkRecord;

    public String getInitialTalkRecord() {
        return InitialTalkRecord;
    }

    public void setInitialTalkRecord(String initialTalkRecord) {
        InitialTalkRecord = initialTalkRecord;
    }

    public String getInitialLevel() {
        return InitialLevel;
    }

    public void setInitialLevel(String initialLevel) {
        InitialLevel = initialLevel;
    }

    public String getNextContactTime() {
        return NextContactTime;
    }

    public void setNextContactTime(String nextContactTime) {
        NextContactTime = nextContactTime;
    }

    public String getNextMainTainDate() {
        return NextMainTainDate;
    }

    public void setNextMainTainDate(String nextMainTainDate) {
        NextMainTainDate = nextMainTainDate;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public int getDueDays() {
        return DueDays;
    }

    public void setDueDays(int dueDays) {
        DueDays = dueDays;
    }

    public String getLastContactTime() {
        return LastContactTime;
    }

    public void setLastContactTime(String lastContactTime) {
        LastContactTime = lastContactTime;
    }

    public String getLastTalkRecord() {
        return LastTalkRecord;
    }

    public void setLastTalkRecord(String lastTalkRecord) {
        LastTalkRecord = lastTalkRecord;
    }

    private boolean IsOwner = false;

    /**
     * CallStatus used as a return or parameter type resolves to the type. In an expression inside
     * this class, the same simple name would mean the field declared below.
     */
    public CallStatus getCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(CallStatus callStatus) {
        CallStatus = callStatus;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    private CallStatus CallStatus;

    private String activityId;

     private String SparePhone;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        // The parameter has the same name as the field, so this. is required. Without it, the
        // parameter would be assigned to itself and the field would stay unchanged. The other
        // setters avoid this only because their fields differ from their parameters by case.
        this.activityId = activityId;
    }

    public String getSparePhone() {
        return SparePhone;
    }

    public void setSparePhone(String sparePhone) {
        SparePhone = sparePhone;
    }

    private String Id;
    private String Name;
    private String Phone;
    private String Brand;
    private String Series;
    private Integer ContactTimes;
    /**
     * Result and ResultStr are set independently, so the text need not match the ContactResult
     * object.
     */
    private ContactResult Result;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public Integer getContactTimes() {
        return ContactTimes;
    }

    public void setContactTimes(Integer contactTimes) {
        ContactTimes = contactTimes;
    }

    public wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult getResult() {
        return Result;
    }

    public void setResult(wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult result) {
        Result = result;
    }

    public String getResultStr() {
        return ResultStr;
    }

    public void setResultStr(String resultStr) {
        ResultStr = resultStr;
    }

    public FocusCusStatus getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(FocusCusStatus focusCus) {
        FocusCus = focusCus;
    }

    public String getFocusCusStr() {
        return FocusCusStr;
    }

    public void setFocusCusStr(String focusCusStr) {
        FocusCusStr = focusCusStr;
    }

    private String ResultStr;
    private FocusCusStatus FocusCus;
    /**
     * FocusCusStr is separate from FocusCus; setting one leaves the other as it was.
     */
    private String FocusCusStr;

    private String SecondResultModel;

    public String getSecondResultModel() {
        return SecondResultModel;
    }

    public void setSecondResultModel(String secondResultModel) {
        SecondResultModel = secondResultModel;
    }

    /**
     * Object.clone makes a shallow copy: the copy's fields point to the same CallStatus, FocusCus
     * and Result objects as the original, while reassigning a field on either object leaves the
     * other untouched. The return type is Object, so callers cast the result back.
     */
    @Override
    public Object clone() {
        ApiCustomerModel model=null;
        try {
            // Because the class implements Cloneable, Object.clone does not throw here and model
            // holds the copy. Without Cloneable, the exception would be swallowed and null
            // returned.
            model  =(ApiCustomerModel) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return model;
    }

    @Override
    public String toString() {
        // InitialTalkRecord, InitialLevel, NextContactTime, NextMainTainDate, CarModel, CarNo,
        // DueDays, LastContactTime and LastTalkRecord are left out. Result, FocusCus and
        // CallStatus print through their own toString, and null fields print as null.
        return "ApiCustomerModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Brand='" + Brand + '\'' +
                ", Series='" + Series + '\'' +
                ", ContactTimes=" + ContactTimes +
                ", Result=" + Result +
                ", ResultStr='" + ResultStr + '\'' +
                ", FocusCus=" + FocusCus +
                ", FocusCusStr='" + FocusCusStr + '\'' +
                ", SecondResultModel='" + SecondResultModel + '\'' +
                ", SparePhone='" + SparePhone + '\'' +
                ", CallStatus=" + CallStatus +
                ", IsOwner=" + IsOwner +
                ", activityId='" + activityId + '\'' +
                '}';
    }
}
