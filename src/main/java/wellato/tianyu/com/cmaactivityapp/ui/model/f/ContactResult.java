/*
 * Codes a contact outcome as 0, 1 or 2; serialize emits that code as a string and deserialize
 * parses it back, so the two round-trip, e.g. 参加 → "1" → 参加.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum ContactResult implements GsonEnum<ContactResult> {
    /**
     * 待定
     */
    待定(0),
    /**
     * 参加
     */
    参加(1),
    /**
     * 不参加
     */
    不参加(2),
    ;
    private final int type;

    ContactResult(final int type) {
        this.type = type;
    }

    /**
     * 根据数值解析出联系结果
     */
    public static ContactResult parse(String json) {
        // Null or non-numeric text throws NumberFormatException here; a valid number that is not
        // 0, 1 or 2 reaches the IllegalArgumentException below.
        int j = Integer.valueOf(json);
        switch (j) {
            case 0:
                return 待定;
            case 1:
                return 参加;
            case 2:
                return 不参加;
        }
        throw new IllegalArgumentException("There is not enum names with [" + j + "] of type ContactResult exists! ");
    }


    public int getType() {
        return type;
    }

    @Override
    public String serialize() {
        return String.valueOf(getType());
    }

    @Override
    public ContactResult deserialize(String json) {
        return parse(json);
    }
}
