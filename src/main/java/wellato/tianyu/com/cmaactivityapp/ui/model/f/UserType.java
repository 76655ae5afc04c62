/*
 * Maps user type codes 0, 1 and 2 to three constants, converting through parse on the way in and
 * through getType on the way out.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum UserType implements GsonEnum<UserType> {
    无(0),
    前端用户(1),
    系统用户(2);

    private final int type;

    private UserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static UserType parse(String val) {

        int intVal = Integer.valueOf(val);

        switch (intVal) {

            case 0:
                return UserType.无;
            case 1:
                return UserType.前端用户;
            case 2:
                return UserType.系统用户;
            // Any other code, e.g. 7, falls back to 无 instead of throwing; only non-numeric text
            // fails, inside Integer.valueOf.
            default:
                return UserType.无;

        }
    }

    @Override
    public UserType deserialize(String val) {
        return parse(val);
    }

    @Override
    public String serialize() {
        return getType() + "";
    }
}
