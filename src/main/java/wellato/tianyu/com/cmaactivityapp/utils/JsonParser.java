/*
 * Converts between Java objects and JSON with Gson. getJSONString uses a default Gson, while
 * getJSONObject first registers a GsonEnumTypeAdapter for each of the app's enum types and then
 * parses. A new Gson is built on every call, so no parser state is shared between calls. Writing
 * registers none of the enum adapters, so enums are written in Gson's default form, while reading
 * goes through the custom adapters.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import wellato.tianyu.com.cmaactivityapp.ui.model.BaseGson.GsonEnumTypeAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CallStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactResult;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ContactType;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.FocusCusStatus;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.TargetType;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.UserType;

import com.google.gson.GsonBuilder;

public class JsonParser {
    /**
     * 把任意一个对象转化成为JSON格式的数据
     *
     * @param obj 要转换的对象 List<Person>, Person, Map,String ,Integer
     * @return JSON格式的数据
     */
    public static String getJSONString(Object obj) {

        return new GsonBuilder().create().toJson(obj);
    }

    /**
     * 把一个JSON字符串，转化成java对象
     */
    public static <T> T getJSONObject(String jsonString, Class<T> clazz) {
        // Gson keeps only the last adapter registered for a given type, so for each enum the
        // adapter built with the last listed constant is the one used. For example, CallStatus is
        // handled by the adapter built with CallStatus.无 and ContactType by the one built with
        // ContactType.其它. A null jsonString makes Gson return null.
        return new GsonBuilder()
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
                .create().fromJson(jsonString, clazz);
    }
}
