/*
 * Holds the data for one activity as plain fields, each with a getter and setter that store and
 * return the value unchanged. Nothing here checks, copies or fills in values beyond Java's own
 * defaults. Dates are strings, status and target mode are enums, and most counts are Integer
 * boxes. Three lists of RequestActivitySecondResultModel sit beside a brand list, and permission
 * flags live in the nested EmpAuthorityBean, reached through getEmpAuthority. Both classes
 * implement Serializable and declare no serialVersionUID, so Java derives one from the class
 * shape, and adding or removing a field makes instances written before the change unreadable.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;
import java.util.List;

public class ActivityBaseModel implements Serializable {
  private String Id;
  private String Name;
  /**
   * Begin and end dates stay raw strings: nothing here parses them or checks that BeginDate comes
   * before EndDate.
   */
  private String BeginDate;
  private String EndDate;
  private String Remark;
  private String DeletedTime;
  private String Code;
  private EmpRole EmpRole;
  private wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType TargetType;
  private String EmpName;
  private wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus ActivityStatus;
  private String CreatedUser;
  /**
   * EmpCount, CustomerCount and TargetSeted are Integer objects that stay null until set;
   * assigning a getter result to an int unboxes it and throws NullPointerException when it is
   * null.
   */
  private Integer EmpCount;
  private Integer CustomerCount;
  private Integer TargetSeted;
  private List<IdNameModel> BrandList;
  /**
   * JoinAc, NotJoinAc and PendingAc are independent lists; no code here keeps them disjoint or
   * matches their sizes to EmpCount or CustomerCount.
   */
  private List<RequestActivitySecondResultModel> JoinAc;
  private List<RequestActivitySecondResultModel> NotJoinAc;
  private List<RequestActivitySecondResultModel> PendingAc;
  /**
   * BeforeEmpCount is a primitive int, so it reads 0 when never set, unlike the Integer counts
   * above, which read null.
   */
  private int BeforeEmpCount;
  /**
   * IsSetSms is shared by two accessor pairs, isSetSms with setSetSms and isIsSetSms with
   * setIsSetSms; whichever pair writes it, both getters return the same value.
   */
  private boolean IsSetSms;
  private String OrderLogo;
  private Integer AcType;
  private EmpAuthorityBean EmpAuthority;

  public Integer getAcType() {
    return AcType;
  }

  public void setAcType(Integer acType) {
    AcType = acType;
  }

  public boolean isSetSms() {
    return IsSetSms;
  }

  public void setSetSms(boolean setSms) {
    IsSetSms = setSms;
  }

  /**
   * ActiveStatus is a primitive int that starts at 0 and is not tied to the ActivityStatus enum
   * field; setting one leaves the other unchanged.
   */
  private int ActiveStatus;

  public int getActiveStatus() {
    return ActiveStatus;
  }

  public void setActiveStatus(int activeStatus) {
    ActiveStatus = activeStatus;
  }

  public Integer getEmpCount() {
    return EmpCount;
  }

  public void setEmpCount(Integer empCount) {
    EmpCount = empCount;
  }

  public Integer getCustomerCount() {
    return CustomerCount;
  }

  public void setCustomerCount(Integer customerCount) {
    CustomerCount = customerCount;
  }

  public Integer getTargetSeted() {
    return TargetSeted;
  }

  public void setTargetSeted(Integer targetSeted) {
    TargetSeted = targetSeted;
  }

  /**
   * Returns the stored list itself, not a copy, so edits a caller makes to it show up in this
   * object; the same holds for the three result lists below.
   */
  public List<IdNameModel> getBrandList() {
    return BrandList;
  }

  public void setBrandList(List<IdNameModel> brandList) {
    BrandList = brandList;
  }

  public String getCreatedUser() {
    return CreatedUser;
  }

  public void setCreatedUser(String createdUser) {
    CreatedUser = createdUser;
  }


  public wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus getActivityStatus() {
    return ActivityStatus;
  }

  public void setActivityStatus(wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus activityStatus) {
    ActivityStatus = activityStatus;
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

  public String getBeginDate() {
    return BeginDate;
  }

  public void setBeginDate(String beginDate) {
    BeginDate = beginDate;
  }

  public String getEndDate() {
    return EndDate;
  }

  public void setEndDate(String endDate) {
    EndDate = endDate;
  }

  public String getRemark() {
    return Remark;
  }

  public void setRemark(String remark) {
    Remark = remark;
  }

  public String getDeletedTime() {
    return DeletedTime;
  }

  public void setDeletedTime(String deletedTime) {
    DeletedTime = deletedTime;
  }

  public String getCode() {
    return Code;
  }

  public void setCode(String code) {
    Code = code;
  }

  public EmpRole getEmpRole() {
    return EmpRole;
  }

  public void setEmpRole(EmpRole empRole) {
    EmpRole = empRole;
  }

  public wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType getTargetType() {
    return TargetType;
  }

  public void setTargetType(wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType targetType) {
    TargetType = targetType;
  }

  public List<RequestActivitySecondResultModel> getJoinAc() {
    return JoinAc;
  }

  public void setJoinAc(List<RequestActivitySecondResultModel> joinAc) {
    JoinAc = joinAc;
  }

  public List<RequestActivitySecondResultModel> getNotJoinAc() {
    return NotJoinAc;
  }

  public void setNotJoinAc(List<RequestActivitySecondResultModel> notJoinAc) {
    NotJoinAc = notJoinAc;
  }

  public List<RequestActivitySecondResultModel> getPendingAc() {
    return PendingAc;
  }

  public void setPendingAc(List<RequestActivitySecondResultModel> pendingAc) {
    PendingAc = pendingAc;
  }

  public int getBeforeEmpCount() {
    return BeforeEmpCount;
  }

  public void setBeforeEmpCount(int beforeEmpCount) {
    BeforeEmpCount = beforeEmpCount;
  }

  public boolean isIsSetSms() {
    return IsSetSms;
  }

  public void setIsSetSms(boolean isSetSms) {
    IsSetSms = isSetSms;
  }

  public String getOrderLogo() {
    return OrderLogo;
  }

  public void setOrderLogo(String orderLogo) {
    OrderLogo = orderLogo;
  }

  @Override
  public String toString() {
    // Builds the text by string concatenation, so null fields print as null and each list prints
    // through its elements' own toString; string fields are wrapped in single quotes, while enums
    // and numbers are not.
    return "ActivityBaseModel{" +
            "Id='" + Id + '\'' +
            ", Name='" + Name + '\'' +
            ", BeginDate='" + BeginDate + '\'' +
            ", EndDate='" + EndDate + '\'' +
            ", Remark='" + Remark + '\'' +
            ", DeletedTime='" + DeletedTime + '\'' +
            ", Code='" + Code + '\'' +
            ", EmpRole=" + EmpRole +
            ", TargetType=" + TargetType +
            ", EmpName='" + EmpName + '\'' +
            ", ActivityStatus=" + ActivityStatus +
            ", CreatedUser='" + CreatedUser + '\'' +
            ", EmpCount=" + EmpCount +
            ", CustomerCount=" + CustomerCount +
            ", TargetSeted=" + TargetSeted +
            ", BrandList=" + BrandList +
            ", JoinAc=" + JoinAc +
            ", NotJoinAc=" + NotJoinAc +
            ", PendingAc=" + PendingAc +
            ", BeforeEmpCount=" + BeforeEmpCount +
            ", IsSetSms=" + IsSetSms +
            ", OrderLogo='" + OrderLogo + '\'' +
            '}';
  }

  public EmpAuthorityBean getEmpAuthority() {
    return EmpAuthority;
  }

  public void setEmpAuthority(EmpAuthorityBean empAuthority) {
    EmpAuthority = empAuthority;
  }

  /**
   * Five boolean permission flags, each false until its setter is called; as a static nested
   * Serializable class it needs no outer instance and is written along with the outer object.
   */
  public static class EmpAuthorityBean implements Serializable {
    private boolean ManageEmp;
    private boolean ManageCustomer;
    private boolean SetTarget;
    private boolean SetMessageTemp;
    private boolean ExportData;

    public boolean isManageEmp() {
      return ManageEmp;
    }

    public void setManageEmp(boolean ManageEmp) {
      this.ManageEmp = ManageEmp;
    }

    public boolean isManageCustomer() {
      return ManageCustomer;
    }

    public void setManageCustomer(boolean ManageCustomer) {
      this.ManageCustomer = ManageCustomer;
    }

    public boolean isSetTarget() {
      return SetTarget;
    }

    public void setSetTarget(boolean SetTarget) {
      this.SetTarget = SetTarget;
    }

    public boolean isSetMessageTemp() {
      return SetMessageTemp;
    }

    public void setSetMessageTemp(boolean SetMessageTemp) {
      this.SetMessageTemp = SetMessageTemp;
    }

    public boolean isExportData() {
      return ExportData;
    }

    public void setExportData(boolean ExportData) {
      this.ExportData = ExportData;
    }
  }
}
