package wellato.tianyu.com.cmaactivityapp.ui.model.f;

import java.util.List;

/**
 * 删除客户 request body: the IDs of the customers to delete.
 */
public class RequestDelCusModel {

    private List<String> CustomerIDs;

    public void setCustomerIDs(List<String> customerIDs) {
        CustomerIDs = customerIDs;
    }
}
