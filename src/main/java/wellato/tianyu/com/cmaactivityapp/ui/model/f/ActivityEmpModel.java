/*
 * Describes one employee: id, name, target text, phone and role, plus the boolean InActivity and a
 * separate isCheck flag, all exposed through plain getters and setters.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.io.Serializable;

public class ActivityEmpModel implements Serializable {
  private String Id;
  private String Name;
  /**
   * EmpTarget is kept as a string, not a number, so callers must parse it themselves before doing
   * arithmetic with it.
   */
  private String EmpTarget;
  private String Phone;
  private EmpRole Role;
  private boolean InActivity;
  /**
   * isCheck starts false and, being an ordinary field, is written by Java serialization and shown
   * by toString like the others.
   */
  private boolean isCheck = false;

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean check) {
    isCheck = check;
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

  public String getEmpTarget() {
    return EmpTarget;
  }

  public void setEmpTarget(String empTarget) {
    EmpTarget = empTarget;
  }

  public String getPhone() {
    return Phone;
  }

  public void setPhone(String phone) {
    Phone = phone;
  }

  public EmpRole getRole() {
    return Role;
  }

  public void setRole(EmpRole role) {
    Role = role;
  }

  public boolean isInActivity() {
    return InActivity;
  }

  public void setInActivity(boolean inActivity) {
    InActivity = inActivity;
  }

  @Override
  public String toString() {
    return "ActivityEmpModel{" +
            "Id='" + Id + '\'' +
            ", Name='" + Name + '\'' +
            ", EmpTarget='" + EmpTarget + '\'' +
            ", Phone='" + Phone + '\'' +
            ", Role=" + Role +
            ", InActivity=" + InActivity +
            ", isCheck=" + isCheck +
            '}';
  }
}
