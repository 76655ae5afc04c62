package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.BaseReturnModel;

/**
 * 通用返回: the status fields plus Data as plain text (a message, a count, a version or a URL).
 */
public class Return extends BaseReturnModel {

    private String Data;

    public String getData() {
        return Data;
    }
}
