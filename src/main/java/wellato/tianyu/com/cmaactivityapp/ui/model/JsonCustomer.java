/*
 * Request body for a new customer, filled through setters and serialized by field name, so each
 * field name is a JSON key.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model;

import java.util.List;

/**
 * 新增客户 request body. SecondResultID stays null unless set.
 */
public class JsonCustomer {

    private String Name;

    private String Phone;

    private String CarSeries;

    private String CarModel;

    private int Result;

    /**
     * Boxed Integer rather than int, so an unset value stays null and Gson leaves it out of the
     * JSON instead of sending 0.
     */
    private Integer SecondResultID;

    private String TalkRecord;

    private List<String> EmpLabels;

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setCarSeries(String carSeries) {
        CarSeries = carSeries;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public void setResult(int result) {
        Result = result;
    }

    public void setSecondResultID(int secondResultID) {
        SecondResultID = secondResultID;
    }

    public void setTalkRecord(String talkRecord) {
        TalkRecord = talkRecord;
    }

    public void setEmpLabels(List<String> empLabels) {
        EmpLabels = empLabels;
    }
}
