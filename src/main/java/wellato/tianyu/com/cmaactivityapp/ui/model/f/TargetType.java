/*
 * Three target types map to the int codes 0, 1 and 2; serialize writes a constant's code as
 * decimal text, and deserialize reads it back through parse, so 按个人, for example, round-trips as
 * "2".
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

/**
 * 目标类型
 */
public enum TargetType implements GsonEnum<TargetType> {

    未设置(0),
    按总数(1),
    按个人(2);

    private final int type;

    private TargetType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static TargetType parse(String val) {

        int intVal = Integer.valueOf(val);

        switch (intVal) {

            case 0:
                return TargetType.未设置;
            case 1:
                return TargetType.按总数;
            case 2:
                return TargetType.按个人;
            // Unknown codes such as "3" throw IllegalArgumentException, while non-numeric text
            // already fails earlier in Integer.valueOf with NumberFormatException.
            default:
                throw new IllegalArgumentException(
                        "There is not enum names with [" + intVal + "] of type TargetType exists! ");

        }
    }

    @Override
    public TargetType deserialize(String val) {
        return parse(val);
    }

    @Override
    public String serialize() {
        return getType() + "";
    }

}
