/*
 * Bundles a code with lists of phone numbers and user IDs as plain get/set properties.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.ArrayList;

public class RequestJoinActivityModel {

    /**
     * Both lists are stored and returned by reference, so the caller's later edits to them show up
     * in this object.
     */
    private ArrayList<String> Phones;
    private ArrayList<String> UserIDs;
    private String Code;

    public ArrayList<String> getPhones() {
        return Phones;
    }

    public void setPhones(ArrayList<String> phones) {
        Phones = phones;
    }

    public ArrayList<String> getUserIDs() {
        return UserIDs;
    }

    public void setUserIDs(ArrayList<String> userIDs) {
        UserIDs = userIDs;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    @Override
    public String toString() {
        // Leaves Phones out of the printed string.
        return "RequestJoinActivityModel{" +
                "UserIDs=" + UserIDs +
                ", Code='" + Code + '\'' +
                '}';
    }
}
