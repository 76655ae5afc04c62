/*
 * Pairs an ID with a Name through plain accessors; unlike most models beside it, it does not
 * implement Serializable.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

public class ActivityModel {
  private String ID;
  private String Name;

  public String getID() {
    return ID;
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  @Override
  public String toString() {
    return "ActivityModel{" +
            "ID='" + ID + '\'' +
            ", Name='" + Name + '\'' +
            '}';
  }
}
