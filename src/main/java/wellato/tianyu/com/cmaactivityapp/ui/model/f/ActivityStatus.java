/*
 * Maps activity states to integer codes: serialize writes a constant's code as text, and
 * deserialize passes text to parse to get the constant back.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum ActivityStatus implements GsonEnum<ActivityStatus> {
  进行中(1),
  已结束(2);
  private final int type;

  ActivityStatus(int i) {
    this.type = i;
  }

  public static ActivityStatus parse(String type) {
    // Null or non-numeric text throws NumberFormatException here; a number other than 1 or 2, such
    // as 3, throws IllegalArgumentException below.
    int name = Integer.valueOf(type);
    switch (name) {
      case 1:
        return ActivityStatus.进行中;
      case 2:
        return ActivityStatus.已结束;
      default:
        throw new IllegalArgumentException(
                "There is not enum names with [" + name + "] of type ActivityStatus exists! ");
    }
  }

  public int getType() {
    return type;
  }

  @Override
  public ActivityStatus deserialize(String value) {
    return parse(value);
  }

  @Override
  public String serialize() {
    return "" + getType();
  }
}
