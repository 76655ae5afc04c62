/*
 * Holds a user record of five string fields and one UserType; every member is a plain
 * getter/setter pair or toString, with no validation or conversion, so values such as CreateTime
 * stay exactly as supplied.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

/**
 * 用户model
 */
public class UserInfoModel {

    private String Id;

    private String LoginName;

    private String Name;

    private String UniqeId;

    private String CreateTime;

    /**
     * A UserType constant; UserType.parse turns codes outside 0–2 into 无 instead of failing.
     */
    private UserType Type;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUniqeId() {
        return UniqeId;
    }

    public void setUniqeId(String uniqeId) {
        UniqeId = uniqeId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public UserType getType() {
        return Type;
    }

    public void setType(UserType type) {
        Type = type;
    }

    @Override
    public String toString() {
        // String fields are quoted even when null, e.g. Name='null', while Type prints the
        // constant's name because UserType does not override toString.
        return "UserInfoModel{" +
                "Id='" + Id + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", Name='" + Name + '\'' +
                ", UniqeId='" + UniqeId + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Type=" + Type +
                '}';
    }
}
