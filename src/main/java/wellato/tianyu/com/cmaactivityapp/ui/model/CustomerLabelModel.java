package wellato.tianyu.com.cmaactivityapp.ui.model;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerLabelModel;

/**
 * 客户标签: a label attached to a Customer, the same as ApiCustomerLabelModel.
 */
public class CustomerLabelModel extends ApiCustomerLabelModel {
}
