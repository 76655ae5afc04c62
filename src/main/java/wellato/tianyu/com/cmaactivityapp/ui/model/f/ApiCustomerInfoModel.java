/*
 * Holds one customer record as independent properties, each with its own getter and setter that
 * store and return values as given, with no validation, defaults or cross-field logic. Nested data
 * is held by reference: a list of contact logs, a list of customer labels and status objects.
 * Every object-typed field starts null, DueDays starts at 0 and IsOwner at false, so callers must
 * check for null before unboxing or dereferencing. The class is Serializable with no declared
 * serialVersionUID, so the default identifier is computed from the class's shape and changes when
 * members are added, removed or retyped, after which older serialized instances no longer
 * deserialize.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ApiCustomerInfoModel implements Serializable{
    /**
     * Status, ContactTimes and Result are Integer rather than int, so an unset value is null, and
     * unboxing it, as in getStatus() == 1, throws NullPointerException.
     */
    private Integer Status;

    private String FrameNum;

    private String InitTime;

    private String InitialLevel;

    /**
     * DueDays is a primitive int, so an absent value cannot be told apart from a real 0.
     */
    private int DueDays;

    private String Mileage;

    private String CarNo;

    private String CarModel;

    private String NextContactTime;

    private String NextMainTainDate;

    private String InitialTalkRecord;

    /**
     * The field has the same name as the CallStatus type. Inside this class, an expression such as
     * CallStatus.X resolves to the field, not the type, so static members of the type must be
     * reached through the fully qualified name.
     */
    private CallStatus CallStatus;

    /**
     * Because the accessors are named isOwner and setOwner, the JavaBeans property name is owner,
     * while toString prints the field as IsOwner.
     */
    private boolean IsOwner = false;

    private String SparePhone;

    private String EmpId;

    private String EmpName;

    private String Id;

    private String Name;

    private String Phone;

    private String Brand;

    private String Series;

    private Integer ContactTimes;

    /**
     * Result is an Integer here, while ApiCustomerModel types its Result as ContactResult, so
     * copying between the two models needs an explicit conversion.
     */
    private Integer Result;

    private String ResultStr;

    private FocusCusStatus FocusCus;

    /**
     * Contacts starts null, not empty, so code iterating getContacts() must check for null first.
     */
    private List<ApiContactLogModel> Contacts;

    private String SecondResultName;

    private List<ApiCustomerLabelModel> CustomerLabels;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getFrameNum() {
        return FrameNum;
    }

    public void setFrameNum(String frameNum) {
        FrameNum = frameNum;
    }

    public String getInitTime() {
        return InitTime;
    }

    public void setInitTime(String initTime) {
        InitTime = initTime;
    }

    public String getInitialLevel() {
        return InitialLevel;
    }

    public void setInitialLevel(String initialLevel) {
        InitialLevel = initialLevel;
    }

    public int getDueDays() {
        return DueDays;
    }

    public void setDueDays(int dueDays) {
        DueDays = dueDays;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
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

    public String getInitialTalkRecord() {
        return InitialTalkRecord;
    }

    public void setInitialTalkRecord(String initialTalkRecord) {
        InitialTalkRecord = initialTalkRecord;
    }

    public wellato.tianyu.com.cmaactivityapp.ui.model.f.CallStatus getCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(wellato.tianyu.com.cmaactivityapp.ui.model.f.CallStatus callStatus) {
        CallStatus = callStatus;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public String getSparePhone() {
        return SparePhone;
    }

    public void setSparePhone(String sparePhone) {
        SparePhone = sparePhone;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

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

    public Integer getResult() {
        return Result;
    }

    public void setResult(Integer result) {
        Result = result;
    }

    public String getResultStr() {
        return ResultStr;
    }

    public void setResultStr(String resultStr) {
        ResultStr = resultStr;
    }

    public wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus getFocusCus() {
        return FocusCus;
    }

    public void setFocusCus(wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus focusCus) {
        FocusCus = focusCus;
    }

    public List<ApiContactLogModel> getContacts() {
        return Contacts;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getContacts, and the reverse.
     */
    public void setContacts(List<ApiContactLogModel> contacts) {
        Contacts = contacts;
    }

    public List<ApiCustomerLabelModel> getCustomerLabels() {
        return CustomerLabels;
    }

    public void setCustomerLabels(List<ApiCustomerLabelModel> customerLabels) {
        CustomerLabels = customerLabels;
    }

    public String getSecondResultName() {
        return SecondResultName;
    }

    public void setSecondResultName(String secondResultName) {
        SecondResultName = secondResultName;
    }

    @Override
    public String toString() {
        // Status, FrameNum, InitTime, InitialLevel, DueDays, Mileage, CarNo, CarModel,
        // NextContactTime, NextMainTainDate and InitialTalkRecord are left out of this text. Null
        // fields print as null, so an unset Name gives Name='null'. Lists print through their own
        // toString, so an ArrayList holding one unset label prints
        // [ApiCustomerLabelModel{Id='null', Name='null', EmpLabelID='null'}].
        return "ApiCustomerInfoModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", SparePhone='" + SparePhone + '\'' +
                ", EmpId='" + EmpId + '\'' +
                ", EmpName='" + EmpName + '\'' +
                ", Brand='" + Brand + '\'' +
                ", Series='" + Series + '\'' +
                ", ContactTimes=" + ContactTimes +
                ", Result=" + Result +
                ", ResultStr='" + ResultStr + '\'' +
                ", FocusCus=" + FocusCus +
                ", Contacts=" + Contacts +
                ", CustomerLabels=" + CustomerLabels +
                ", SecondResultName='" + SecondResultName + '\'' +
                ", CallStatus=" + CallStatus +
                ", IsOwner=" + IsOwner +
                '}';
    }
}
