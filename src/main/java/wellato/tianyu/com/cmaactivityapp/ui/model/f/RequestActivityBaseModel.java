/*
 * Carries one activity's data: id, name, code, remark, a type number and a brand list. It also
 * holds three lists of RequestActivitySecondResultModel, split by outcome into joined, not joined
 * and pending. The start and end dates appear twice, once as strings and once as java.util.Date
 * values. Each form is written by its own setter, so nothing keeps BeginDate and beginDate_d in
 * agreement.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.Date;
import java.util.List;

/**
 * 参加新建活动时的数据
 */
public class RequestActivityBaseModel {
    private String Id;//	活动列表ID
    private String Name;// 活动名称，
    private String BeginDate;// 开始时间，
    private String EndDate;// 结束时间，
    private String Remark;// 备注
    private String Code;//	代码
    /**
     * A primitive int, so it reads 0 when never set. It is also the only field left out of
     * toString.
     */
    private int AcType;

    private List<String> BrandList;

    /**
     * These Date values are separate from the string dates. A caller that fills one form must fill
     * the other itself if both are read later.
     */
    private Date beginDate_d;
    private Date endDate_d;
    /**
     * The three outcome lists are independent. No method here stops one entry from appearing in
     * several lists or in none.
     */
    private List<RequestActivitySecondResultModel> JoinAc;
    private List<RequestActivitySecondResultModel> NotJoinAc;
    private List<RequestActivitySecondResultModel> PendingAc;// 待联系

    public int getAcType() {
        return AcType;
    }

    public void setAcType(int acType) {
        AcType = acType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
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

    public List<String> getBrandList() {
        return BrandList;
    }

    public void setBrandList(List<String> brandList) {
        BrandList = brandList;
    }

    public Date getBeginDate_d() {
        return beginDate_d;
    }

    public void setBeginDate_d(Date beginDate_d) {
        this.beginDate_d = beginDate_d;
    }

    public Date getEndDate_d() {
        return endDate_d;
    }

    public void setEndDate_d(Date endDate_d) {
        this.endDate_d = endDate_d;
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

    /**
     * The Date fields print through Date.toString, which uses the JVM's default time zone. The
     * string dates print exactly as stored.
     */
    @Override
    public String toString() {
        return "RequestActivityBaseModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", BeginDate='" + BeginDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", Remark='" + Remark + '\'' +
                ", Code='" + Code + '\'' +
                ", BrandList=" + BrandList +
                ", beginDate_d=" + beginDate_d +
                ", endDate_d=" + endDate_d +
                ", JoinAc=" + JoinAc +
                ", NotJoinAc=" + NotJoinAc +
                ", PendingAc=" + PendingAc +
                '}';
    }
}
