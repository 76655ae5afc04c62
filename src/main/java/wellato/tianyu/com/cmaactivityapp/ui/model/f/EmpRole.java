/*
 * Codes employee roles as 0 to 3; serialize writes the code as text and deserialize parses it back
 * through parse.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum EmpRole implements GsonEnum<EmpRole> {
    /**
     * 超管
     */
    超管(0),
    /**
     * 管理员
     */
    管理员(1),
    /**
     * 参与者
     */
    参与者(2),
    /**
     * 未参加
     */
    未参加(3),
    ;
    private final int type;

    EmpRole(final int type) {
        this.type = type;
    }

    /**
     * 根据数值解析出员工角色
     */
    public static EmpRole parse(String json) {
        // Null or non-numeric text throws NumberFormatException; numbers outside 0 to 3, e.g. "4"
        // or "-1", throw IllegalArgumentException. The constants appear in code order, but parse
        // maps each number through an explicit case, so reordering the constants would not change
        // decoding.
        int j = Integer.valueOf(json);
        switch (j) {
            case 0:
                return 超管;
            case 1:
                return 管理员;
            case 2:
                return 参与者;
            case 3:
                return 未参加;
        }
        throw new IllegalArgumentException("There is not enum names with [" + j + "] of type EmpRole exists! ");
    }


    public int getType() {
        return type;
    }

    @Override
    public EmpRole deserialize(String json) {
        return parse(json);
    }

    @Override
    public String serialize() {
        return String.valueOf(getType());
    }


}
