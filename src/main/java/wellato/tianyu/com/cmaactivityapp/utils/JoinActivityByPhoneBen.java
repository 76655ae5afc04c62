/*
 * Serializable holder that pairs one activity code with a list of phone numbers; setPhones keeps
 * the given list reference and getPhones hands that same reference back.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import java.io.Serializable;
import java.util.List;

public class JoinActivityByPhoneBen implements Serializable {
    ///活动id
    private String Code;
    ///手机号
    private List<String> Phones;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public List<String> getPhones() {
        return Phones;
    }

    public void setPhones(List<String> phones) {
        Phones = phones;
    }
}
