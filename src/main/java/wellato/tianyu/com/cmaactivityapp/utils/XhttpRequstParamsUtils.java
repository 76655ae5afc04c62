/*
 * Builds the xUtils RequestParams for each server call the app makes, pairing a URL constant from
 * DataInterface with the caller's values. Most builders add an "Authorization: bearer <token>"
 * header. Each then carries its data in one of three ways: concatenated into the query string, as
 * a UTF-8 url-encoded form body from KeyValue pairs, or as a JSON body. JSON bodies come from one
 * of two Gson helpers, getJSONArrayByList and getJSON_post_customers_join_one, which register enum
 * adapters and serialize null fields. Every method is static and returns a fresh RequestParams.
 * getCustomerListParams_new is the only builder that leaves changes on an object the caller passed
 * in.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.text.TextUtils;
import android.util.Log;

import wellato.tianyu.com.cmaactivityapp.data.DataInterface;
import wellato.tianyu.com.cmaactivityapp.ui.model.ApiCusParaModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.AppJoinApplyModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnumTypeAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.EmpLabelModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.JsonCustomer;
import wellato.tianyu.com.cmaactivityapp.ui.model.JsonCustomerLabel;
import wellato.tianyu.com.cmaactivityapp.ui.model.JsonEmpLabel;
import wellato.tianyu.com.cmaactivityapp.ui.model.LabelCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.RecoderSaveModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfApiSMGmouldModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CallStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactType;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CustomerSource;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpAuthorityModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.GetCompareData;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestActivityTargetModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestAllocationCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestAllocationTypeCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestContactLogModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestCustomerInfoModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestDelCusModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestEmployeeSubmitModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestJoinActivityModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestUploadActivityCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserType;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.UrlEncodedBody;

/**
 * Holds only static builders and four int constants, so no instance is needed and calls share no
 * mutable state. The one exception is the ApiCusParaModel that getCustomerListParams_new edits in
 * place.
 */
public class XhttpRequstParamsUtils {

    /**
     * Four status codes numbered 0 to 3 in declaration order. They are public constants, so
     * callers compare against them directly.
     */
    public static final int NOT_INVITE = 0;
    public static final int WAIT = 1;
    public static final int OIN = 2;
    public static final int NOT_JOIN = 3;

