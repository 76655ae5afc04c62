/*
 * Describes one second-level outcome entry with an id, a name and a ContactResult value.
 * RequestActivityBaseModel uses it as the element of its joined, not-joined and pending lists.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

/**
 * 参加新建活动时的数据
 */

public class RequestActivitySecondResultModel implements Serializable {
    private String Id;//主键
    private String Name;//名称
    /**
     * The field has the same name as its type. Inside this class, a bare ContactResult in an
     * expression refers to the field, while in a type position it still names the type.
     */
    private ContactResult ContactResult;// 联系结果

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

    public ContactResult getContactResult() {
        return ContactResult;
    }

    /**
     * The parameter is named result, so the plain assignment needs no this prefix to reach the
     * field.
     */
    public void setContactResult(ContactResult result) {
        ContactResult = result;
    }

    @Override
    public String toString() {
        return "RequestActivitySecondResultModel{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", ContactResult=" + ContactResult +
                '}';
    }
}
