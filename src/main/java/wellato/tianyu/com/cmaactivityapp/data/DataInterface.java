/*
 * Holds the app's server addresses as static strings, most built once at class load by appending
 * an API path to the private base address ip. Only ip, Endpoint and ip_savecontact read Java
 * system properties (keys prefixed DataInterface.), so an override must be set before the class is
 * first used. Changing a base later does not rebuild the URLs already derived from it. Static
 * initializers run top to bottom, so each base must stay declared above the URLs that use it, or
 * those URLs would start with the text null. The endings show how callers extend an address: a
 * trailing '?' takes an appended query string, and the trailing '/' on getcustomerinfo_get takes
 * an appended path segment.
 */
package wellato.tianyu.com.cmaactivityapp.data;

/**
 * Every field is static and none is final, so any address can be reassigned at run time. Several
 * addresses appear twice under different names; for example, Login and login_ differ only in the
 * case of Token.
 */
public class DataInterface {
    /**
     * Read once from the system property DataInterface.Endpoint when the class loads, with the
     * built-in host as the fallback.
     */
    public static String Endpoint =  System.getProperty("DataInterface.Endpoint", "http://oss-cn-shenzhen.aliyuncs.com/");

    /**
     * A fixed value with no system-property override, unlike Endpoint above it.
     */
    public static String BucketName = "ty-csa";

    /**
     * 地址变量
     */
    private static String ip = System.getProperty("DataInterface.ip", "https://crm.example/WebAPI2.7");

    /**
     * Not built from ip, so overriding DataInterface.ip leaves it on its fixed host. It ends in
     * activityId=, so callers append the id directly.
     */
    public static String jinrijianbao = "https://crm.example/Web/apppage/Statistics?activityId=";
    /**
     * 登录
     */
    public static String Login = ip + "/api/Token";

    /**
     * 获取客户列表
     */
    public static String GetCustomerList = ip + "/api/SaleApp/GetCustomerList";
    /**
     * 获取客户信息
     */
    public static String GetCustomerInfo = ip + "/api/SaleApp/GetCustomerInfo";
    /**
     * 修改用户信息
     */
    public static String SaveCustomerInfo = ip + "/api/SaleApp/SaveCustomerInfo";
    /**
     * 保存通话记录
     */
    public static String SaveContactLog = ip + "/api/SaleApp/SaveContactLog";
    /**
     * 上传录音文件
     */
    public static String UpLoadFile_Mp3 = ip + "/api/SaleApp/UpLoadFile_Mp3";
    /**
     * 上传录音文件完成
     */
    public static String FileUploadComplete = ip + "/api/SaleApp/FileUploadComplete";
    /**
     * 获取优惠信息
     */
    public static String GetActivityInfo = ip + "/api/SaleApp/GetActivityInfo";
    /**
     * 修改密码
     */
    public static String ChangePwd = ip + "/api/User/ChangePwd";
    /**
     * 获取个人数据排名
     */
    public static String GetEmpRankingList = ip + "/api/SaleApp/GetEmpRankingList";

    /**
     * 获取分享列表
     */
    public static String GetShareInfoList = ip + "/api/ShareInfo/GetShareInfoList";
    /**
     * 阅读人数+1
     */
    public static String SaveReadRegister = ip + "/api/ShareInfo/SaveReadRegister";
    /**
     * 分享信息Web
     */
    public static String ShareInfoWeb = ip + "/Home/ShareInfo";
    /**
     * 获取个人标签列表
     */
    public static String GetEmpLabels = ip + "/api/EmpLabel/GetEmpLabels";
    /**
     * 获取所有艾特用户信息
     */
    public static String GetAllCustomer = ip + "/api/EmpLabel/GetAllCustomer";
    /**
     * 保存个人标签
     */
    public static String SaveEmpLabel = ip + "/api/EmpLabel/SaveEmpLabel";
    /**
     * 删除个人标签
     */
    public static String DelEmpLabel = ip + "/api/EmpLabel/DelEmpLabel";
    /**
     * 保存客户标签
     */
    public static String SaveCusLabel = ip + "/api/EmpLabel/SaveCusLabel";

    /**
     * 基础信息查看
     */
    public static String GetBaseInfo = ip + "/api/BaseInfo/GetShareInfoList";