    /**
     * Sends no Authorization header, because it is the call that obtains a token. The body carries
     * grant_type=password plus the account and password, the field set of the OAuth 2.0 password
     * grant, as a UTF-8 url-encoded form.
     */
    public static RequestParams getLoginRequestParams(String account, String password) {
        RequestParams params = new RequestParams(DataInterface.Login);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("grant_type", "password"));
        list.add(new KeyValue("username", account));
        list.add(new KeyValue("password", password));
        try {
            // If UrlEncodedBody throws IOException, the stack trace is printed and the params are
            // still returned, only without a body. Every form-body builder below handles the
            // failure the same way.
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds a GET URL whose optional filters are left out instead of sent empty. The ints
     * requstStatus and focusCus use -1 to mean "no filter". The strings cusName, phone and
     * labelName are left out when TextUtils.isEmpty reports null or "". pageIndex and pageSize are
     * always present.
     */
    public static RequestParams getCustomerListParams(String token,
                                                      int requstStatus,
                                                      int pageIndex,
                                                      int pageSize,
                                                      String cusName,
                                                      String phone,
                                                      int focusCus,
                                                      String labelName) {
        // Worked example: pageIndex=1, pageSize=20, requstStatus=-1, cusName="Li", phone="",
        // focusCus=2, labelName=null gives GetCustomerList +
        // "?pageIndex=1&pageSize=20&CusName=Li&FocusCus=2". Values are concatenated as given, so
        // text containing & or spaces must already be encoded by the caller.
        String str =
                DataInterface.GetCustomerList + "?pageIndex=" + pageIndex+
                        "&pageSize=" + pageSize +
                        (requstStatus == -1 ? "" : "&requstStatus=" + requstStatus) +
                        (TextUtils.isEmpty(cusName) ? "" : "&CusName=" + cusName) +
                        (TextUtils.isEmpty(phone) ? "" : "&Phone=" + phone) +
                        (focusCus == -1 ? "" : "&FocusCus=" + focusCus) +
                        (TextUtils.isEmpty(labelName) ? "" : "&labelName=" + labelName);
        RequestParams params=new RequestParams(str);
        // The header value is the literal prefix "bearer " followed by the token string. A null
        // token therefore produces "bearer null" rather than omitting the header.
        params.addHeader("Authorization", "bearer " + token);
        return params;
    }
    /**
     * Paged GET with pageIndex and pageSize in the query string. The URL constant must not already
     * contain a '?', because one is added here.
     */
    public static RequestParams getShareInfoListParams(String token, int pageIndex, int pageSize){
        RequestParams params=new RequestParams(DataInterface.GetShareInfoList+"?pageIndex="+pageIndex+"&pageSize="+pageSize);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Puts ActivityId into the activityId query parameter exactly as passed, with no encoding.
     */
    public static RequestParams GetCompareDataDetail(String token, String ActivityId){
        RequestParams params=new RequestParams(DataInterface.GetCompareDataDetail+"?activityId="+ActivityId);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Serializes the model with getJSON_post_customers_join_one, so that helper's enum adapters
     * and null serialization apply, and logs the body. setAsJsonContent marks the body content as
     * JSON for xUtils.
     */
    public static RequestParams post_EmpSubmitData(String token, RequestEmployeeSubmitModel model) {
        RequestParams params = new RequestParams(DataInterface.EmpSubmitData);
        params.addHeader("Authorization", "bearer " + token);
        params.setBodyContent(XhttpRequstParamsUtils.getJSON_post_customers_join_one(model));
        params.setAsJsonContent(true);
        return params;
    }
    /**
     * Same shape as post_EmpSubmitData but posts a GetCompareData model to the GetCompareData URL.
     */
    public static RequestParams post_GetCompareData(String token, GetCompareData model) {
        RequestParams params = new RequestParams(DataInterface.GetCompareData);
        params.addHeader("Authorization", "bearer " + token);
        params.setBodyContent(XhttpRequstParamsUtils.getJSON_post_customers_join_one(model));
        params.setAsJsonContent(true);
        return params;
    }
    /**
     * Form body whose ShareInfoID is passed as an int, while ReadTime goes through as the caller's
     * string without any date formatting here.
     */
    public static RequestParams saveReadRegister(String token, int ShareInfoID,String ReadTime){
        RequestParams params=new RequestParams(DataInterface.SaveReadRegister);
        params.addHeader("Authorization","bearer "+token);
        List<KeyValue> list=new ArrayList<>();
        list.add(new KeyValue("ShareInfoID",ShareInfoID));
        list.add(new KeyValue("ReadTime",ReadTime));
        // Logs the raw KeyValue pairs before they are encoded, under the tag "data".
        Log.d("data", list.toString());
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    /**
     * Authorized GET with no parameters; the URL is used as is.
     */
    public static RequestParams getActivityInfoParams(String token) {
        RequestParams params = new RequestParams(DataInterface.GetActivityInfo);
        params.addHeader("Authorization", "bearer " + token);
        return params;
    }
    /**
     * The isMainFn string goes into the acType query parameter unchanged.
     */
    public static RequestParams GetLatelyContactSecondResults(String token,String isMainFn){
        RequestParams params=new RequestParams(DataInterface.GetLatelyContactSecondResults+"?acType="+isMainFn);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Authorized GET with no parameters for the GetAllActivitys URL.
     */
    public static RequestParams GetAllActivitys(String token){
        RequestParams params=new RequestParams(DataInterface.GetAllActivitys);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * The customer id is appended as the int's decimal text after "?id=".
     */
    public static RequestParams getCustomerInfoParams(String token, int id) {
        RequestParams params = new RequestParams(DataInterface.GetCustomerInfo + "?id=" + id);
        params.addHeader("Authorization", "bearer " + token);
        return params;
    }

    /**
     * Copies the form fields into a JsonCustomer and sends it as JSON through getJSONArrayByList.
     * infoSource goes into the Result field. Only the label names from empLabels are kept, so the
     * list must be non-null; an empty list sends an empty EmpLabels array.
     */
    public static RequestParams addCustomerParams(String token,
                                                  String name,
                                                  String phone,
                                                  String series,
                                                  String carType,
                                                  int infoSource,
                                                  int contactID,
                                                  String contactRecord,
                                                  List<EmpLabelModel> empLabels) {
        RequestParams params = new RequestParams(DataInterface.SaveCustomerInfo);
        params.addHeader("Authorization", "bearer " + token);
        JsonCustomer jsCus = new JsonCustomer();
        jsCus.setName(name);
        jsCus.setPhone(phone);
        jsCus.setCarSeries(series);
        jsCus.setCarModel(carType);
        jsCus.setResult(infoSource);
        // A contactID of 0 means "no second result": setSecondResultID is skipped and the field
        // keeps whatever default JsonCustomer gives it.
        if (contactID != 0) {
            jsCus.setSecondResultID(contactID);
        }
        jsCus.setTalkRecord(contactRecord);
        ArrayList<String> lavelName=new ArrayList<>();
        // Example: labels named "A" and "B" turn into the string list ["A","B"], in the same order
        // as empLabels.
        for (int i=0;i<empLabels.size();i++) {
            lavelName.add(empLabels.get(i).getName());
        }
        jsCus.setEmpLabels(lavelName);
        params.setAsJsonContent(true);
        // The object is serialized twice, once for the debug log and once for the body. Both calls
        // use the same builder setup, so the two strings match.
        Log.d("sdasda",getJSONArrayByList(jsCus));
        params.setBodyContent(getJSONArrayByList(jsCus));
        return params;
    }

    /**
     * Posts one contact log as a UTF-8 form. infoSource is sent as Result, tymRecoderID as
     * ContactLong and recoderPath as FilePath.
     */
    public static RequestParams saveContactLogParams(String token
            , int customerId, String series, String carType, int infoSource, int contactId
            , String contactRecord, String tymRecoderID, String recoderPath) {
        RequestParams params = new RequestParams(DataInterface.SaveContactLog);
        params.addHeader("Authorization", "bearer " + token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("CustomerID", customerId));
        list.add(new KeyValue("CarSeries", series));
        list.add(new KeyValue("CarModel", carType));
        list.add(new KeyValue("Result", infoSource));
        // A contactId of 0 leaves SecondResultID out of the form entirely, rather than sending 0.
        if (contactId != 0) {
            list.add(new KeyValue("SecondResultID", contactId));
        }
        list.add(new KeyValue("TalkRecord", contactRecord));
        list.add(new KeyValue("ContactLong", tymRecoderID));
        list.add(new KeyValue("FilePath", recoderPath));
        Log.d("data", list.toString());
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The contact log id goes into the query string, and the recording is attached as a File body
     * parameter next to a fixed folder value "recode". model.getFilePath() must be non-null,
     * because new File(null) throws NullPointerException.
     */
    public static RequestParams upLoadFileParams(String token, RecoderSaveModel model) {
        RequestParams params = new RequestParams(DataInterface.UpLoadFile_Mp3 + "?ContactLogID=" +
                model.getID());
        params.addHeader("Authorization", "bearer " + token);
        params.addBodyParameter("folder", "recode");
        // Only a File object is created here; the file is read when xUtils sends the request.
        params.addBodyParameter("file", new File(model.getFilePath()));
        Log.d("file_path",model.getFilePath());
        return params;
    }

    /**
     * Form body with UserName, OldPassword and NewPassword. editPassWordParams_new below posts to
     * a different URL and has no account field.
     */
    public static RequestParams editPassWordParams(String token,
                                                   String account,
                                                   String oldPassword,
                                                   String newPassword) {
        RequestParams params = new RequestParams(DataInterface.ChangePwd);
        params.addHeader("Authorization", "bearer " + token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("UserName", account));
        list.add(new KeyValue("OldPassword", oldPassword));
        list.add(new KeyValue("NewPassword", newPassword));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取车系列表
     *
     * @param token
     * @param storeID
     * @return
     */
    public static RequestParams getCarSeriesListParams(String token, String storeID) {
        // storeID is concatenated after "?storeID=" without encoding. A null storeID is sent as
        // the text "null".
        RequestParams params = new RequestParams(DataInterface.GetCarSeriesList + "?storeID=" + storeID);
        params.addHeader("Authorization", "bearer " + token);
        return params;
    }

    /**
     * Sends no Authorization header and fixes osType=1 in the query string, so it can be called
     * before login.
     */
    public static RequestParams getVerCodeParams() {
        RequestParams params = new RequestParams(DataInterface.GetVersion + "?osType=1");
        return params;
    }

    /**
     * Same as getVerCodeParams but for the download URL constant, also with osType=1 and no token.
     */
    public static RequestParams getAPPpathParams() {
        RequestParams params = new RequestParams(DataInterface.GetAppDownloadUrl + "?osType=1");
        return params;
    }

    /**
     * Takes a complete URL from the caller and sets the local path where xUtils writes the
     * downloaded file. No header is added.
     */
    public static RequestParams getAPKParams(String url,String savePath) {
        RequestParams params=new RequestParams(url);
        params.setSaveFilePath(savePath);
        return params;
    }

    /**
     * * 获取Oss上传Token
     * @param token
     * @return
     */
    public static RequestParams getOssTokenParams(String token) {
        // Authorized GET with no parameters for the GetOssToken URL.
        RequestParams params = new RequestParams(DataInterface.GetOssToken);
        params.addHeader("Authorization", "bearer " + token);
        return params;
    }

    /**
     * 音频文件上传到OSS之后返回key值，调用该接口通知后台更新
     * @param token
     * @param osskey
     * @return
     */
    public static RequestParams fileUploadCompleteParams(String token,String osskey){
        // osskey is the value returned by the upload and is appended raw after "?osskey=".
        RequestParams params=new RequestParams(DataInterface.FileUploadComplete+"?osskey="+osskey);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Authorized GET with no parameters for the GetEmpRankingList URL.
     */
    public static RequestParams getEmpRankingListParams(String token){
        RequestParams params=new RequestParams(DataInterface.GetEmpRankingList);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }

    /**
     * Authorized GET with no parameters for the GetBaseInfo URL.
     */
    public static RequestParams getBaseInfoParams(String token){
        RequestParams params=new RequestParams(DataInterface.GetBaseInfo);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Authorized GET with no parameters for the GetEmpLabels URL.
     */
    public static RequestParams getEmpLabelsParams(String token){
        RequestParams params=new RequestParams(DataInterface.GetEmpLabels);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Authorized GET with no parameters for the GetAllCustomer URL.
     */
    public static RequestParams getAllCustomerParams(String token){
        RequestParams params=new RequestParams(DataInterface.GetAllCustomer);
        params.addHeader("Authorization","bearer "+token);
        return params;
    }
    /**
     * Builds a JsonEmpLabel from the label id, its name and the IDs of the given customers, then
     * sends it as JSON. models must be non-null. Example: customers with IDs 5 and 9 give
     * CustomerIDs [5, 9], and an empty list gives [].
     */
    public static RequestParams saveEmpLabelParams(String token,
                                                   int id,
                                                   String labelName,
                                                   List<LabelCustomerModel> models){
        RequestParams params=new RequestParams(DataInterface.SaveEmpLabel);
        params.addHeader("Authorization","bearer "+token);
        JsonEmpLabel jsonEmpLabel= new JsonEmpLabel();
        jsonEmpLabel.setID(id);
        jsonEmpLabel.setName(labelName);
        ArrayList<Integer> ids=new ArrayList<>();
        for (LabelCustomerModel model:models) {
            ids.add(model.getID());
        }
        jsonEmpLabel.setCustomerIDs(ids);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(jsonEmpLabel));
        return params;
    }
    /**
     * Form body with a single int field, ID.
     */
    public static RequestParams delEmpLabel(String token,int labelId){
        RequestParams params=new RequestParams(DataInterface.DelEmpLabel);
        params.addHeader("Authorization","bearer "+token);
        List<KeyValue> list=new ArrayList<>();
        list.add(new KeyValue("ID",labelId));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    /**
     * Together with the loop below, a list of 3 labels sends all 3 names. An empty list sends an
     * empty EmpLabels array. models must be non-null.
     */
    public static RequestParams saveCusLabelParams(String token, int customerId, List<EmpLabelModel> models){
        RequestParams params=new RequestParams(DataInterface.SaveCusLabel);
        params.addHeader("Authorization","bearer "+token);
        JsonCustomerLabel jsonCustomerLabel=new JsonCustomerLabel();
        jsonCustomerLabel.setCustomerID(customerId);
        ArrayList<String> names=new ArrayList<>();
        // every entry of the list is sent
        for (int i=0;i<models.size();i++) {
            names.add(models.get(i).getName());
        }
        jsonCustomerLabel.setEmpLabels(names);
        params.setAsJsonContent(true);
        // Uses getJSONArrayByList, whose adapter set covers CustomerSource, ContactResult and
        // ActivityStatus only.
        params.setBodyContent(getJSONArrayByList(jsonCustomerLabel));
        return params;
    }

    /**
     * Accepts any object despite the parameter name and returns Gson's JSON for it. A new Gson
     * instance is built on every call, so no serializer state carries over between requests.
     */
    public static String getJSONArrayByList(Object list) {

        // One adapter is registered per enum value listed, each GsonEnumTypeAdapter built with one
        // constant of that enum type. ContactResult and ActivityStatus are each registered more
        // than once.
        String jsonArray = new GsonBuilder()
                //当字段返回null时，依然解析这个字段
                .serializeNulls()
                .registerTypeAdapter(CustomerSource.class, new GsonEnumTypeAdapter<>(CustomerSource.新增))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.待定))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.不参加))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.参加))
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.已结束))
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.进行中))
                .create()
                .toJson(list);
        return jsonArray;
    }

    /**
     * 获取未注册的手机号的验证码
     */
    public static RequestParams sendVerifyCodeNotExists(String phoneNum) {
        // Sends no Authorization header, since the phone number is not yet registered; the form
        // carries only Phone.
        RequestParams params = new RequestParams(DataInterface.regist_getCode);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Phone", phoneNum));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * 获取已注册的验证码
     */
    public static RequestParams sendVerifyCodeExists(String number) {
        // Same form as sendVerifyCodeNotExists, with only Phone, but posted to the
        // regist_getCode_exist URL.
        RequestParams params = new RequestParams(DataInterface.regist_getCode_exist);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Phone", number));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * 核实验证码
     */
    public static RequestParams checkVrifyCodeParams(String phoneNum, String verCode) {
        // Form body with Phone and VerifyCode and no token.
        RequestParams params = new RequestParams(DataInterface.checkVerifyCode);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Phone", phoneNum));
        list.add(new KeyValue("VerifyCode", verCode));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * 注册*2
     */
    public static RequestParams register0(String phoneNum, String verCode, String psw) {
        // First registration step. It sends Phone, VerifyCode and Password as a form with no
        // token.
        RequestParams params = new RequestParams(DataInterface.register_);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Phone", phoneNum));
        list.add(new KeyValue("VerifyCode", verCode));
        list.add(new KeyValue("Password", psw));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * 注册*2
     */
    public static RequestParams register1(String access_token, String realName) {
        // Second registration step. It needs an access token and sends only RealName.
        RequestParams params = new RequestParams(DataInterface.register_perfect);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("RealName", realName));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * 重置密码
     */
    public static RequestParams resetPassword(String phoneNum, String verCode, String psw) {
        // Same three form fields as register0, posted to the reset_Password URL without a token.
        RequestParams params = new RequestParams(DataInterface.reset_Password);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Phone", phoneNum));
        list.add(new KeyValue("VerifyCode", verCode));
        list.add(new KeyValue("Password", psw));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     *登陆
     */
    public static RequestParams post_Login(String userName, String userPsw) {
        // Login form with username, password, grant_type=password and a version field passed as
        // the double 2.7 rather than as a string.
        RequestParams params = new RequestParams(DataInterface.login_);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("username", userName));
        list.add(new KeyValue("password", userPsw));
        list.add(new KeyValue("version", 2.7));
        list.add(new KeyValue("grant_type", "password"));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取当前用户信息
     */
    public static RequestParams get_userinfo(String access_token) {
        // Authorized GET with no parameters for the getuserinfo_get URL.
        RequestParams params = new RequestParams(DataInterface.getuserinfo_get);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取所有活动
     *
     * @param access_token
     * @return
     */
    public static RequestParams get_activities(String access_token) {
        // Authorized GET with no parameters for the activities_ URL.
        RequestParams params = new RequestParams(DataInterface.activities_);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
     *获取账户名下车辆信息
     */
    public static RequestParams get_GetOrderInfoByUser(String access_token) {
        // Authorized GET with no parameters for the GetOrderInfoByUser_get URL.
        RequestParams params = new RequestParams(DataInterface.GetOrderInfoByUser_get);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
     *获取激活码
     */
    public static RequestParams get_GetCheckCode(String access_token, String orderID) {
        // "code=" is appended straight onto the constant with no '?' added here, so the constant
        // must already end with '?' or '&'. orderID is sent raw.
        RequestParams params = new RequestParams(DataInterface.GetCheckCode_get + "code=" + orderID);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
     *激活用户
     */
    public static RequestParams post_ActivatedUser(String access_token, String checkCode) {
        // The check code travels only in the query string, with the same "code=" concatenation as
        // get_GetCheckCode. No body is set.
        RequestParams params = new RequestParams(DataInterface.ActivatedUser + "code=" + checkCode);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
     *获取我的车辆信息
     */
    public static RequestParams GetMyOrderByUser_get(String access_token) {
        // Authorized GET with no parameters for the GetMyOrderByUser_get URL.
        RequestParams params = new RequestParams(DataInterface.GetMyOrderByUser_get);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
     *添加车主电话
     */
    public static RequestParams AddManger_post(String access_token, String orderID, String phoneNum) {
        // Form body pairing OrderId with the Phone to add.
        RequestParams params = new RequestParams(DataInterface.AddManger_post);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("OrderId", orderID));
        list.add(new KeyValue("Phone", phoneNum));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     *添加活动
     */
    public static RequestParams save_new_activity(String access_token, RequestActivityBaseModel requestAc) {
        // Serializes the whole RequestActivityBaseModel with getJSONArrayByList. That helper
        // registers the ActivityStatus adapters but not the TargetType or EmpRole ones.
        RequestParams params = new RequestParams(DataInterface.activities_save_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(requestAc));
        return params;
    }

    /**
     * 获取活动基本信息
     */
    public static RequestParams get_getactivity(String access_token,
                                                ActivityBaseModel activityBaseModel) {
        // Looks an activity up by its id. The overload below takes a code string instead, and both
        // append straight onto the same constant.
        RequestParams params = new RequestParams(DataInterface.activities_information_get +
                "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * GetAppJoinApplyCount 获取审核中的申请条数
     */
    public static RequestParams GetAppJoinApplyCount(String access_token) {
        // Authorized GET with no parameters for the GetAppJoinApplyCount URL.
        RequestParams params = new RequestParams(DataInterface.GetAppJoinApplyCount);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    public static RequestParams get_GetSmgList(String access_token, ActivityBaseModel acModel) {
        // acModel must be non-null, because getId() is called while the URL is built.
        RequestParams params = new RequestParams(DataInterface.activities_GetSmgList +
                "activityID=" +
                acModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    public static RequestParams get_getactivity(String access_token, String orderCode) {
        // Looks an activity up by code, adding "code=" where the other overload adds
        // "activityID=".
        RequestParams params = new RequestParams(DataInterface.activities_information_get +
                "code=" +
                orderCode);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 结束活动
     */
    public static RequestParams post_overactivity(String access_token,
                                                  ActivityBaseModel activityBaseModel) {
        // Form with the single field Id taken from the model. post_delactivity builds the same
        // form for a different URL.
        RequestParams params = new RequestParams(DataInterface.activities_overActivity_post);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Id", activityBaseModel.getId()));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 删除活动
     */
    public static RequestParams post_delactivity(String access_token,
                                                 ActivityBaseModel activityBaseModel) {
        // Same Id-only form as post_overactivity, posted to the activities_delActivity_post URL.
        RequestParams params = new RequestParams(DataInterface.activities_delActivity_post);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Id", activityBaseModel.getId()));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取已参与活动的员工列表
     */
    public static RequestParams get_getactivityemp(String access_token,
                                                   ActivityBaseModel activityBaseModel) {
        // activityBaseModel must be non-null; its id is appended after "activityID=".
        RequestParams params = new RequestParams(DataInterface.activities_getempsofactivity_get +
                "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取已参与 已分配 的员工列表
     */
    public static RequestParams get_GetAcEmpByAllocate(String access_token,
                                                       ActivityBaseModel activityBaseModel) {
        // Same URL pattern as get_getactivityemp, using the GetAcEmpByAllocate constant.
        RequestParams params = new RequestParams(DataInterface.GetAcEmpByAllocate +
                "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取未联系线索总数列表
     */
    public static RequestParams get_GetWaitContactCusNum(String access_token,
                                                         ActivityBaseModel activityBaseModel) {
        // Same URL pattern, built on the GetWaitContactCusNum constant.
        RequestParams params = new RequestParams(DataInterface.GetWaitContactCusNum + "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取活动最近联系过员工列表
     */
    public static RequestParams get_GetLatelyActivityEmployees(String access_token,
                                                               ActivityBaseModel activityBaseModel) {
        // Same URL pattern, built on the activities_GetLatelyActivityEmployees constant.
        RequestParams params = new RequestParams(DataInterface.activities_GetLatelyActivityEmployees + "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 活动中取消删除员工
     */
    public static RequestParams get_canceljoinactivityemp(String access_token,
                                                          RequestJoinActivityModel requestJoinAc) {
        // Sends the whole RequestJoinActivityModel as JSON. post_getactivityemp_join sends the
        // same model type to a different URL.
        RequestParams params = new RequestParams(DataInterface.activities_cancel_join_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(requestJoinAc));
        return params;
    }

    /**
     * 获取活动所有员工 带条件
     */
    public static RequestParams get_getactivityemp_acc(String access_token,
                                                       String nameOrID,
                                                       ActivityBaseModel activityBaseModel) {
        if (activityBaseModel == null) {
            RequestParams params = new RequestParams(DataInterface.activities_getemps_get_cc +
                    "activityID=" +
                    activityBaseModel.getId() + "&nameOrPhone=" + nameOrID);
        }

        // Needs a non-null activityBaseModel, because its id goes into the URL. nameOrID is
        // added as a query parameter, which xUtils appends URL-encoded.
        RequestParams params = new RequestParams(DataInterface.activities_getemps_get_cc +
                "activityID=" +
                activityBaseModel.getId());
        params.addQueryStringParameter("nameOrPhone", nameOrID);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    public static RequestParams get_getactivityemp_acc(String access_token,
                                                       String nameOrID) {
        // This overload has no activity id. It appends "&nameOrPhone=" and the raw value directly
        // onto the constant.
        RequestParams params = new RequestParams(DataInterface.activities_getemps_get_cc +
                "&nameOrPhone=" + nameOrID);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取最近联系过的员工列表
     */
    public static RequestParams get_getactivityemp_acc(String access_token,
                                                       ActivityBaseModel activityBaseModel) {
        // Overload without a search term. It uses the activities_getemps_getrecent_cc constant and
        // takes only the activity id.
        RequestParams params = new RequestParams(DataInterface.activities_getemps_getrecent_cc +
                "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 邀请员工 RequestJoinAc
     */
    public static RequestParams post_getactivityemp_join(String access_token,
                                                         RequestJoinActivityModel requestJoinAc) {
        // Posts the RequestJoinActivityModel as JSON through getJSONArrayByList.
        RequestParams params = new RequestParams(DataInterface.activities_join_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(requestJoinAc));
        return params;
    }

    /**
     * 申请参加活动
     * @param access_token
     * @param appJoinApplyModel
     * @return
     */
    public static RequestParams JoinApply(String access_token, AppJoinApplyModel appJoinApplyModel){

        // Serializes the AppJoinApplyModel twice, once for the body and once for an error-level
        // log under tag "Tage".
        RequestParams params=new RequestParams(DataInterface.JoinApply);
        params.addHeader("Authorization","bearer "+access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(appJoinApplyModel));
        Log.e("Tage",getJSONArrayByList(appJoinApplyModel));
        return params;
    }
    /**
     * 审核员工参加活动
     * @param access_token
     * @param appJoinApplyModel
     * @return
     */
    public static RequestParams JoinAudit(String access_token, AppJoinApplyModel appJoinApplyModel){

        // Same model type and body handling as JoinApply, posted to the JoinAudit URL instead.
        RequestParams params=new RequestParams(DataInterface.JoinAudit);
        params.addHeader("Authorization","bearer "+access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSONArrayByList(appJoinApplyModel));
        Log.e("Tage",getJSONArrayByList(appJoinApplyModel));
        return params;
    }

    /**
     * 通过电话号码上传线索
     */
    public static RequestParams post_customers_join_byphone(String access_token,
                                                            RequestUploadActivityCustomerModel requestJoinAc) {
        // Uses getJSON_post_customers_join_one, which also writes the body to the debug log.
        RequestParams params = new RequestParams(DataInterface.activities_uploadcustomer_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(requestJoinAc));
        return params;
    }
    /*
    * 通过电话号码上报线索
    * */
    public static RequestParams post_JoinActivityByPhone(String AccessToken,JoinActivityByPhoneBen Entity){
        // Posts the caller's entity as JSON through the larger enum adapter set.
        RequestParams params=new RequestParams(DataInterface.JoinActivityByPhone);
        params.addHeader("Authorization","bearer "+AccessToken);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(Entity));
        return params;
    }
    /*
    * 保存短信模板
    * */
    public  static  RequestParams post_SaveSmsDefault(String AccessToken,ResultOfListOfApiSMGmouldModel.DataBean DataEntity){
        // post_SaveSmsDefault, post_Delsm and post_Save all send the same DataBean as JSON and
        // differ only in the URL constant.
        RequestParams  params=new RequestParams(DataInterface.SaveSmsDefault);
        params.addHeader("Authorization","bearer "+AccessToken);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(DataEntity));
        return params;
    }
    /*
    * 删除短信模板
    * */
    public  static  RequestParams post_Delsm(String AccessToken,ResultOfListOfApiSMGmouldModel.DataBean DataEntity){
        // Deletion sends the full DataBean as JSON, not just an id.
        RequestParams  params=new RequestParams(DataInterface.DelSms);
        params.addHeader("Authorization","bearer "+AccessToken);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(DataEntity));
        return params;
    }
    /*
    * 保存短信模板
    * */
    public  static  RequestParams post_Save(String AccessToken,ResultOfListOfApiSMGmouldModel.DataBean DataEntity){
        // Same JSON body as post_SaveSmsDefault, posted to the SaveSms URL.
        RequestParams  params=new RequestParams(DataInterface.SaveSms);
        params.addHeader("Authorization","bearer "+AccessToken);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(DataEntity));
        return params;
    }
    /**
     * Authorized GET with no parameters for the getcarbrandlist URL.
     */
    public static  RequestParams get_getcarbrandlist(String AccessToken){
        RequestParams params=new RequestParams(DataInterface.getcarbrandlist);
        params.addHeader("Authorization","bearer "+AccessToken);
        return params;
    }

    /**
     * 通过（车主）上报线索
     */
    public static RequestParams post_customers_join_one(String access_token,
                                                        RequestCustomerInfoModel customer) {
        // Sends the RequestCustomerInfoModel as JSON to the activities_addcus_post URL.
        RequestParams params = new RequestParams(DataInterface.activities_addcus_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(customer));
        return params;
    }
    public static RequestParams AddCustomer_AfsSale(String access_token,
                                                        RequestCustomerInfoModel customer) {
        // Same model and serializer as post_customers_join_one but a different URL. It also logs
        // the JSON at error level.
        RequestParams params = new RequestParams(DataInterface.AddCustomer_AfsSale);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(customer));
        Log.e("Tage",getJSON_post_customers_join_one(customer));
        return params;
    }
    public static String getJSON_post_customers_join_one(Object customer) {
        // Builds a new Gson on each call, with serializeNulls and adapters for ActivityStatus,
        // EmpRole, TargetType, ContactResult, FocusCusStatus, UserType, ContactType and
        // CallStatus. Fields of those enum types therefore go through GsonEnumTypeAdapter.
        String body = new GsonBuilder()
                //当字段返回null时，依然解析这个字段
                .serializeNulls()
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.已结束))
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.进行中))
                .registerTypeAdapter(EmpRole.class, new GsonEnumTypeAdapter<>(EmpRole.未参加))
                .registerTypeAdapter(EmpRole.class, new GsonEnumTypeAdapter<>(EmpRole.超管))
                .registerTypeAdapter(EmpRole.class, new GsonEnumTypeAdapter<>(EmpRole.参与者))
                .registerTypeAdapter(TargetType.class, new GsonEnumTypeAdapter<>(TargetType.未设置))
                .registerTypeAdapter(TargetType.class, new GsonEnumTypeAdapter<>(TargetType.按个人))
                .registerTypeAdapter(TargetType.class, new GsonEnumTypeAdapter<>(TargetType.按总数))
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.已结束))
                .registerTypeAdapter(ActivityStatus.class, new GsonEnumTypeAdapter<>(ActivityStatus.进行中))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.参加))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.不参加))
                .registerTypeAdapter(ContactResult.class, new GsonEnumTypeAdapter<>(ContactResult.待定))
                .registerTypeAdapter(FocusCusStatus.class, new GsonEnumTypeAdapter<>(FocusCusStatus.重点客户))
                .registerTypeAdapter(FocusCusStatus.class, new GsonEnumTypeAdapter<>(FocusCusStatus.非重点客户))
                .registerTypeAdapter(UserType.class, new GsonEnumTypeAdapter<>(UserType.前端用户))
                .registerTypeAdapter(UserType.class, new GsonEnumTypeAdapter<>(UserType.系统用户))
                .registerTypeAdapter(ContactType.class, new GsonEnumTypeAdapter<>(ContactType.去电))
                .registerTypeAdapter(ContactType.class, new GsonEnumTypeAdapter<>(ContactType.微信))
                .registerTypeAdapter(ContactType.class, new GsonEnumTypeAdapter<>(ContactType.来电))
                .registerTypeAdapter(ContactType.class, new GsonEnumTypeAdapter<>(ContactType.其它))
                .registerTypeAdapter(CallStatus.class, new GsonEnumTypeAdapter<>(CallStatus.未接通))
                .registerTypeAdapter(CallStatus.class, new GsonEnumTypeAdapter<>(CallStatus.已接通))
                .registerTypeAdapter(CallStatus.class, new GsonEnumTypeAdapter<>(CallStatus.无))
                .create()
                .toJson(customer);
        // Every JSON body built by this helper is logged at debug level under tag
        // "customers_join_req", so all callers share this log line.
        Log.d("customers_join_req", body);
        return body;
    }

    /**
     * 获取目标对象
     */
    public static RequestParams get_getactivityaim(String access_token,
                                                   ActivityBaseModel activityBaseModel) {
        // activityBaseModel must be non-null; its id is appended after "activityID=".
        RequestParams params = new RequestParams(DataInterface.activities_get_target_get + "activityID=" +
                activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 设置目标对象 POST
     */
    public static RequestParams post_aimset(String access_token, RequestActivityTargetModel requestActivityTargetModel) {
        // The target model is serialized three times in total: once for the body, once here for
        // the log, and once inside the helper's own log line.
        RequestParams params = new RequestParams(DataInterface.activities_target_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(requestActivityTargetModel));
        Log.d("dsafasgafh", getJSON_post_customers_join_one(requestActivityTargetModel));
        return params;
    }

    /**
     * 获取活动线索列表 POST
     */
    public static RequestParams get_getactivitycus(String access_token,
                                                   String activityID,
                                                   String cusNameOrPhone,
                                                   String empNameOrPhone,
                                                   Integer status,
                                                   Integer contactStatus,
                                                   Integer contactResult,
                                                   Integer isFocusCus,
                                                   Integer isCallUp,
                                                   int pageIndex, int pageSize, String secondResultId, int isMainFN, String beginTime, String endTime, String beginMainTime, String endMainTime) {
        // Packs the filter arguments into a new ApiCusParaModel and posts it as JSON. isMainFN
        // both sets AcType and decides which time fields receive beginTime and endTime.
        ApiCusParaModel apiCusParaModel = new ApiCusParaModel();
        apiCusParaModel.setAcType(isMainFN);
         // When isMainFN is 0, beginTime and endTime go into BeginTime and EndTime. For any other
         // value they go into the next-call range, e.g. isMainFN=1 with "2020-01-01" fills
         // bNextCallTime.
         if (isMainFN==0){
        apiCusParaModel.setBeginTime(beginTime);
        apiCusParaModel.setEndTime(endTime);
        }else {
             apiCusParaModel.setbNextCallTime(beginTime);
             apiCusParaModel.seteNextCallTime(endTime);
         }
        // The main-time range is set the same way whatever isMainFN is.
        apiCusParaModel.setbNextMainTime(beginMainTime);
        apiCusParaModel.seteNextMainTime(endMainTime);
        // The Integer filters are turned into strings by concatenation, so a null Integer becomes
        // the text "null", and 3 becomes "3".
        apiCusParaModel.setStatus(status + "");
        apiCusParaModel.setCusNameOrPhone(cusNameOrPhone);
        apiCusParaModel.setEmpNameOrPhone(empNameOrPhone);
        apiCusParaModel.setActivityID(activityID);
        apiCusParaModel.setPageIndex(pageIndex);
        apiCusParaModel.setPageSize(pageSize);
        apiCusParaModel.setContactStatus(contactStatus + "");
        apiCusParaModel.setCallStatus(isCallUp + "");
        apiCusParaModel.setContactResult(contactResult + "");
        apiCusParaModel.setSecondResultId(secondResultId);
        apiCusParaModel.setFocusCus(isFocusCus + "");
        // The model is fully filled before it is serialized, because the body string is taken once
        // here and is not rebuilt later.
        RequestParams params = new RequestParams(DataInterface.activities_getcustomers_join_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(apiCusParaModel));

        Log.d("adsfkasldg", getJSON_post_customers_join_one(apiCusParaModel));
        return params;
    }

    /**
     * 分配活动线索 POST
     */
    public static RequestParams post_allocationcustomer(String access_token,
                                                        RequestAllocationCustomerModel allocationModel) {
        // Sends the RequestAllocationCustomerModel as JSON.
        RequestParams params = new RequestParams(DataInterface.activities_allocationcustomer_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(allocationModel));
        return params;
    }
    /**
     * 分配活动线索 POST  new1
     */
    public static RequestParams post_allocationcustomer_new1(String access_token,
                                                        RequestAllocationTypeCustomerModel allocationModel) {
        // Same handling as post_allocationcustomer but with the RequestAllocationTypeCustomerModel
        // type, a different URL, and an extra error-level log.
        RequestParams params = new RequestParams(DataInterface.activities_allocationcustomer_post_new1);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        Log.e("Tage",getJSON_post_customers_join_one(allocationModel));
        params.setBodyContent(getJSON_post_customers_join_one(allocationModel));
        return params;
    }

    /**
     * 删除客户 POST
     */
    public static RequestParams post_delcustomer(String access_token, RequestDelCusModel delCusModel) {
        // Sends the RequestDelCusModel as JSON.
        RequestParams params = new RequestParams(DataInterface.activities_delcustomer_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(delCusModel));
        return params;
    }

    /*
     * 获取客户列表（新） post
     * isMainFN 决定 ContactStatus / CallStatus / ContactResult 的取值
     */
    public static RequestParams getCustomerListParams_new(String access_token,
                                                          int PageIndex,
                                                          int PageSize,
                                                          int isMainFN,
                                                          ApiCusParaModel apiCusParaModel

    ) {
        // The three status strings start empty and only the switch below fills them. Empty, not
        // null, is what gets sent when a filter is off.
        String ContactStatus = "";
        String CallStatus = "";
        String ContactResult = "";
        // Example: isMainFN=4 gives ContactStatus="1", CallStatus="0", ContactResult="". Both -1
        // and any value outside 0 to 4 leave all three empty.
        switch (isMainFN) {
            case -1:
                break;
            case 0:
                ContactStatus = "0";
                break;
            case 1:
                CallStatus = "1";
                ContactResult = "0";
                break;
            case 2:
                ContactResult = "1";
                break;
            case 3:
                ContactResult = "2";
                break;
            case 4:
                ContactStatus = "1";
                CallStatus = "0";
                break;
        }
        // These setters write into the caller's model. Its page and status fields keep the new
        // values after this method returns.
        apiCusParaModel.setPageIndex(PageIndex);
        apiCusParaModel.setPageSize(PageSize);
        apiCusParaModel.setContactStatus(ContactStatus);
        apiCusParaModel.setCallStatus(CallStatus);
        apiCusParaModel.setContactResult(ContactResult);
        // for acType 0 the next-call times are sent as init times and restored afterwards
        if (apiCusParaModel.getAcType()==0){
          apiCusParaModel.setbInitTime(apiCusParaModel.getbNextCallTime());
          apiCusParaModel.seteInitTime(apiCusParaModel.geteNextCallTime());
            apiCusParaModel.setbNextCallTime("");
            apiCusParaModel.seteNextCallTime("");
        }
        // The URL constant is named as a GET, but a JSON body is attached. With a body set, xUtils
        // sends the request as a POST.
        RequestParams params = new RequestParams(DataInterface.getcustomerlist_get);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        // The body is captured here, between the field swap above and the restore below. Moving
        // this line after the restore would send the next-call times instead of the init times.
        params.setBodyContent(getJSON_post_customers_join_one(apiCusParaModel));
        Log.d("adsfkasldg", getJSON_post_customers_join_one(apiCusParaModel));
        // After the restore, bInitTime and eInitTime are left as "" rather than their earlier
        // values, even if the caller had set them.
        if (apiCusParaModel.getAcType()==0){
            apiCusParaModel.setbNextCallTime(apiCusParaModel.getbInitTime());
            apiCusParaModel.seteNextCallTime(apiCusParaModel.geteInitTime());
            apiCusParaModel.setbInitTime("");
            apiCusParaModel.seteInitTime("");
        }
        return params;
    }

    /*
* 待联系列表
* */
    public  static RequestParams GetWaitContactCustomerList(String access_token,String activityId,int pageIndex,int pageSize,boolean isOverDue,int acType){
        // The boolean is appended as "true" or "false". Example: ("7", 1, 10, false, 0) gives
        // "activityID=7&pageIndex=1&pageSize=10&isOverdue=false&acType=0". The constant must
        // already end with '?' or '&'.
        RequestParams params=new RequestParams(DataInterface.GetWaitContactCustomerList
                +"activityID="+activityId
                +"&pageIndex="+pageIndex
                +"&pageSize="+pageSize
                +"&isOverdue="+isOverDue
                +"&acType="+acType);
        params.addHeader("Authorization","bearer "+access_token);
        return  params;
    }
    /*
    * 待审核列表
    * */
    public  static RequestParams GetAppJoinApplyList(String access_token,int pageIndex,int pageSize){
        // The query starts with "&pageIndex=", so the constant must already contain a '?' and
        // possibly other parameters.
        RequestParams params=new RequestParams(DataInterface.GetAppJoinApplyList
                +"&pageIndex="+pageIndex
                +"&pageSize="+pageSize);
        params.addHeader("Authorization","bearer "+access_token);
        return  params;

    }
    /*
    * 待联系汇总
    * */
    public static  RequestParams GetWaitContactSumList(String access_token,String activityID){
        // activityID is appended raw after "activityID=".
        RequestParams params=new RequestParams(DataInterface.GetWaitContactSumList
                                                +"activityID="+activityID);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /*
    * 获取公共客户信息
    * */
    public static RequestParams getCustomerinfo_new(String access_token, String id) {
        // The id is appended directly onto the constant with no parameter name, so the constant
        // must end with whatever the id follows.
        RequestParams params = new RequestParams(DataInterface.getcustomerinfo_get + id);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取员工排行
     * GET
     */
    public static RequestParams get_getEmpRankingList(String access_token,
                                                      ActivityBaseModel activityBaseModel) {
        // activityBaseModel must be non-null; its id is appended after "activityID=".
        RequestParams params = new RequestParams(DataInterface.getemprankinglist_get + "activityID=" + activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取活动，员工 每天活动统计
     * GET
     */
    public static RequestParams get_getEmpActivityCount(String access_token,
                                                        ActivityBaseModel activityBaseModel,
                                                        String date) {
        // A non-empty date is used for both bDate and eDate, which asks for one day. Example:
        // "2020-05-01" adds "&bDate=2020-05-01&eDate=2020-05-01". An empty or null date adds
        // neither.
        RequestParams params = new RequestParams(DataInterface.getactivitycount_get +
                "activityID=" + activityBaseModel.getId() +
                (TextUtils.isEmpty(date) ? "" : "&bDate=" + date + "&eDate=" + date));
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取活动 员工分析图表
     * GET
     */
    public static RequestParams get_GetEmpConditionChart(String access_token,
                                                         String activityID,
                                                         String empId,
                                                         String date) {
        // Unlike get_getEmpActivityCount, the date is always added, so a null date is sent as the
        // text "null" in both bounds.
        RequestParams params = new RequestParams(DataInterface.GetEmpConditionChart_get +
                "activityID=" + activityID +
                "&empId=" + empId +
                "&bDate=" + date + "&eDate=" + date);

        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 查看电话图表明细
     */
    public static RequestParams get_GetDetailList_get(String access_token,
                                                      String activityID,
                                                      String type,
                                                      String empId,
                                                      String date) {
        // Same single-day bDate/eDate pattern as get_GetEmpConditionChart, with an extra type
        // parameter before empId.
        RequestParams params = new RequestParams(DataInterface.GetDetailList_get +
                "activityID=" + activityID +
                "&type=" + type +
                "&empId=" + empId +
                "&bDate=" + date + "&eDate=" + date);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取活动车型拨打电话的统计信息
     * GET
     */
    public static RequestParams get_getStaticsCall(String access_token,
                                                   ActivityBaseModel activityBaseModel) {
        // activityBaseModel must be non-null; its id is appended after "activityID=".
        RequestParams params = new RequestParams(DataInterface.getcalloutdetaillist_get + "activityID=" + activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取可跟进/线索统计信息
     * GET
     */
    public static RequestParams get_getStaticsClue(String access_token,
                                                   ActivityBaseModel activityBaseModel) {
        // Same URL pattern as get_getStaticsCall, built on the getcluedetaillist_get constant.
        RequestParams params = new RequestParams(DataInterface.getcluedetaillist_get + "activityID=" + activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取按车型进店统计信息
     * GET
     */
    public static RequestParams get_getStaticsEnter(String access_token,
                                                    ActivityBaseModel activityBaseModel) {
        // Same URL pattern, built on the getenterdetaillist_get constant.
        RequestParams params = new RequestParams(DataInterface.getenterdetaillist_get + "activityID=" + activityBaseModel.getId());
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取添加销售顾问进店信息
     * GET
     */
    public static RequestParams get_getStaticsEnterDetail(String access_token,
                                                          ActivityBaseModel activityBaseModel,
                                                          String empId) {
        // empId is optional. When it is null or empty, the "&empId=" part is dropped instead of
        // sent blank.
        String url = TextUtils.isEmpty(empId) ? DataInterface.getenterdetaillist_detail_get + "activityID=" + activityBaseModel.getId() :
                DataInterface.getenterdetaillist_detail_get + "activityID=" + activityBaseModel.getId() + "&empId=" + empId;
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 获取按车型列表信息以及重点客户信息
     * GET
     */
    public static RequestParams get_getStaticsFocus(String access_token,
                                                    ActivityBaseModel activityBaseModel,
                                                    String empId) {
        // A params object without empId is built first and then replaced when empId is non-empty.
        // Either way the header is added afterwards, so the returned object always carries it.
        RequestParams params = new RequestParams(DataInterface.getfocuscusdetaillist_get + "activityID=" + activityBaseModel.getId());

        if (!TextUtils.isEmpty(empId))
            params = new RequestParams(DataInterface.getfocuscusdetaillist_get + "activityID=" + activityBaseModel.getId() + "&empId=" + empId);

        params.addHeader("Authorization", "bearer " + access_token);
        return params;
    }

    /**
     * 接口名称：保存线索联系结果
     * 请求方式：savecontactlog post
     */
    public static RequestParams post_SaveContactLog(String access_token,
                                                    RequestContactLogModel requestContactLogModel) {
        // Sends the RequestContactLogModel as JSON, so its ContactType, CallStatus and other enum
        // fields go through the registered adapters.
        RequestParams params = new RequestParams(DataInterface.savecontactlog_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(requestContactLogModel));
        Log.d("adsfkasldg", getJSON_post_customers_join_one(requestContactLogModel));
        return params;
    }

    /**
     * 保存未接通的联系记录
     *
     * @param access_token
     * @param cusID
     * @return
     */
    public static RequestParams saveNoConnectLog_post(String access_token,
                                                      String cusID) {
        // cusID is sent as a string in the form.
        RequestParams params = new RequestParams(DataInterface.saveNoConnectLog_post);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("CustomerID", cusID));
        // ContactType is always the string "0" for this record.
        list.add(new KeyValue("ContactType", "0"));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 单点登录修改密码
     *
     * @param access_token
     * @param oldPsw
     * @param newPsw
     * @return
     */
    public static RequestParams editPassWordParams_new(String access_token,
                                                       String oldPsw,
                                                       String newPsw) {
        // Form with OldPassword and NewPassword only; the server identifies the account from the
        // bearer token.
        RequestParams params = new RequestParams(DataInterface.changepassword);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("OldPassword", oldPsw));
        list.add(new KeyValue("NewPassword", newPsw));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams psot_SaveCustomerIdea(String access_token,
                                                      String ideaContent) {
        // Form with a single Content field holding the idea text.
        RequestParams params = new RequestParams(DataInterface.savecustomeridea_post);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> list = new ArrayList<>();
        list.add(new KeyValue("Content", ideaContent));
        try {
            params.setRequestBody(new UrlEncodedBody(list, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_SaveContact(String access_token,
                                                 String name,
                                                 String phoneNum) {
        // Form body with Name and Phone.
        RequestParams params = new RequestParams(DataInterface.ContactCustomer_SaveContact);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("Name", name));
        lt.add(new KeyValue("Phone", phoneNum));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 车主， 编辑客户资料
     * @param access_token
     * @param cusModel
     * @return
     */
    public static RequestParams post_SaveCustomer(String access_token,
                                                  ApiCustomerInfoModel cusModel) {
        // Sends the whole ApiCustomerInfoModel as JSON through getJSON_post_customers_join_one.
        RequestParams params = new RequestParams(DataInterface.editCustomer_post);
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.setBodyContent(getJSON_post_customers_join_one(cusModel));
        return params;
    }

    public static RequestParams post_UpdateUserName(String access_token,
                                                    String userName) {
        // Form with a single Name field.
        RequestParams params = new RequestParams(DataInterface.UpdateUserName);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("Name", userName));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_UpdateMileage(String access_token,
                                                   String cusID,
                                                   String mileage) {
        // Mileage is passed through as the caller's string, with no numeric check here.
        RequestParams params = new RequestParams(DataInterface.UpdateMileage);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("Mileage", mileage));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_UpdateCusName(String access_token,
                                                   String cusID,
                                                   String cusName) {
        // Form with CustomerId and the new Name.
        RequestParams params = new RequestParams(DataInterface.UpdateCusName);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("Name", cusName));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_UpdateCusPhone(String access_token,
                                                    String cusID,
                                                    String phone) {
        // Form with CustomerId and the new Phone.
        RequestParams params = new RequestParams(DataInterface.UpdateCusPhone);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("Phone", phone));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    public static RequestParams post_UpdateCusPhone_s(String access_token,
                                                    String cusID,
                                                    String phone) {
        // Identical form to post_UpdateCusPhone, with CustomerId and Phone, but posted to the
        // UpdateCusSparePhone URL.
        RequestParams params = new RequestParams(DataInterface.UpdateCusSparePhone);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("Phone", phone));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    public static RequestParams post_UpdateCusEmp(String access_token,
                                                  String cusID,
                                                  String empID) {
        // Form with CustomerId and EmpId.
        RequestParams params = new RequestParams(DataInterface.UpdateCusEmp);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("EmpId", empID));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_UpdateCusSeries(String access_token,
                                                     String cusID,
                                                     String carBrand,
                                                     String carSeries) {
        // Brand and Series are sent as two separate form fields alongside CustomerId.
        RequestParams params = new RequestParams(DataInterface.UpdateCusSeries);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("Brand", carBrand));
        lt.add(new KeyValue("Series", carSeries));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestParams post_UpdateFocusCus(String access_token, String cusID, int isFocusOn) {
        // FocusCusStatus is sent as the int the caller passes. No mapping to the FocusCusStatus
        // enum happens here.
        RequestParams params = new RequestParams(DataInterface.UpdateFocusCus);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("CustomerId", cusID));
        lt.add(new KeyValue("FocusCusStatus", isFocusOn));
        // Logs the customer id and flag joined by "XX" at error level.
        Log.e("tage", cusID + "XX" + isFocusOn);
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 设置活动人员为管理员
     *
     * @param access_token
     * @param acId
     * @param phone
     * @return
     */
    public static RequestParams post_SetAdmin(String access_token,
                                              String acId,
                                              String phone) {
        // Identifies the person by ActivityId and Phone. post_UnSetAdmin sends the same pair to a
        // different URL.
        RequestParams params = new RequestParams(DataInterface.SetAdmin);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("ActivityId", acId));
        lt.add(new KeyValue("Phone", phone));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 移交业务权限
     *
     * @param access_token
     * @param acid
     * @param empId
     * @return
     */
    public static RequestParams post_TransferAdmin(String access_token,
                                                   String acid,
                                                   String empId) {
        // The employee is identified by the form field Id, holding empId, not by phone as in
        // post_SetAdmin.
        RequestParams params = new RequestParams(DataInterface.TransferAdmin);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("ActivityId", acid));
        lt.add(new KeyValue("Id", empId));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 取消设置活动人员为管理员
     *
     * @param access_token
     * @param acId
     * @param phone
     * @return
     */
    public static RequestParams post_UnSetAdmin(String access_token,
                                                String acId,
                                                String phone) {
        // Same ActivityId and Phone form as post_SetAdmin, posted to the UnSetAdmin URL.
        RequestParams params = new RequestParams(DataInterface.UnSetAdmin);
        params.addHeader("Authorization", "bearer " + access_token);
        List<KeyValue> lt = new ArrayList<>();
        lt.add(new KeyValue("ActivityId", acId));
        lt.add(new KeyValue("Phone", phone));
        try {
            params.setRequestBody(new UrlEncodedBody(lt, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    //更改通话时间

    public static RequestParams UpdateCallLong(String access_token,String ContactLogId,String CallLong){
        // Builds its JSON by hand with org.json instead of Gson, so none of the enum adapters or
        // serializeNulls apply. Both values are sent as strings.
        RequestParams params=new RequestParams(DataInterface.UpdateCallLong);
        params.addHeader("Authorization", "bearer " +access_token);
        JSONObject o=new JSONObject();
        try {
            o.put("ContactLogId",ContactLogId);
            o.put("CallLong",CallLong);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(o.toString());
        return  params;
    }



    public static RequestParams SetAuthority(String access_token,String ActivityId,String phone, EmpAuthorityModel.AuthorityBean Authority){
        // Wraps phone, ActivityId and the authority bean in a new EmpAuthorityModel before
        // serializing it. The caller's bean is placed into that wrapper.
        RequestParams params=new RequestParams(DataInterface.SetAuthority);
        EmpAuthorityModel empAuthorityModel=new EmpAuthorityModel();
        empAuthorityModel.setPhone(phone);
        empAuthorityModel.setActivityId(ActivityId);
        empAuthorityModel.setAuthority(Authority);
        params.addHeader("Authorization","bearer "+access_token);
        params.setAsJsonContent(true);
        // Serialized with getJSON_post_customers_join_one, so the body is also written to that
        // helper's debug log.
        params.setBodyContent(getJSON_post_customers_join_one(empAuthorityModel));
        return params;

    }


}
