/*
 * Stand-in for the app's Web API (and object store), kept in memory. This file: activities
 * (home list, create, edit, end, delete, join by code) and membership (members, invitations,
 * join applications, admins and rights).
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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ActivityRoutes {

    private static final String[] GROUPS = {"PendingAc", "JoinAc", "NotJoinAc"};

    private ActivityRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.auth("ActivityManger/MangerIndex", r -> {
            List<String> banners = new ArrayList<>();
            for (String key : s.objects.keySet()) {
                if (key.startsWith("banner/")) {
                    banners.add(Store.objectUrl(r.root(), key));
                }
            }
            List<Object> running = new ArrayList<>();
            List<Object> ended = new ArrayList<>();
            for (Store.Activity a : myActivities(s, r.user)) {
                (a.status == 1 ? running : ended).add(json(s, a, r.user));
            }
            return ok(m("BannerImagePaths", banners, "Activities", running, "EndActivities", ended));
        });

        b.auth("ActivityManger/GetActivity", r -> {
            Store.Activity a = blank(r.p("code")) ? s.activity(r.p("activityID")) : s.activityByCode(r.p("code").trim());
            return a == null ? fail(blank(r.p("code")) ? "活动不存在" : "活动码错误") : ok(json(s, a, r.user));
        });

        b.auth("ActivityManger/SaveActivity", r -> save(s, r));

        b.auth("ActivityManger/OverActivity", r -> {
            Store.Activity a = s.activity(r.p("Id"));
            if (a == null || !isSuper(s, a, r.user)) {
                return fail("非超管不可操作");
            }
            a.status = 2;
            return ok(null);
        });

        b.auth("ActivityManger/DelActivity", r -> {
            Store.Activity a = s.activity(r.p("Id"));
            if (a == null || !isSuper(s, a, r.user)) {
                return fail("非超管不可操作");
            }
            a.deleted = LocalDateTime.now().withNano(0);
            return ok(null);
        });

        b.auth("ActivityManger/GetLatelyContactSecondResults", r -> {
            Store.Activity last = null;
            for (Store.Activity a : s.activities.values()) {
                if (a.deleted == null && r.user.id.equals(a.createdBy) && String.valueOf(a.acType).equals(r.p("acType"))) {
                    last = a;
                }
            }
            Map<String, Object> data = m();
            for (int g = 0; g < 3; g++) {
                data.put(GROUPS[g], last == null ? new ArrayList<>() : secs(last, g));
            }
            return ok(data);
        });

        b.auth("ActivityManger/GetAllActivitys", r -> {
            List<Object> now = new ArrayList<>();
            List<Object> all = new ArrayList<>();
            DateTimeFormatter md = DateTimeFormatter.ofPattern("MM.dd");
            for (Store.Activity a : myActivities(s, r.user)) {
                (a.status == 1 ? now : all).add(m("Id", a.id, "Name", a.name, "BeginDate", Store.fmt(a.begin),
                        "EndDate", Store.fmt(a.end), "ActivityStatus", a.status,
                        "ShowActivityDateStr", md.format(a.begin) + "-" + md.format(a.end), "is", false));
            }
            return ok(m("NowActivitys", now, "AllActivitys", all));
        });

        // ---- membership

        b.auth("ActivityManger/GetActivityEmployees", r -> team(s, r, false));

        // Members who can receive customers: those who have registered.
        b.auth("ActivityManger/GetAcEmpByAllocate", r -> team(s, r, true));

        b.auth("ActivityManger/GetEmployees", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            String text = blank(r.p("nameOrPhone")) ? null : r.p("nameOrPhone").trim();
            List<Object> out = new ArrayList<>();
            for (Store.User u : s.users.values()) {
                if (text != null && u.registered && (u.phone.equals(text) || (!u.name.isEmpty() && u.name.contains(text)))) {
                    out.add(employee(s, a, u));
                }
            }
            return ok(out);
        });

        b.auth("ActivityManger/GetLatelyActivityEmployees", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null) {
                return fail("活动不存在");
            }
            Set<String> ids = new LinkedHashSet<>();
            for (Store.Activity other : myActivities(s, r.user)) {
                if (!other.id.equals(a.id)) {
                    for (Store.Member mb : s.activeMembersOf(other.id)) {
                        ids.add(mb.userId);
                    }
                }
            }
            ids.remove(r.user.id);
            List<Object> out = new ArrayList<>();
            for (String id : ids) {
                out.add(employee(s, a, s.users.get(id)));
            }
            return ok(out);
        });

        b.auth("ActivityManger/JoinActivity", r -> {
            Store.Activity a = s.activityByCode(String.valueOf(r.js("Code")));
            if (a == null || !Store.may(s.member(a.id, r.user.id), 0)) {
                return fail("无权邀请成员");
            }
            int added = 0;
            for (String id : Backend.jlist(r.json, "UserIDs")) {
                if (s.users.containsKey(id) && s.member(a.id, id) == null) {
                    s.addMember(a.id, id, 2);
                    added++;
                }
            }
            return okMsg("成功邀请" + added + "人");
        });

        b.auth("ActivityManger/JoinActivityByPhone", r -> {
            Store.Activity a = s.activityByCode(String.valueOf(r.js("Code")));
            if (a == null || !Store.may(s.member(a.id, r.user.id), 0)) {
                return fail("无权邀请成员");
            }
            int added = 0;
            for (String phone : Backend.jlist(r.json, "Phones")) {
                phone = phone.replaceAll("[\\s-]", "");
                if (phone.isEmpty()) {
                    continue;
                }
                Store.User u = s.userByPhone(phone);
                if (u == null) {
                    u = s.newUser(phone);
                }
                if (s.member(a.id, u.id) == null) {
                    s.addMember(a.id, u.id, 2);
                    added++;
                }
            }
            return okMsg("成功邀请" + added + "人");
        });

        b.auth("ActivityManger/CancelJoinActivityByPhone", r -> {
            Store.Activity a = s.activityByCode(String.valueOf(r.js("Code")));
            if (a == null || !Store.may(s.member(a.id, r.user.id), 0)) {
                return fail("无权移除成员");
            }
            Set<String> ids = new LinkedHashSet<>(Backend.jlist(r.json, "UserIDs"));
            for (String phone : Backend.jlist(r.json, "Phones")) {
                Store.User u = s.userByPhone(phone);
                if (u != null) {
                    ids.add(u.id);
                }
            }
            int removed = 0;
            for (String id : ids) {
                Store.Member mb = s.member(a.id, id);
                if (mb != null && mb.role != 0) {
                    s.members.remove(mb);
                    for (Store.Customer c : s.customersOf(a.id)) {
                        if (id.equals(c.empId)) {
                            c.empId = null;
                        }
                    }
                    removed++;
                }
            }
            return okMsg("已移除" + removed + "人");
        });

        b.auth("ActivityManger/JoinApply", r -> {
            Store.Activity a = s.activity(r.js("ActivityId"));
            if (a == null || a.status != 1) {
                return fail("活动不存在或已结束");
            }
            if (s.member(a.id, r.user.id) != null) {
                return fail("您已加入该活动");
            }
            for (Store.Apply ap : s.applies) {
                if (ap.activityId.equals(a.id) && ap.userId.equals(r.user.id) && ap.status == 0) {
                    return fail("已提交申请，请等待审核");
                }
            }
            Store.Apply ap = new Store.Apply();
            ap.id = s.newId("ap");
            ap.activityId = a.id;
            ap.userId = r.user.id;
            ap.subDate = LocalDateTime.now().withNano(0);
            s.applies.add(ap);
            return ok(null);
        });

        b.auth("ActivityManger/GetAppJoinApplyList", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Apply ap : auditable(s, r.user)) {
                Store.User u = s.users.get(ap.userId);
                out.add(0, m("Id", ap.id, "ActivityId", ap.activityId, "AcName", s.activities.get(ap.activityId).name,
                        "Name", u.name, "Phone", u.phone, "SubDate", Store.fmt(ap.subDate), "Status", ap.status));
            }
            return ok(Backend.page(out, r.pi("pageIndex", 1), r.pi("pageSize", 10)));
        });

        b.auth("ActivityManger/GetAppJoinApplyCount", r -> {
            int n = 0;
            for (Store.Apply ap : auditable(s, r.user)) {
                n += ap.status == 0 ? 1 : 0;
            }
            return ok(String.valueOf(n));
        });

        b.auth("ActivityManger/JoinAudit", r -> {
            Store.Apply ap = null;
            for (Store.Apply x : auditable(s, r.user)) {
                ap = x.id.equals(r.js("Id")) ? x : ap;
            }
            Integer status = r.ji("Status");
            if (ap == null || ap.status != 0 || status == null || (status != 1 && status != 2)) {
                return fail("该申请不存在或已处理");
            }
            ap.status = status;
            if (status == 2 && s.member(ap.activityId, ap.userId) == null) {
                s.addMember(ap.activityId, ap.userId, 2);
            }
            return ok(null);
        });

        b.auth("ActivityManger/SetAdmin", r -> setRole(s, r, 1));

        b.auth("ActivityManger/UnSetAdmin", r -> setRole(s, r, 2));

        b.auth("ActivityManger/SetAuthority", r -> {
            Store.Activity a = s.activity(r.js("ActivityId"));
            Store.Member target = a == null ? null : memberByPhone(s, a, r.js("Phone"));
            if (a == null || !isSuper(s, a, r.user)) {
                return fail("非超管不可操作");
            }
            if (target == null || target.role != 1) {
                return fail("该成员不是管理员");
            }
            JsonObject au = Backend.jget(r.json, "Authority") != null && Backend.jget(r.json, "Authority").isJsonObject()
                    ? Backend.jget(r.json, "Authority").getAsJsonObject() : new JsonObject();
            String[] names = {"ManageEmp", "ManageCustomer", "SetTarget", "SetMessageTemp", "ExportData"};
            for (int i = 0; i < 5; i++) {
                target.auth[i] = Backend.jb(au, names[i]);
            }
            return ok(null);
        });

        b.auth("ActivityManger/TransferAdmin", r -> {
            Store.Activity a = s.activity(r.p("ActivityId"));
            if (a == null || !isSuper(s, a, r.user)) {
                return fail("非超管不可操作");
            }
            Store.Member target = s.member(a.id, String.valueOf(r.p("Id")));
            if (target == null || target.userId.equals(r.user.id) || !s.users.get(target.userId).registered) {
                return fail("无可转移对象");
            }
            Store.Member me = s.member(a.id, r.user.id);
            target.role = 0;
            target.auth = new boolean[5];
            me.role = 1;
            me.auth = new boolean[5];
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- activities

    /** Activities the user is a member of, not deleted, newest first. */
    static List<Store.Activity> myActivities(Store s, Store.User u) {
        List<Store.Activity> out = new ArrayList<>();
        for (Store.Activity a : s.activities.values()) {
            if (a.deleted == null && s.member(a.id, u.id) != null) {
                out.add(0, a);
            }
        }
        return out;
    }

    static boolean isSuper(Store s, Store.Activity a, Store.User u) {
        Store.Member mb = s.member(a.id, u.id);
        return mb != null && mb.role == 0;
    }

    /** The ActivityBaseModel as the caller sees it. */
    static Map<String, Object> json(Store s, Store.Activity a, Store.User caller) {
        Store.Member me = s.member(a.id, caller.id);
        List<Object> brands = new ArrayList<>();
        for (String id : a.brandIds) {
            for (Store.Brand br : s.brands) {
                if (br.id.equals(id)) {
                    brands.add(m("Id", br.id, "Name", br.name));
                }
            }
        }
        boolean sms = false;
        for (Store.Sms t : s.sms.values()) {
            sms |= t.activityId.equals(a.id);
        }
        Map<String, Object> j = m("Id", a.id, "Code", a.code, "Name", a.name, "Remark", a.remark,
                "BeginDate", Store.fmt(a.begin), "EndDate", Store.fmt(a.end), "DeletedTime", Store.fmt(a.deleted),
                "CreatedUser", s.userName(a.createdBy), "EmpName", caller.name, "AcType", a.acType,
                "ActivityStatus", a.status, "EmpRole", me == null ? 3 : me.role, "EmpAuthority", authority(me),
                "TargetType", a.targetType, "TargetSeted", a.targetType == 0 ? 0 : 1,
                "EmpCount", s.membersOf(a.id).size(), "CustomerCount", s.customersOf(a.id).size(), "BeforeEmpCount", 0,
                "IsSetSms", sms, "OrderLogo", "", "ActiveStatus", caller.registered ? 1 : 0, "BrandList", brands);
        for (int g = 0; g < 3; g++) {
            j.put(GROUPS[g], secs(a, g));
        }
        return j;
    }

    /** Second results of one group (0 pending, 1 joined, 2 declined). */
    private static List<Object> secs(Store.Activity a, int result) {
        List<Object> out = new ArrayList<>();
        for (Store.Sec x : a.secs) {
            if (x.result == result) {
                out.add(m("Id", x.id, "Name", x.name, "ContactResult", x.result));
            }
        }
        return out;
    }

    /** EmpAuthority: all rights for the super admin, the stored ones for an admin, none otherwise. */
    static Map<String, Object> authority(Store.Member mb) {
        if (mb == null || mb.role == 2) {
            return null;
        }
        boolean[] x = mb.role == 0 ? new boolean[] {true, true, true, true, true} : mb.auth;
        return m("ManageEmp", x[0], "ManageCustomer", x[1], "SetTarget", x[2], "SetMessageTemp", x[3], "ExportData", x[4]);
    }

    private static Object save(Store s, Backend.Req r) {
        JsonObject j = r.json;
        String name = r.js("Name");
        LocalDate begin = Store.day(r.js("BeginDate"));
        LocalDate end = Store.day(r.js("EndDate"));
        if (blank(name)) {
            return fail("活动名称不能为空");
        }
        if (begin == null || end == null || end.isBefore(begin)) {
            return fail("请选择正确的活动时间");
        }
        Store.Activity a;
        if (blank(r.js("Id"))) {
            Store.Order o = s.orders.get(r.user.id);
            if (o == null) {
                return fail("您还没有可用的订单，请先使用激活码");
            }
            if (o.limitsType == 1 && o.managerNum <= 0) {
                return fail("可创建活动次数已用完");
            }
            if (o.limitsType != 1 && (o.end.toLocalDate().isBefore(LocalDate.now()) || end.isAfter(o.end.toLocalDate()))) {
                return fail("激活时间已到期");
            }
            if (o.limitsType == 1) {
                o.managerNum--;
            }
            a = new Store.Activity();
            a.id = s.newId("a");
            do {
                a.code = s.digits(6);
            } while (s.activityByCode(a.code) != null);
            a.createdBy = r.user.id;
            a.created = LocalDateTime.now();
            Integer acType = r.ji("AcType");
            a.acType = acType == null ? 0 : acType;
            s.activities.put(a.id, a);
            s.addMember(a.id, r.user.id, 0);
        } else {
            a = s.activity(r.js("Id"));
            if (a == null || !isSuper(s, a, r.user)) {
                return fail("非超管不可操作");
            }
        }
        a.name = name;
        a.remark = r.js("Remark") == null ? "" : r.js("Remark");
        a.begin = begin.atStartOfDay();
        a.end = end.atStartOfDay();
        a.brandIds = Backend.jlist(j, "BrandList");
        List<Store.Sec> secs = new ArrayList<>();
        for (int g = 0; g < 3; g++) {
            for (JsonObject x : Backend.jobjs(j, GROUPS[g])) {
                Store.Sec old = Backend.js(x, "Id") == null ? null : s.sec(a, Backend.js(x, "Id"));
                Store.Sec sec = old != null ? old : new Store.Sec();
                if (old == null) {
                    sec.id = s.newId("s");
                }
                sec.name = String.valueOf(Backend.js(x, "Name"));
                sec.result = g;
                secs.add(sec);
            }
        }
        a.secs = secs;
        return ok(json(s, a, r.user));
    }

    // ---------------------------------------------------------------- members

    /** EmployeeModel of a user as seen in this activity (a may be null). */
    static Map<String, Object> employee(Store s, Store.Activity a, Store.User u) {
        Store.Member mb = a == null ? null : s.member(a.id, u.id);
        int cus = 0;
        if (a != null) {
            for (Store.Customer c : s.customersOf(a.id)) {
                cus += u.id.equals(c.empId) ? 1 : 0;
            }
        }
        return m("Id", u.id, "Name", u.name, "Phone", u.phone, "EmpTarget", mb == null ? "0" : String.valueOf(mb.joinTarget),
                "Role", mb == null ? 3 : mb.role, "InActivity", mb != null, "CusNum", cus,
                "ActiveStatus", u.registered ? 1 : 0, "EmpAuthority", authority(mb),
                "checked", false, "sepCusNum", 0, "sepCusNums", 0);
    }

    private static Object team(Store s, Backend.Req r, boolean activeOnly) {
        Store.Activity a = s.activity(r.p("activityID"));
        if (a == null || s.member(a.id, r.user.id) == null) {
            return fail("活动不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Store.Member mb : activeOnly ? s.activeMembersOf(a.id) : s.membersOf(a.id)) {
            out.add(employee(s, a, s.users.get(mb.userId)));
        }
        return ok(out);
    }

    private static Store.Member memberByPhone(Store s, Store.Activity a, String phone) {
        Store.User u = phone == null ? null : s.userByPhone(phone.trim());
        return u == null ? null : s.member(a.id, u.id);
    }

    private static Object setRole(Store s, Backend.Req r, int role) {
        Store.Activity a = s.activity(r.p("ActivityId"));
        if (a == null || !isSuper(s, a, r.user)) {
            return fail("非超管不可操作");
        }
        Store.Member target = memberByPhone(s, a, r.p("Phone"));
        if (target == null || target.role == 0) {
            return fail("该成员不存在");
        }
        target.role = role;
        target.auth = new boolean[5];
        return ok(null);
    }

    /** Applications for activities where the user may manage members. */
    private static List<Store.Apply> auditable(Store s, Store.User u) {
        List<Store.Apply> out = new ArrayList<>();
        for (Store.Apply ap : s.applies) {
            Store.Activity a = s.activity(ap.activityId);
            if (a != null && Store.may(s.member(a.id, u.id), 0)) {
                out.add(ap);
            }
        }
        return out;
    }
}
