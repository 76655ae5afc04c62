/*
 * Holds an employee name with four Integer counts, each stored and returned as given through plain
 * accessors.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiFocusCusDetail implements Serializable {
    private String EmpName;

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public Integer getAllotClues() {
        return AllotClues;
    }

    public void setAllotClues(Integer allotClues) {
        AllotClues = allotClues;
    }

    public Integer getNoCallNums() {
        return NoCallNums;
    }

    public void setNoCallNums(Integer noCallNums) {
        NoCallNums = noCallNums;
    }

    public Integer getEnterNums() {
        return EnterNums;
    }

    public void setEnterNums(Integer enterNums) {
        EnterNums = enterNums;
    }

    public Integer getNoConfirmNums() {
        return NoConfirmNums;
    }

    public void setNoConfirmNums(Integer noConfirmNums) {
        NoConfirmNums = noConfirmNums;
    }

    /**
     * The counts start null, and no relation among them is enforced; for example, EnterNums is not
     * limited by AllotClues here.
     */
    private Integer AllotClues;

    private Integer NoCallNums;

    private Integer EnterNums;

    private Integer NoConfirmNums;

    @Override
    public String toString() {
        // Prints every field. Unset counts appear as null, for example AllotClues=null, so a log
        // line can tell an unset count from 0.
        return "ApiFocusCusDetail{" +
                "EmpName='" + EmpName + '\'' +
                ", AllotClues=" + AllotClues +
                ", NoCallNums=" + NoCallNums +
                ", EnterNums=" + EnterNums +
                ", NoConfirmNums=" + NoConfirmNums +
                '}';
    }
}