    /**
     * 获取最近联系的二次结果
     */
    public static String GetLatelyContactSecondResults = ip + "/api/ActivityManger/GetLatelyContactSecondResults";
    /**
     * 获取版本信息
     */
    public static String GetVersion = ip + "/api/Common/GetVersion";
    /**
     * 获取下载地址
     */
    public static String GetAppDownloadUrl = ip + "/api/Common/GetAppDownloadUrl";
    /**
     * 获取OSS-Token
     */
    public static String GetOssToken = ip + "/api/Common/GetOssToken";
    /**
     * 获取活动信息列标
     */
    public static String GetAllActivitys = ip + "/api/ActivityManger/GetAllActivitys";
    /**
     * 登录记录
     */
    public static String LoginRecord = ip + "/api/Common/SaveClientBootLog";
    /**
     * 获取活动汇总统计
     */
    public static String GetCompareDataDetail = ip + "/api/ActivityManger/GetCompareDataDetail";


    /**
     * These two differ only in the NotExists or Exists path suffix; the caller chooses which one
     * to use.
     */
    public static String regist_getCode = ip + "/api/Account/SendVerifyCodeNotExists";

    public static String regist_getCode_exist = ip + "/api/Account/SendVerifyCodeExists";

    /**
     * Sits under /api/Activity, while the entries around it use /api/ActivityManger or
     * /api/Account; the fields are not grouped by path.
     */
    public static String EmpSubmitData = ip + "/api/Activity/EmpSubmitData";

    public static String GetCompareData = ip + "/api/ActivityManger/GetCompareData";

    public static String checkVerifyCode = ip + "/api/Account/CheckVerifyCode";

    public static String register_ = ip + "/api/Account/Register";

    public static String register_perfect = ip + "/api/Account/RegisterPerfect";

    public static String getuserinfo_get = ip + "/api/Account/GetUserInfo";

    /**
     * Unlike the entries just below it, this one has no trailing '?', so any query string added to
     * it needs its own separator.
     */
    public static String GetOrderInfoByUser_get = ip + "/api/ActivityManger/GetOrderInfoByUser";

    /**
     * The trailing '?' means parameters are concatenated straight on: appending a=1 gives ip +
     * /api/ActivityManger/GetCheckCode?a=1. The same holds for every entry that ends in '?'.
     */
    public static String GetCheckCode_get = ip + "/api/ActivityManger/GetCheckCode?";

    public static String GetMyOrderByUser_get = ip + "/api/ActivityManger/GetMyOrderByUser?";

    /**
     * Ends in '?' although it is named _post, so its parameters are appended as a query string
     * like the _get entries.
     */
    public static String AddManger_post = ip + "/api/ActivityManger/AddManger?";

    /**
     * Points at /api/Account/ChangePassword, while ChangePwd above points at /api/User/ChangePwd.
     * They are separate strings.
     */
    public static String changepassword = ip + "/api/Account/ChangePassword";

    public static String reset_Password = ip + "/api/Account/ResetPassword";

    /**
     * 登录
     */
    public static String login_ = ip + "/api/token";

    /**
     * 激活客户
     */
    public static String ActivatedUser = ip + "/api/ActivityManger/ActivatedUser?";

    /**
     * 主页
     */
    public static String activities_ = ip + "/api/ActivityManger/MangerIndex";

    /**
     * The save and join addresses have no trailing '?', so a query string added to them needs its
     * own separator.
     */
    public static String activities_save_post = ip + "/api/ActivityManger/SaveActivity";

    public static String activities_join_post = ip + "/api/ActivityManger/JoinActivity";

    /**
     * 申请参加活动
     */
    public static String JoinApply = ip + "/api/ActivityManger/JoinApply";

    /**
     * 审核活动申请
     */
    public static String JoinAudit = ip + "/api/ActivityManger/JoinAudit";

    /**
     * 取消参加活动
     */
    public static String activities_cancel_join_post = ip + "/api/ActivityManger/CancelJoinActivityByPhone";

    /**
     * 获取所有参与人员
     */
    public static String activities_getemps_get_cc = ip + "/api/ActivityManger/GetEmployees?";

    /**
     * 获取参与人员
     */
    public static String activities_getemps_getrecent_cc = ip + "/api/ActivityManger/GetLatelyActivityEmployees?";

    /**
     * 获取参与人员
     */
    public static String activities_getempsofactivity_get = ip + "/api/ActivityManger/GetActivityEmployees?";

