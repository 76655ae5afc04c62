package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

/**
 * Which flow a shared screen serves; passed between screens as a Serializable extra.
 */
public class Enums {

    /**
     * Extra "viewType" of SetPhoneActivity, VerificatePhoneAcitivty and SetPassWordActivity.
     */
    public enum LoginBaseViewType {
        注册,
        忘记密码
    }

    /**
     * Extra "viewtype" of SetEmpForCusActivity: one customer, or the customers chosen in a list.
     */
    public enum SetEmpForCusViewType {
        单个添加,
        群体分配
    }
}
