/*
 * Holds a SecondResult code, its SecondResultStr text and an EnterClues count as independent
 * values with plain accessors.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiEnterEmpDetail implements Serializable {

    public Integer getSecondResult() {
        return SecondResult;
    }

    public void setSecondResult(Integer secondResult) {
        SecondResult = secondResult;
    }

    public String getSecondResultStr() {
        return SecondResultStr;
    }

    public void setSecondResultStr(String secondResultStr) {
        SecondResultStr = secondResultStr;
    }

    public Integer getEnterClues() {
        return EnterClues;
    }

    public void setEnterClues(Integer enterClues) {
        EnterClues = enterClues;
    }

    /**
     * SecondResult and SecondResultStr are set separately, so the text is not derived from the
     * code and can disagree with it. Both Integer fields start null.
     */
    private Integer SecondResult;

    private String SecondResultStr;

    private Integer EnterClues;

    @Override
    public String toString() {
        return "ApiEnterEmpDetail{" +
                "SecondResult=" + SecondResult +
                ", SecondResultStr='" + SecondResultStr + '\'' +
                ", EnterClues=" + EnterClues +
                '}';
    }
}