    /**
     * 获取销售
     */
    public static String GetAcEmpByAllocate = ip + "/api/ActivityManger/GetAcEmpByAllocate?";

    /**
     * 获取待分配的客户数量
     */
    public static String GetWaitContactCusNum = ip + "/api/Activity/GetWaitContactCusNum?";

    /**
     * 获取最近参加优惠人员
     */
    public static String activities_GetLatelyActivityEmployees = ip + "/api/ActivityManger/GetLatelyActivityEmployees?";

    /**
     * 获取活动详情 SmgName：活动名称 SmgId：活动Id AtmId：优惠Id JoinEmps：参加员工（list） JoinDays：可参加时长
     */
    public static String activities_information_get = ip + "/api/ActivityManger/GetActivity?";

    /**
     * 获取申请人员Count
     */
    public static String GetAppJoinApplyCount = ip + "/api/ActivityManger/GetAppJoinApplyCount?";

    /**
     * 获取可参加优惠
     */
    public static String activities_GetSmgList = ip + "/api/Activity/GetSmgList?";
    /**
     * 添加客户
     */
    public static String activities_addcus_post = ip + "/api/ActivityManger/AddCustomer";
    /**
     * 添加售后客户
     */
    public static String AddCustomer_AfsSale = ip + "/api/ActivityManger/AddCustomer_AfsSale";


    /**
     * 导入客户
     */
    public static String activities_uploadcustomer_post = ip + "/api/ActivityManger/UploadCustomer";

    /**
     * 客户参加优惠 EmpCode:工号 CusId:客户Id SmgId：优惠Id SmgName：优惠名称
     */
    public static String JoinActivityByPhone = ip + "/api/ActivityManger/JoinActivityByPhone";

    /**
     * The SMS addresses sit under /api/Activity, not /api/ActivityManger like most activity
     * entries nearby.
     */
    public static String SaveSms = ip + "/api/Activity/SaveSms";

    public static String SaveSmsDefault = ip + "/api/Activity/SaveSmsDefault";

    public static String DelSms = ip + "/api/Activity/DelSms";

    public static String activities_delcustomer_post = ip + "/api/ActivityManger/DelCustomer";

    /**
     * Two allocation addresses side by side; the _new1 variant targets AllocationByTypeCustomer,
     * and callers choose which to use.
     */
    public static String activities_allocationcustomer_post = ip + "/api/ActivityManger/AllocationCustomer";
    public static String activities_allocationcustomer_post_new1 = ip + "/api/ActivityManger/AllocationByTypeCustomer";

    /**
     * Also named _post but ends in '?', so parameters go on as an appended query string.
     */
    public static String activities_getcustomers_join_post = ip + "/api/ActivityManger/GetCustomers?";

    public static String activities_target_post = ip + "/api/ActivityManger/SetActivityTarget";

    /**
     * 活动目标EmpCode：工号 AtmId：优惠Id ActivityId：活动id AtmId：优惠Id
     */
    public static String activities_get_target_get = ip + "/api/ActivityManger/GetActivityTarget?";

    public static String activities_overActivity_post = ip + "/api/ActivityManger/OverActivity";

    /**
     * 删除活动
     */
    public static String activities_delActivity_post = ip + "/api/ActivityManger/DelActivity";

    /**
     * 获取最新版本号
     */
    public static String common_getversion_get = ip + "/api/Common/GetVersion?";

    /**
     * 获取更新下载地址
     */
    public static String common_getappdownloadurl_get = ip + "/api/Common/GetAppDownloadUrl?";

    /**
     * 获取客户列表
     */
    public static String getcustomerlist_get = ip + "/api/Activity/GetCustomerList?";

    /**
     * 获取待挖掘的线索
     */
    public static String GetWaitContactCustomerList = ip + "/api/Activity/GetWaitContactCustomerList?";

    /**
     * Like the other list queries here, it ends in '?' for an appended query string.
     */
    public static String GetAppJoinApplyList = ip + "/api/ActivityManger/GetAppJoinApplyList?";

    /**
     * 获取待挖掘的线索总数
     */
    public static String GetWaitContactSumList = ip + "/api/Activity/GetWaitContactSumList?";

    /**
     * 获取客户信息
     */
    public static String getcustomerinfo_get = ip + "/api/Activity/GetCustomerInfo/";

    /**
     * 编辑客户信息
     */
    public static String editCustomer_post = ip + "/api/Activity/EditCustomer";

