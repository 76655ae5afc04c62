/*
 * Contact-method enum whose numeric code is its JSON form: serialize gives the code as text, and
 * deserialize parses it back through parse.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

/**
 * 联系方式. The constant names are shown to the user.
 */
public enum ContactType implements GsonEnum<ContactType> {
    去电(0),
    微信(1),
    来电(2),
    其它(3);
    private final int type;

    ContactType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Parses the text as an int, so "2" gives 来电. Non-numeric text throws NumberFormatException,
     * and a number outside 0 to 3 throws IllegalArgumentException.
     */
    public static ContactType parse(String json) {
        int j = Integer.valueOf(json);
        switch (j) {
            case 0:
                return 去电;
            case 1:
                return 微信;
            case 2:
                return 来电;
            case 3:
                return 其它;
        }
        throw new IllegalArgumentException("There is not enum names with [" + j + "] of type ContactType exists! ");
    }

    @Override
    public String serialize() {
        return String.valueOf(getType());
    }

    @Override
    public ContactType deserialize(String json) {
        return parse(json);
    }
}
