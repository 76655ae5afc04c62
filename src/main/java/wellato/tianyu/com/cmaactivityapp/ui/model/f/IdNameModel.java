/*
 * Pairs an id with a display name; both stay null until set, and toString labels the field Id as
 * lowercase id. It is Serializable, so it can pass whole through Java serialization.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class IdNameModel implements Serializable {

    /**
     * Id : 63561d9b82e14b36aebdd7ee49faeb95
     * Name : 市场部
     */

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }


    @Override
    public String toString() {
        return "IdNameModel{" +
                "id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }
}
