/*
 * Codes each constant as 0, 1 or 2 and round-trips through serialize and parse.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum FocusCusStatus implements GsonEnum<FocusCusStatus> {
    /**
     * 非重点客户
     */
    非重点客户(0),
    /**
     * 重点客户
     */
    重点客户(1),
    /**
     * 查无
     */
    无(2),
    ;
    private final int type;

    FocusCusStatus(final int type) {
        this.type = type;
    }

    /**
     * Unlike the other enums here, any number other than 0 or 1 maps to 无 instead of throwing:
     * "2", "7" and "-1" all give 无. Null or non-numeric text still throws NumberFormatException.
     */
    public static FocusCusStatus parse(String json) {
        int j = Integer.valueOf(json);
        switch (j) {
            case 0:
                return 非重点客户;
            case 1:
                return 重点客户;
        }
        return 无;
    }


    public int getType() {
        return type;
    }

    @Override
    public FocusCusStatus deserialize(String json) {
        return parse(json);
    }

    @Override
    public String serialize() {
        return String.valueOf(getType());
    }
}