    /**
     * 保存通话记录
     */
    public static String savecontactlog_post = ip + "/api/Activity/SaveContactLog";

    /**
     * 保存无人接听记录
     */
    public static String saveNoConnectLog_post = ip + "/api/Activity/SaveNoConnectLog";

    /**
     * 获取个人数据排名
     */
    public static String getemprankinglist_get = ip + "/api/Activity/GetEmpRankingList?";

    /**
     * 获取统计数据
     */
    public static String getactivitycount_get = ip + "/api/Activity/GetActivityCount?";

    /**
     * 根据员工id获取本周和上周的对比数据（名单录入，追的客户，需回访）
     */
    public static String GetEmpConditionChart_get = ip + "/api/Activity/GetEmpConditionChart?";

    /**
     * 根据员工id和时间类型获取数据
     */
    public static String GetDetailList_get = ip + "/api/Activity/GetDetailList?";

    /**
     * 获取商机详情
     */
    public static String getcluedetaillist_get = ip + "/api/Activity/GetClueDetailList?";

    /**
     * 获取入组详细内容
     */
    public static String getenterdetaillist_get = ip + "/api/Activity/GetEnterDetailList?";

    /**
     * 获取入组详细内容
     */
    public static String getenterdetaillist_detail_get = ip + "/api/Activity/GetEnterEmpDetailList?";

    /**
     * 获取电呼详细内容
     */
    public static String getcalloutdetaillist_get = ip + "/api/Activity/GetCallOutDetailList?";

    /**
     * 待跟进客户详细获取
     */
    public static String getfocuscusdetaillist_get = ip + "/api/Activity/GetFocusCusDetailList?";

    /**保存用户意向*/
    public static String savecustomeridea_post = ip + "/api/ActivityManger/SaveCustomerIdea";

    /**
     * 车系接口
     */
    private static String ip_common = "http://carinfo.example/WebAPI";

    /**
     * Built from ip_common, a fixed private host with no system-property override, so it stays on
     * that host when ip is overridden.
     */
    public static String GetCarSeriesList = ip_common + "/api/Common/GetCarSeriesList";

    /**
     * 保存联系人
     */
    public static String ip_savecontact = System.getProperty("DataInterface.ip_savecontact", "http://stats.example");

    /**
     * Concatenated from ip_savecontact once at class load, so reassigning the public
     * ip_savecontact afterwards does not change this value.
     */
    public static String ContactCustomer_SaveContact = ip_savecontact + "/api/ContactCustomer/SaveContact";

    //获取品牌
    public static String getcarbrandlist = ip + "/api/Common/GetCarBrandList";

    /**
     * 修改名称
     */
    public static String UpdateUserName = ip + "/api/Account/UpdateUserName";

    /**
     * 修改公里数
     */
    public static String UpdateMileage = ip + "/api/Customer/UpdateMileage";

    /**
     * 修改客户名称
     */
    public static String UpdateCusName = ip + "/api/Customer/UpdateCusName";

    /**
     * 修改客户手机号
     */
    public static String UpdateCusPhone = ip + "/api/Customer/UpdateCusPhone";

    /**
     * 修改客户备用手机号
     */
    public static String UpdateCusSparePhone = ip + "/api/Customer/UpdateCusSparePhone";

    /**
     * 修改客户员工工号
     */
    public static String UpdateCusEmp = ip + "/api/Customer/UpdateCusEmp";

    /**
     * 修改客户是否重点跟进
     */
    public static String UpdateFocusCus = ip + "/api/Customer/UpdateFocusCus";

    /**
     * 修改客户车系
     */
    public static String UpdateCusSeries = ip + "/api/Customer/UpdateCusSeries";

    /**
     * 转移管理员
     */
    public static String TransferAdmin = ip + "/api/ActivityManger/TransferAdmin";

    /**
     * 设置管理员
     */
    public static String SetAdmin = ip + "/api/ActivityManger/SetAdmin";

    /**
     * 取消管理员
     */
    public static String UnSetAdmin = ip + "/api/ActivityManger/UnSetAdmin";

    /**
     * 修改打电话时间
     */
    public static String UpdateCallLong = ip + "/api/Activity/UpdateCallLong";

    /**
     * 权限管理
     */
    public static String SetAuthority = ip + "/api/ActivityManger/SetAuthority";

}
