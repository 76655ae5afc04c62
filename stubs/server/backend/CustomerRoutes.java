/*
 * Stand-in for the app's Web API (and object store), kept in memory. This file: customers
 * (lists, details, add, import, edit, delete, allocation, follow-ups), contact logs and calls,
 * targets and SMS templates.
 */
package backend;

import static backend.Backend.blank;
import static backend.Backend.fail;
import static backend.Backend.m;
import static backend.Backend.ok;
import static backend.Backend.okMsg;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class CustomerRoutes {

    private CustomerRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.auth("Activity/GetCustomerList", r -> {
            Store.Member me = s.member(String.valueOf(r.js("activityID")), r.user.id);
            if (me == null || s.activity(me.activityId) == null) {
                return fail("活动不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Customer c : filter(s, s.visibleCustomers(me), r.json, false)) {
                out.add(item(s, c, r.user));
            }
            return ok(Backend.page(out, r.ji("pageIndex") == null ? 1 : r.ji("pageIndex"), r.ji("pageSize") == null ? 10 : r.ji("pageSize")));
        });

        b.auth("ActivityManger/GetCustomers", r -> {
            Store.Member me = s.member(String.valueOf(r.js("activityID")), r.user.id);
            if (me == null || me.role == 2) {
                return fail("无权查看");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Customer c : filter(s, s.customersOf(me.activityId), r.json, true)) {
                out.add(m("CustomerID", c.id, "Name", c.name, "Phone", c.phone, "EmpID", c.empId,
                        "EmpName", s.userName(c.empId), "Series", c.series, "isCheck", false));
            }
            return ok(Backend.page(out, r.ji("pageIndex") == null ? 1 : r.ji("pageIndex"), r.ji("pageSize") == null ? 10 : r.ji("pageSize")));
        });

        b.auth("Activity/GetCustomerInfo", r -> {
            Store.Customer c = s.customers.get(r.tail);
            if (c == null || s.member(c.activityId, r.user.id) == null) {
                return fail("客户不存在");
            }
            List<Object> contacts = new ArrayList<>();
            int acType = s.activities.get(c.activityId).acType;
            for (Store.Log l : s.logs) {
                if (l.customerId.equals(c.id)) {
                    List<Object> images = new ArrayList<>();
                    for (String key : l.images) {
                        images.add(Store.objectUrl(r.root(), key));
                    }
                    List<Object> files = new ArrayList<>();
                    for (String[] f : l.files) {
                        files.add(m("Id", f[0], "FilePath", Store.objectUrl(r.root(), f[1]), "Seconds", Backend.toInt(f[2])));
                    }
                    contacts.add(0, m("Id", l.id, "EmpName", s.userName(l.empId), "ContactType", l.contactType,
                            "ContactLong", l.contactLong, "Result", l.result == null ? null : String.valueOf(l.result),
                            "ResultStr", resultStr(acType, l.result), "SecondResultName", s.secName(c.activityId, l.secondResultId),
                            "TalkRecord", l.talkRecord, "ContactTime", Store.fmt(l.time), "AppFileList", images, "AppFileLogList", files));
                }
            }
            return ok(m("Id", c.id, "Name", c.name, "Phone", c.phone, "SparePhone", c.sparePhone, "EmpId", c.empId,
                    "EmpName", s.userName(c.empId), "Brand", c.brand, "Series", c.series, "CarModel", c.carModel,
                    "CarNo", c.carNo, "FrameNum", c.frameNum, "Mileage", c.mileage, "InitTime", Store.fmt(c.initTime),
                    "InitialLevel", c.initialLevel, "InitialTalkRecord", c.initialTalkRecord,
                    "NextContactTime", Store.fmt(c.nextContact), "NextMainTainDate", Store.fmt(c.nextMainTain),
                    "DueDays", Store.dueDays(c), "IsOwner", r.user.id.equals(c.empId), "Status", c.result == null ? 0 : 1,
                    "Result", c.result, "ResultStr", resultStr(acType, c.result), "SecondResultName", s.secName(c.activityId, c.secondResultId),
                    "ContactTimes", c.contactTimes, "FocusCus", c.focus, "CallStatus", c.callStatus,
                    "CustomerLabels", new ArrayList<>(), "Contacts", contacts));
        });

        b.auth("ActivityManger/AddCustomer", r -> add(s, r, false));

        b.auth("ActivityManger/AddCustomer_AfsSale", r -> add(s, r, true));

        b.auth("ActivityManger/UploadCustomer", r -> {
            Store.Activity a = s.activityByCode(String.valueOf(r.js("Code")));
            Store.Member me = a == null ? null : s.member(a.id, r.user.id);
            if (me == null) {
                return fail("活动不存在");
            }
            String emp = blank(r.js("EmpID")) ? r.user.id : r.js("EmpID");
            int added = 0;
            int dup = 0;
            int bad = 0;
            for (JsonObject x : Backend.jobjs(r.json, "Customers")) {
                String phone = String.valueOf(Backend.js(x, "Phone")).replaceAll("[\\s-]", "");
                if (!mobile(phone)) {
                    bad++;
                    continue;
                }
                if (phoneTaken(s, a.id, phone, null)) {
                    dup++;
                    continue;
                }
                Store.Customer c = newCustomer(s, a, emp, Backend.js(x, "Name"), phone, "通讯录导入");
                c.sparePhone = str(Backend.js(x, "SparePhone"));
                c.series = str(Backend.js(x, "Series"));
                c.focus = Integer.valueOf(1).equals(Backend.ji(x, "FocusCus")) ? 1 : 0;
                added++;
            }
            return okMsg("成功导入" + added + "位客户" + (dup > 0 ? "，" + dup + "位已存在" : "") + (bad > 0 ? "，" + bad + "位号码有误" : ""));
        });

        b.auth("ActivityManger/DelCustomer", r -> {
            int n = 0;
            for (String id : Backend.jlist(r.json, "CustomerIDs")) {
                Store.Customer c = s.customers.get(id);
                if (c == null || !Store.may(s.member(c.activityId, r.user.id), 1)) {
                    return fail("无权删除客户");
                }
            }
            for (String id : Backend.jlist(r.json, "CustomerIDs")) {
                s.customers.remove(id);
                s.logs.removeIf(l -> l.customerId.equals(id));
                n++;
            }
            return okMsg("已删除" + n + "位客户");
        });

        b.auth("ActivityManger/AllocationCustomer", r -> {
            List<Store.Customer> cus = new ArrayList<>();
            for (String id : Backend.jlist(r.json, "CustomerIDs")) {
                Store.Customer c = s.customers.get(id);
                if (c == null || !Store.may(s.member(c.activityId, r.user.id), 1)) {
                    return fail("无权分配客户");
                }
                cus.add(c);
            }
            List<String> emps = Backend.jlist(r.json, "EmpIDs");
            for (String e : emps) {
                if (cus.isEmpty() || s.member(cus.get(0).activityId, e) == null) {
                    return fail("请选择活动成员和客户");
                }
            }
            for (int i = 0; i < cus.size() && !emps.isEmpty(); i++) {
                cus.get(i).empId = emps.get(i % emps.size());
            }
            return okMsg("已分配" + cus.size() + "位客户");
        });

        b.auth("ActivityManger/AllocationByTypeCustomer", r -> {
            Store.Member me = s.member(String.valueOf(r.js("activityID")), r.user.id);
            if (!Store.may(me, 1)) {
                return fail("无权分配客户");
            }
            List<Store.Customer> cus = filter(s, s.customersOf(me.activityId), r.json, true);
            List<JsonObject> emps = Backend.jobjs(r.json, "EmpIDsByCustom");
            boolean even = true;
            for (JsonObject e : emps) {
                if (s.member(me.activityId, String.valueOf(Backend.js(e, "EmpId"))) == null) {
                    return fail("请选择活动成员");
                }
                even &= Backend.ji(e, "AllocateCusNum") == null;
            }
            int next = 0;
            if (even) {
                for (; next < cus.size() && !emps.isEmpty(); next++) {
                    cus.get(next).empId = Backend.js(emps.get(next % emps.size()), "EmpId");
                }
            } else {
                for (JsonObject e : emps) {
                    Integer n = Backend.ji(e, "AllocateCusNum");
                    for (int k = 0; n != null && k < n && next < cus.size(); k++) {
                        cus.get(next++).empId = Backend.js(e, "EmpId");
                    }
                }
            }
            return okMsg("已分配" + next + "位客户");
        });

        b.auth("Customer/UpdateCusName", r -> update(s, r, false, c -> {
            if (blank(r.p("Name"))) {
                return "客户姓名不能为空";
            }
            c.name = r.p("Name").trim();
            return null;
        }));

        b.auth("Customer/UpdateCusPhone", r -> update(s, r, false, c -> {
            String phone = String.valueOf(r.p("Phone")).trim();
            if (blank(r.p("Phone"))) {
                return "手机号不能为空";
            }
            if (!mobile(phone)) {
                return "手机号格式不正确";
            }
            if (phoneTaken(s, c.activityId, phone, c.id)) {
                return "该手机号已存在";
            }
            c.phone = phone;
            return null;
        }));

        b.auth("Customer/UpdateCusSparePhone", r -> update(s, r, false, c -> {
            c.sparePhone = str(r.p("Phone")).trim();
            return null;
        }));

        b.auth("Customer/UpdateMileage", r -> update(s, r, false, c -> {
            c.mileage = str(r.p("Mileage")).trim();
            return null;
        }));

        b.auth("Customer/UpdateCusEmp", r -> update(s, r, true, c -> {
            if (s.member(c.activityId, String.valueOf(r.p("EmpId"))) == null) {
                return "该成员不在活动中";
            }
            c.empId = r.p("EmpId");
            return null;
        }));

        b.auth("Customer/UpdateFocusCus", r -> update(s, r, false, c -> {
            c.focus = r.pi("FocusCusStatus", 0) == 1 ? 1 : 0;
            return null;
        }));

        b.auth("Customer/UpdateCusSeries", r -> update(s, r, false, c -> {
            c.brand = str(r.p("Brand"));
            c.series = str(r.p("Series"));
            return null;
        }));

        // ---- follow-ups

        b.auth("Activity/GetWaitContactCusNum", r -> {
            Store.Member me = s.member(String.valueOf(r.p("activityID")), r.user.id);
            if (me == null) {
                return fail("活动不存在");
            }
            int n = 0;
            for (Store.Customer c : s.visibleCustomers(me)) {
                n += Store.waiting(c) ? 1 : 0;
            }
            return ok(n);
        });

        b.auth("Activity/GetWaitContactCustomerList", r -> {
            Store.Member me = s.member(String.valueOf(r.p("activityID")), r.user.id);
            if (me == null) {
                return fail("活动不存在");
            }
            boolean overdue = "true".equalsIgnoreCase(r.p("isOverdue"));
            List<Object> out = new ArrayList<>();
            for (Store.Customer c : s.visibleCustomers(me)) {
                if (Store.waiting(c) && (Store.dueDays(c) > 0) == overdue) {
                    out.add(item(s, c, r.user));
                }
            }
            return ok(Backend.page(out, r.pi("pageIndex", 1), r.pi("pageSize", 10)));
        });

        b.auth("Activity/GetWaitContactSumList", r -> {
            Store.Member me = s.member(String.valueOf(r.p("activityID")), r.user.id);
            if (me == null || me.role == 2) {
                return fail("无权查看");
            }
            int un = 0;
            int over = 0;
            List<Object> detail = new ArrayList<>();
            for (Store.Member mb : s.activeMembersOf(me.activityId)) {
                int u = 0;
                int o = 0;
                for (Store.Customer c : s.customersOf(me.activityId)) {
                    if (mb.userId.equals(c.empId) && Store.waiting(c)) {
                        if (Store.dueDays(c) > 0) {
                            o++;
                        } else {
                            u++;
                        }
                    }
                }
                detail.add(m("Name", s.userName(mb.userId), "UnOverdue", u, "Overdue", o));
                un += u;
                over += o;
            }
            return ok(m("UnOverdue", un, "Overdue", over, "Detail", detail));
        });

        // ---- contact logs

        b.auth("Activity/SaveContactLog", r -> {
            Store.Customer c = s.customers.get(String.valueOf(r.js("CustomerID")));
            if (c == null || s.member(c.activityId, r.user.id) == null) {
                return fail("客户不存在");
            }
            Integer result = r.ji("Result");
            if (result == null || result < 0 || result > 2) {
                return fail("请选择邀约结果");
            }
            Integer type = r.ji("ContactType");
            Integer callStatus = r.ji("CallStatus");
            Store.Log l = log(s, c, r.user, type == null ? 0 : type);
            l.callStatus = l.contactType == 0 ? (callStatus == null ? 0 : callStatus) : -1;
            l.contactLong = r.ji("ContactLong") == null ? 0 : r.ji("ContactLong");
            l.result = result;
            l.secondResultId = blank(r.js("SecondResult")) ? null : r.js("SecondResult");
            l.talkRecord = str(r.js("TalkRecord"));
            l.images = Backend.jlist(r.json, "ImageList");
            for (JsonObject f : Backend.jobjs(r.json, "FileLogList")) {
                l.files.add(new String[] {s.newId("f"), Backend.js(f, "FilePath"), String.valueOf(Backend.ji(f, "Seconds"))});
            }
            if (l.contactType == 0) {
                c.callStatus = l.callStatus;
            }
            c.result = result;
            c.secondResultId = l.secondResultId;
            if (r.ji("FocusCus") != null) {
                c.focus = r.ji("FocusCus") == 1 ? 1 : 0;
            }
            if (r.js("Brand") != null) {
                c.brand = r.js("Brand");
            }
            if (r.js("Series") != null) {
                c.series = r.js("Series");
            }
            if (!blank(r.js("Mileage"))) {
                c.mileage = r.js("Mileage");
            }
            LocalDate next = Store.day(r.js("NextContactTime"));
            c.nextContact = next == null ? null : next.atStartOfDay();
            c.lastTalkRecord = l.talkRecord;
            return ok(null);
        });

        b.auth("Activity/SaveNoConnectLog", r -> {
            Store.Customer c = s.customers.get(String.valueOf(r.p("CustomerID")));
            if (c == null || s.member(c.activityId, r.user.id) == null) {
                return fail("客户不存在");
            }
            Store.Log l = log(s, c, r.user, 0);
            l.callStatus = 0;
            c.callStatus = 0;
            return okMsg("已记录未接通");
        });

        b.auth("Activity/UpdateCallLong", r -> {
            Store.Log l = null;
            for (Store.Log x : s.logs) {
                l = x.id.equals(r.js("ContactLogId")) ? x : l;
            }
            Integer seconds = r.ji("CallLong");
            if (l == null || !Store.may(s.member(l.activityId, r.user.id), 1)) {
                return fail("无权修改");
            }
            if (seconds == null || seconds < 0 || l.contactType != 0) {
                return fail("请输入正确的通话时长");
            }
            l.contactLong = seconds;
            return ok(null);
        });

        // ---- targets

        b.auth("ActivityManger/GetActivityTarget", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            int join = 0;
            int order = 0;
            List<Object> rows = new ArrayList<>();
            for (Store.Member mb : s.activeMembersOf(a.id)) {
                int cus = 0;
                for (Store.Customer c : s.customersOf(a.id)) {
                    cus += mb.userId.equals(c.empId) ? 1 : 0;
                }
                Store.User u = s.users.get(mb.userId);
                rows.add(m("EmpID", u.id, "EmpName", u.name, "Phone", u.phone, "JoinTarget", mb.joinTarget,
                        "OrderTarget", mb.orderTarget, "CusNum", cus, "Ratio", cus == 0 ? 0 : mb.joinTarget * 100 / cus, "is", false));
                join += mb.joinTarget;
                order += mb.orderTarget;
            }
            return ok(m("ActivityID", a.id, "TargetType", a.targetType, "JoinTarget", join, "OrderTarget", order,
                    "CusNum", s.customersOf(a.id).size(), "CallLong", a.callLong, "EmpTarget", rows));
        });

        b.auth("ActivityManger/SetActivityTarget", r -> {
            Store.Activity a = s.activity(r.js("ActivityID"));
            if (a == null || !Store.may(s.member(a.id, r.user.id), 2)) {
                return fail("无权设置指标");
            }
            for (JsonObject e : Backend.jobjs(r.json, "EmpTarget")) {
                Store.Member mb = s.member(a.id, String.valueOf(Backend.js(e, "EmpID")));
                if (mb != null) {
                    Integer join = Backend.ji(e, "JoinTarget");
                    Integer order = Backend.ji(e, "OrderTarget");
                    mb.joinTarget = join == null ? 0 : Math.max(join, 0);
                    mb.orderTarget = order == null ? mb.orderTarget : Math.max(order, 0);
                }
            }
            Integer callLong = r.ji("CallLong");
            a.callLong = callLong == null ? 0 : Math.max(callLong, 0);
            Integer type = r.ji("TargetType");
            a.targetType = type == null || type == 0 ? 2 : type;
            return ok(null);
        });

        // ---- SMS templates

        b.auth("Activity/GetSmgList", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Sms t : s.sms.values()) {
                if (t.activityId.equals(a.id)) {
                    out.add(m("Id", t.id, "ActivityId", t.activityId, "Name", t.name, "Content", t.content,
                            "EditTime", t.editTime, "IsDefault", t.isDefault));
                }
            }
            return ok(out);
        });

        b.auth("Activity/SaveSms", r -> {
            Store.Activity a = s.activity(r.js("ActivityId"));
            if (a == null || !Store.may(s.member(a.id, r.user.id), 3)) {
                return fail("无权设置短信模板");
            }
            if (blank(r.js("Name")) || blank(r.js("Content"))) {
                return fail("模板名称和内容不能为空");
            }
            Store.Sms t = blank(r.js("Id")) ? null : s.sms.get(r.js("Id"));
            if (t == null) {
                t = new Store.Sms();
                t.id = s.newId("t");
                t.activityId = a.id;
                s.sms.put(t.id, t);
            }
            t.name = r.js("Name");
            t.content = r.js("Content");
            t.editTime = blank(r.js("EditTime")) ? Store.fmt(LocalDateTime.now().withNano(0)) : r.js("EditTime");
            setDefault(s, t, Backend.jb(r.json, "IsDefault"));
            return ok(null);
        });

        b.auth("Activity/SaveSmsDefault", r -> {
            Store.Sms t = s.sms.get(String.valueOf(r.js("Id")));
            if (t == null || !Store.may(s.member(t.activityId, r.user.id), 3)) {
                return fail("模板不存在");
            }
            setDefault(s, t, Backend.jb(r.json, "IsDefault"));
            return ok(null);
        });

        b.auth("Activity/DelSms", r -> {
            Store.Sms t = s.sms.get(String.valueOf(r.js("Id")));
            if (t == null || !Store.may(s.member(t.activityId, r.user.id), 3)) {
                return fail("模板不存在");
            }
            s.sms.remove(t.id);
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- helpers

    interface Change {
        /** Applies the change; returns an error text or null. */
        String apply(Store.Customer c);
    }

    /** Single-field edits: any member for their own customers, managers for all. */
    private static Object update(Store s, Backend.Req r, boolean managersOnly, Change change) {
        Store.Customer c = s.customers.get(String.valueOf(r.p("CustomerId")));
        Store.Member me = c == null ? null : s.member(c.activityId, r.user.id);
        if (me == null || ((managersOnly || !r.user.id.equals(c.empId)) && !Store.may(me, 1))) {
            return fail("无权修改该客户");
        }
        String error = change.apply(c);
        return error == null ? ok(null) : fail(error);
    }

    private static Object add(Store s, Backend.Req r, boolean afterSales) {
        Store.Activity a = s.activity(r.js("ActivityID"));
        if (a == null || s.member(a.id, r.user.id) == null) {
            return fail("活动不存在");
        }
        String phone = String.valueOf(r.js("Phone")).replaceAll("[\\s-]", "");
        if (blank(r.js("Name")) || blank(r.js("Phone"))) {
            return fail("客户姓名和手机号不能为空");
        }
        if (!mobile(phone)) {
            return fail("手机号格式不正确");
        }
        if (afterSales && blank(r.js("FrameNum"))) {
            return fail("车架号不能为空");
        }
        if (phoneTaken(s, a.id, phone, null)) {
            return fail("该客户已存在");
        }
        String emp = blank(r.js("EmpID")) ? r.user.id : r.js("EmpID");
        if (s.member(a.id, emp) == null) {
            return fail("邀约人不在活动中");
        }
        Store.Customer c = newCustomer(s, a, emp, r.js("Name"), phone, "新增");
        c.sparePhone = str(r.js("SparePhone"));
        c.brand = str(r.js("Brand"));
        c.series = str(r.js("Series"));
        c.carModel = str(r.js("CarModel"));
        c.carNo = str(r.js("CarNo"));
        c.frameNum = str(r.js("FrameNum"));
        c.mileage = str(r.js("Mileage"));
        c.initialTalkRecord = str(r.js("TalkRecord"));
        LocalDate main = Store.day(r.js("NextMainTainDate"));
        c.nextMainTain = main == null ? null : main.atStartOfDay();
        return okMsg("添加成功");
    }

    private static Store.Customer newCustomer(Store s, Store.Activity a, String emp, String name, String phone, String source) {
        Store.Customer c = new Store.Customer();
        c.id = s.newId("c");
        c.activityId = a.id;
        c.empId = emp;
        c.name = str(name).trim();
        c.phone = phone;
        c.source = source;
        c.initTime = LocalDateTime.now().withNano(0);
        s.customers.put(c.id, c);
        return c;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static boolean mobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean phoneTaken(Store s, String activityId, String phone, String exceptId) {
        for (Store.Customer c : s.customersOf(activityId)) {
            if (c.phone.equals(phone) && !c.id.equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    /** A new contact log by this user; the customer counts as contacted. */
    private static Store.Log log(Store s, Store.Customer c, Store.User u, int type) {
        Store.Log l = new Store.Log();
        l.id = s.newId("l");
        l.customerId = c.id;
        l.activityId = c.activityId;
        l.empId = u.id;
        l.contactType = type;
        l.time = LocalDateTime.now().withNano(0);
        s.logs.add(l);
        c.contactStatus = 1;
        c.contactTimes++;
        c.lastContact = l.time;
        return l;
    }

    private static void setDefault(Store s, Store.Sms t, boolean isDefault) {
        if (isDefault) {
            for (Store.Sms x : s.sms.values()) {
                x.isDefault = x.isDefault && !x.activityId.equals(t.activityId);
            }
        }
        t.isDefault = isDefault;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    static String resultStr(int acType, Integer result) {
        if (result == null) {
            return "";
        }
        String[] words = acType == 0 ? new String[] {"待定", "应邀参加", "拒绝参加"} : new String[] {"待定", "招揽成功", "招揽失败"};
        return result >= 0 && result < 3 ? words[result] : "";
    }

    /** The ApiCustomerModel list item. */
    static Map<String, Object> item(Store s, Store.Customer c, Store.User caller) {
        int acType = s.activities.get(c.activityId).acType;
        return m("Id", c.id, "Name", c.name, "Phone", c.phone, "SparePhone", c.sparePhone, "Brand", c.brand,
                "Series", c.series, "CarModel", c.carModel, "CarNo", c.carNo, "InitialLevel", c.initialLevel,
                "InitialTalkRecord", c.initialTalkRecord, "NextContactTime", Store.fmt(c.nextContact),
                "NextMainTainDate", Store.fmt(c.nextMainTain), "DueDays", Store.dueDays(c),
                "LastContactTime", Store.fmt(c.lastContact), "LastTalkRecord", c.lastTalkRecord,
                "IsOwner", caller.id.equals(c.empId), "CallStatus", c.callStatus, "ContactTimes", c.contactTimes,
                "Result", c.result, "ResultStr", resultStr(acType, c.result), "FocusCus", c.focus,
                "FocusCusStr", c.focus == 1 ? "重点客户" : "非重点客户", "SecondResultModel", s.secName(c.activityId, c.secondResultId),
                "activityId", c.activityId);
    }

    /**
     * The customer filters of GetCustomerList, GetCustomers and AllocationByTypeCustomer, newest
     * first. BeginTime/EndTime is the last-contact range in the list, the creation range in the
     * managers' screens.
     */
    static List<Store.Customer> filter(Store s, List<Store.Customer> in, JsonObject f, boolean beginEndIsInit) {
        Integer contactStatus = Backend.ji(f, "contactStatus");
        Integer callStatus = Backend.ji(f, "callStatus");
        Integer result = Backend.ji(f, "contactResult");
        Integer status = Backend.ji(f, "status");
        Integer focus = Backend.ji(f, "FocusCus");
        String second = Backend.js(f, "secondResultId");
        LocalDate b = Store.day(Backend.js(f, "BeginTime"));
        LocalDate e = Store.day(Backend.js(f, "EndTime"));
        List<Store.Customer> out = new ArrayList<>();
        for (Store.Customer c : in) {
            String emp = s.userName(c.empId);
            String empPhone = c.empId == null ? "" : s.users.get(c.empId).phone;
            if ((contactStatus == null || c.contactStatus == contactStatus)
                    && (callStatus == null || c.callStatus == callStatus)
                    && (result == null || result.equals(c.result))
                    && (status == null || (status == 1) == (c.empId == null))
                    && (focus == null || c.focus == focus)
                    && (blank(second) || second.equals(c.secondResultId))
                    && has(f, "CusName", c.name) && (has(f, "Phone", c.phone) || has(f, "Phone", c.sparePhone))
                    && (has(f, "cusNameOrPhone", c.name) || has(f, "cusNameOrPhone", c.phone))
                    && (has(f, "empNameOrPhone", emp) || has(f, "empNameOrPhone", empPhone))
                    && has(f, "contactEmpName", emp) && has(f, "FrameNum", c.frameNum) && has(f, "CarNo", c.carNo)
                    && Store.inRange(beginEndIsInit ? c.initTime : c.lastContact, b, e)
                    && Store.inRange(c.initTime, Store.day(Backend.js(f, "bInitTime")), Store.day(Backend.js(f, "eInitTime")))
                    && Store.inRange(c.nextContact, Store.day(Backend.js(f, "bNextCallTime")), Store.day(Backend.js(f, "eNextCallTime")))
                    && Store.inRange(c.nextMainTain, Store.day(Backend.js(f, "bNextMainTime")), Store.day(Backend.js(f, "eNextMainTime")))) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** No filter text, or the value contains it. */
    private static boolean has(JsonObject f, String name, String value) {
        String text = Backend.js(f, name);
        return blank(text) || (value != null && value.contains(text.trim()));
    }
}
