/*
 * Codes each constant as 1, 2 or 3, with no constant for 0; serialize writes the code as a decimal
 * string and deserialize feeds it to parse.
 */
package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnum;

public enum CustomerSource implements GsonEnum<CustomerSource> {
    /**
     * 新增
     */
    新增(1),
    /**
     * 通讯录导入
     */
    通讯录导入(2),
    /**
     * 文件导入
     */
    文件导入(3);
    private final int type;

    CustomerSource(final int type) {
        this.type = type;
    }

    /**
     * 根据数值解析出客户来源
     */
    public static CustomerSource parse(String json) {
        // Text such as "0" or "4" parses as a number but matches no case and throws
        // IllegalArgumentException; non-numeric text throws NumberFormatException here.
        int j = Integer.valueOf(json);
        switch (j) {
            case 1:
                return 新增;
            case 2:
                return 通讯录导入;
            case 3:
                return 文件导入;
        }
        throw new IllegalArgumentException("There is not enum names with [" + j + "] of type Gender exists! ");
    }


    public int getType() {
        return type;
    }

    @Override
    public CustomerSource deserialize(String json) {
        return parse(json);
    }

    @Override
    public String serialize() {
        return String.valueOf(getType());
    }
}
