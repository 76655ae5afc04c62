/*
 * Maps each constant to an integer code of 0, 1 or 2 and converts both ways through the GsonEnum
 * contract: serialize writes the code as a decimal string, and deserialize hands the string to
 * parse.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

import java.io.Serializable;

public enum CallStatus implements GsonEnum<CallStatus>, Serializable {
    /**
     * 未接通
     */
    未接通(0),
    /**
     * 已接通
     */
    已接通(1),
    无(2);
    private final int type;

    CallStatus(final int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

    /**
     * Integer.valueOf throws NumberFormatException for null or non-numeric text; a number outside
     * 0 to 2, such as "3", falls past the switch into the IllegalArgumentException.
     */
    public static CallStatus parse(String json) {
        int j = Integer.valueOf(json);
        switch (j) {
            case 0:
                return 未接通;
            case 1:
                return 已接通;
            case 2:
                return 无;
        }
        throw new IllegalArgumentException("There is not enum names with [" + j + "] of type CallStatus exists! ");
    }


    @Override
    public String serialize() {
        return String.valueOf(getType());
    }

    @Override
    public CallStatus deserialize(String json) {
        return parse(json);
    }
}
