/*
 * Holds customer and vehicle details plus a contact result for one activity as plain get/set
 * properties. Every field is a reference that stays null until its setter runs, and nothing is
 * checked or derived. toString prints only the identity, contact and result fields and leaves out
 * the vehicle fields.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

public class RequestCustomerInfoModel {

    /**
     * Vehicle details are all kept as strings, so mileage and the like are neither parsed nor
     * checked here.
     */
    private String CarNo;
    private String FrameNum;
    private String Mileage;
    private String CarModel;
    /**
     * Kept as text in whatever format the caller supplies; no date parsing happens here.
     */
    private String NextMainTainDate;
    private String SparePhone;
    private String ActivityID;
    private String EmpID;    //员工ID
    private String Name;
    /**
     * Phone and SparePhone are independent strings; neither is normalized or compared with the
     * other.
     */
    private String Phone;
    private String Brand;
    private String Series;
    /**
     * Result is a ContactResult value, while the second result is stored only as the string ID in
     * SecondResultID.
     */
    private ContactResult Result;
    private String SecondResultID;
    private String TalkRecord;

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getFrameNum() {
        return FrameNum;
    }

    public void setFrameNum(String frameNum) {
        FrameNum = frameNum;
    }

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getNextMainTainDate() {
        return NextMainTainDate;
    }

    public void setNextMainTainDate(String nextMainTainDate) {
        NextMainTainDate = nextMainTainDate;
    }

    public String getSparePhone() {
        return SparePhone;
    }

    public void setSparePhone(String sparePhone) {
        SparePhone = sparePhone;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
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

    public ContactResult getResult() {
        return Result;
    }

    public void setResult(ContactResult result) {
        Result = result;
    }

    public String getSecondResultID() {
        return SecondResultID;
    }

    public void setSecondResultID(String secondResultID) {
        SecondResultID = secondResultID;
    }

    public String getTalkRecord() {
        return TalkRecord;
    }

    public void setTalkRecord(String talkRecord) {
        TalkRecord = talkRecord;
    }

    @Override
    public String toString() {
        // Does not print CarNo, FrameNum, Mileage, CarModel or NextMainTainDate. It prints
        // SecondResultID without the quotes the other string fields get.
        return "RequestCustomerInfoModel{" +
                "ActivityID='" + ActivityID + '\'' +
                ", EmpID='" + EmpID + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Brand='" + Brand + '\'' +
                ", Series='" + Series + '\'' +
                ", SparePhone='" + SparePhone + '\'' +
                ", Result=" + Result +
                ", SecondResultID=" + SecondResultID +
                ", TalkRecord='" + TalkRecord + '\'' +
                '}';
    }
}
