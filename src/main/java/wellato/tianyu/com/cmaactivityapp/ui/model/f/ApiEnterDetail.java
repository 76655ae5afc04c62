/*
 * Holds an employee's target, entered count and rate as independent values with plain accessors;
 * TargetRate is not computed from EmpTarget and EnterClues.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ApiEnterDetail implements Serializable {
    private String EmpId;

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public Integer getEmpTarget() {
        return EmpTarget;
    }

    public void setEmpTarget(Integer empTarget) {
        EmpTarget = empTarget;
    }

    public Integer getEnterClues() {
        return EnterClues;
    }

    public void setEnterClues(Integer enterClues) {
        EnterClues = enterClues;
    }

    public String getTargetRate() {
        return TargetRate;
    }

    public void setTargetRate(String targetRate) {
        TargetRate = targetRate;
    }

    private String EmpName;
    private Integer EmpTarget;

    private Integer EnterClues;

    /**
     * TargetRate is text while EmpTarget and EnterClues are Integer, so checking the rate against
     * the counts needs parsing, and nothing here keeps the three consistent.
     */
    private String TargetRate;

    @Override
    public String toString() {
        // Quotes the String fields and prints the Integer fields bare; unset fields show as null.
        return "ApiEnterDetail{" +
                "EmpId='" + EmpId + '\'' +
                ", EmpName='" + EmpName + '\'' +
                ", EmpTarget=" + EmpTarget +
                ", EnterClues=" + EnterClues +
                ", TargetRate='" + TargetRate + '\'' +
                '}';
    }
}
