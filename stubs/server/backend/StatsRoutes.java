/*
 * Stand-in for the app's Web API (and object store), kept in memory. This file: statistics,
 * drill-downs, rankings, daily reports and activity comparisons, all computed from the stored
 * customers, contact logs, targets and reports.
 */
package backend;

import static backend.Backend.blank;
import static backend.Backend.fail;
import static backend.Backend.m;
import static backend.Backend.ok;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StatsRoutes {

    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");

    private StatsRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.auth("Activity/GetActivityCount", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            LocalDate from = Store.day(r.p("bDate"));
            LocalDate to = Store.day(r.p("eDate"));
            int target = 0;
            List<Object> rows = new ArrayList<>();
            for (Store.Member mb : s.activeMembersOf(a.id)) {
                target += mb.joinTarget;
                rows.add(power(s, a, mb.userId, mb.joinTarget, from, to));
            }
            return ok(count(s, a, null, power(s, a, null, target, from, to), rows, r.user));
        });

        b.auth("Activity/GetEmpConditionChart", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            Store.Member mb = a == null ? null : s.member(a.id, String.valueOf(r.p("empId")));
            if (mb == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            Map<String, Object> row = power(s, a, mb.userId, mb.joinTarget, Store.day(r.p("bDate")), Store.day(r.p("eDate")));
            List<Object> rows = new ArrayList<>();
            rows.add(row);
            return ok(count(s, a, mb.userId, row, rows, r.user));
        });

        b.auth("Activity/GetDetailList", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            String type = String.valueOf(r.p("type"));
            int result = type.startsWith("拒绝") || type.equals("招揽失败") ? 2 : type.startsWith("待定") ? 0 : 1;
            Map<String, Integer> byName = new LinkedHashMap<>();
            for (Store.Customer c : customers(s, a, blank(r.p("empId")) ? null : r.p("empId"))) {
                if (Integer.valueOf(result).equals(c.result) && Store.inRange(c.lastContact, Store.day(r.p("bDate")), Store.day(r.p("eDate")))) {
                    String name = s.secName(a.id, c.secondResultId);
                    byName.merge(name.isEmpty() ? "未选择" : name, 1, Integer::sum);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byName.entrySet()) {
                out.add(m("Name", e.getKey(), "Num", e.getValue()));
            }
            return ok(Backend.page(out, 1, 0));
        });

        b.auth("Activity/GetFocusCusDetailList", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Member mb : s.activeMembersOf(a.id)) {
                if (!blank(r.p("empId")) && !mb.userId.equals(r.p("empId"))) {
                    continue;
                }
                int allot = 0;
                int noCall = 0;
                int enter = 0;
                int pending = 0;
                for (Store.Customer c : customers(s, a, mb.userId)) {
                    if (c.focus == 1) {
                        allot++;
                        noCall += c.callStatus == 2 ? 1 : 0;
                        enter += Integer.valueOf(1).equals(c.result) ? 1 : 0;
                        pending += Integer.valueOf(0).equals(c.result) ? 1 : 0;
                    }
                }
                out.add(m("EmpName", s.userName(mb.userId), "AllotClues", allot, "NoCallNums", noCall,
                        "EnterNums", enter, "NoConfirmNums", pending));
            }
            return ok(Backend.page(out, 1, 0));
        });

        b.auth("Activity/GetEmpRankingList", r -> {
            Store.Activity a = s.activity(r.p("activityID"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            List<Map<String, Object>> calls = new ArrayList<>();
            List<Map<String, Object>> oks = new ArrayList<>();
            for (Store.Member mb : s.activeMembersOf(a.id)) {
                int own = mb.userId.equals(r.user.id) ? 1 : 0;
                int connected = 0;
                for (Store.Log l : logs(s, a, mb.userId, null, null)) {
                    connected += l.contactType == 0 && l.callStatus == 1 ? 1 : 0;
                }
                int joined = 0;
                for (Store.Customer c : customers(s, a, mb.userId)) {
                    joined += Integer.valueOf(1).equals(c.result) ? 1 : 0;
                }
                calls.add(m("Name", s.userName(mb.userId), "Num", connected, "IsOwn", own));
                oks.add(m("Name", s.userName(mb.userId), "Num", joined, "IsOwn", own));
            }
            calls.sort((x, y) -> (Integer) y.get("Num") - (Integer) x.get("Num"));
            oks.sort((x, y) -> (Integer) y.get("Num") - (Integer) x.get("Num"));
            return ok(m("CallNum", calls, "OkNum", oks));
        });

        b.auth("Activity/EmpSubmitData", r -> {
            Store.Activity a = s.activity(r.js("ActivityId"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            if (a.acType != 0) {
                return fail("该功能只对售前邀约开放");
            }
            Store.Report rep = report(s, a.id, r.user.id, LocalDate.now());
            if (rep == null) {
                rep = new Store.Report();
                rep.activityId = a.id;
                rep.empId = r.user.id;
                rep.day = LocalDate.now();
                s.reports.add(rep);
            }
            rep.callComeStore = num(r.ji("CallComeStoreNum"));
            rep.comeStore = num(r.ji("ComeStoreNum"));
            rep.order = num(r.ji("OrderNum"));
            rep.giveCar = num(r.ji("GiveCarNum"));
            return ok(null);
        });

        b.auth("ActivityManger/GetCompareData", r -> {
            List<Object> rows = new ArrayList<>();
            for (String id : Backend.jlist(r.json, "ActivityIds")) {
                Store.Activity a = s.activity(id);
                if (a == null || s.member(a.id, r.user.id) == null) {
                    continue;
                }
                int orderTarget = 0;
                int joinTarget = 0;
                for (Store.Member mb : s.activeMembersOf(a.id)) {
                    orderTarget += mb.orderTarget;
                    joinTarget += mb.joinTarget;
                }
                int[] now = reportSum(s, a.id, null, LocalDate.now());
                int[] all = reportSum(s, a.id, null, null);
                rows.add(m("ActivityId", a.id, "Name", a.name, "OrderTarget", orderTarget, "EmpTarget", joinTarget,
                        "OrderRate", pct(orderTarget, joinTarget), "ComeStoreRate", pct(all[1], joinTarget),
                        "NowCusOkNum", joinedOn(s, a, null, LocalDate.now()), "NowComeStoreNum", now[1],
                        "NowOrderNum", now[2], "NowGiveCarNum", now[3],
                        "AllCusOkNum", joinedOn(s, a, null, null), "AllComeStoreNum", all[1],
                        "AllOrderNum", all[2], "AllGiveCarNum", all[3], "mrTb", "查看"));
            }
            return ok(rows);
        });

        b.auth("ActivityManger/GetCompareDataDetail", r -> {
            Store.Activity a = s.activity(r.p("activityId"));
            if (a == null || s.member(a.id, r.user.id) == null) {
                return fail("活动不存在");
            }
            List<Store.Member> team = s.activeMembersOf(a.id);
            List<Object> sums = new ArrayList<>();
            for (Store.Member mb : team) {
                int[] rep = reportSum(s, a.id, mb.userId, null);
                int orders = rep[2];
                sums.add(m("EmpId", mb.userId, "EmpName", s.userName(mb.userId),
                        "CallNum", callsOn(s, a, mb.userId, null), "CusOkNum", joinedOn(s, a, mb.userId, null),
                        "CallComeStoreNum", rep[0], "ComeStoreNum", rep[1], "OrderNum", orders, "GiveCarNum", rep[3],
                        "OrderTarget", mb.orderTarget, "JoinTarget", mb.joinTarget, "CusNum", customers(s, a, mb.userId).size(),
                        "OrderTargetDiff", orders - mb.orderTarget, "OrderTargetRate", pct(orders, mb.orderTarget)));
            }
            List<Object> days = new ArrayList<>();
            for (LocalDate d : days(a)) {
                List<Object> detail = new ArrayList<>();
                for (Store.Member mb : team) {
                    int[] rep = reportSum(s, a.id, mb.userId, d);
                    detail.add(m("EmpId", mb.userId, "CallNum", callsOn(s, a, mb.userId, d), "CusOkNum", joinedOn(s, a, mb.userId, d),
                            "CallComeStoreNum", rep[0], "ComeStoreNum", rep[1], "OrderNum", rep[2], "GiveCarNum", rep[3]));
                }
                days.add(m("Day", MD.format(d), "Detail", detail));
            }
            return ok(m("SumData", sums, "DayData", days));
        });
    }

    // ---------------------------------------------------------------- figures

    /** The ApiActivityCount around one KPI block (emp = null for the whole activity). */
    private static Map<String, Object> count(Store s, Store.Activity a, String emp, Map<String, Object> kpi,
                                             List<Object> rows, Store.User caller) {
        List<Object> chart = new ArrayList<>();
        for (LocalDate d : days(a)) {
            chart.add(m("Name", d + " 00:00:00", "NameStr", MD.format(d), "CallOutNum", callsOn(s, a, emp, d),
                    "OkNum", joinedOn(s, a, emp, d)));
        }
        Map<String, Integer> bySeries = new LinkedHashMap<>();
        int joined = 0;
        for (Store.Customer c : customers(s, a, emp)) {
            if (Integer.valueOf(1).equals(c.result)) {
                bySeries.merge(c.series.isEmpty() ? "未选车系" : c.series, 1, Integer::sum);
                joined++;
            }
        }
        List<Object> series = new ArrayList<>();
        for (Map.Entry<String, Integer> e : bySeries.entrySet()) {
            series.add(m("Series", e.getKey(), "CusNums", e.getValue()));
        }
        return m("KPIModel", kpi, "EmpPowerListModel", rows, "ContactConditionModel", chart,
                "CarSeriesListModel", m("Total", joined, "Data", series),
                "CanEmpSubmit", report(s, a.id, caller.id, LocalDate.now()) != null);
    }

    /**
     * One ApiEmpPowerCount over the activity (emp null) or one member's customers and logs. With a
     * date range the calls are that range's, and the results those of customers last contacted in it.
     * As the app's help page defines them: not reached is never connected by an outgoing call, not
     * invited is never contacted in any way, and the reach rate and average length are per outgoing call.
     */
    private static Map<String, Object> power(Store s, Store.Activity a, String emp, int joinTarget, LocalDate from, LocalDate to) {
        Set<String> reached = new HashSet<>();
        for (Store.Log l : s.logsOf(a.id)) {
            if (l.contactType == 0 && l.callStatus == 1) {
                reached.add(l.customerId);
            }
        }
        int sum = 0, focus = 0, notContacted = 0, ok = 0, pending = 0, declined = 0, notReached = 0, allocated = 0,
                invited = 0, focusOk = 0;
        for (Store.Customer c : customers(s, a, emp)) {
            sum++;
            focus += c.focus;
            notContacted += c.contactStatus == 0 ? 1 : 0;
            invited += c.contactStatus;
            notReached += reached.contains(c.id) ? 0 : 1;
            allocated += c.empId != null && c.callStatus == 2 ? 1 : 0;
            if (c.result != null && Store.inRange(c.lastContact, from, to)) {
                ok += c.result == 1 ? 1 : 0;
                pending += c.result == 0 ? 1 : 0;
                declined += c.result == 2 ? 1 : 0;
                focusOk += c.result == 1 ? c.focus : 0;
            }
        }
        int out = 0, connected = 0, reach = 0, other = 0, seconds = 0;
        for (Store.Log l : logs(s, a, emp, from, to)) {
            if (l.contactType != 0) {
                other++;
                continue;
            }
            out++;
            if (l.callStatus == 1) {
                connected++;
                seconds += Math.max(l.contactLong, 0);
                reach += l.contactLong >= a.callLong ? 1 : 0;
            }
        }
        return m("ActivityName", a.name, "EmpId", emp, "EmpName", emp == null ? null : s.userName(emp),
                "SumNum", sum, "FocusNum", focus, "NotCallNum", notReached, "OkNum", ok, "PendingNum", pending,
                "NotJoinNum", declined, "JoinTarget", joinTarget, "TaskReachRate", pct(ok, joinTarget), "OkRate", pct(ok, sum),
                "CallOutNum", out, "CallOkNum", connected, "CallReachNum", reach, "CallOKReachRate", pct(reach, out),
                "OtherContactNum", other, "NoInvateNum", notContacted, "AllocateNum", allocated, "InviteNum", invited,
                "CallReachRate", pct(reach, out), "ReachNum", reach, "ReachRate", pct(reach, out) + "%",
                "FocusCusNum", focus, "FocusOkCusNum", focusOk, "AvgCallTimeLong", out == 0 ? 0 : seconds / out);
    }

    private static List<Store.Customer> customers(Store s, Store.Activity a, String emp) {
        List<Store.Customer> out = s.customersOf(a.id);
        if (emp != null) {
            out.removeIf(c -> !emp.equals(c.empId));
        }
        return out;
    }

    private static List<Store.Log> logs(Store s, Store.Activity a, String emp, LocalDate from, LocalDate to) {
        List<Store.Log> out = new ArrayList<>();
        for (Store.Log l : s.logsOf(a.id)) {
            if ((emp == null || emp.equals(l.empId)) && Store.inRange(l.time, from, to)) {
                out.add(l);
            }
        }
        return out;
    }

    /** Outgoing calls on one day (or ever, day null). */
    private static int callsOn(Store s, Store.Activity a, String emp, LocalDate day) {
        int n = 0;
        for (Store.Log l : logs(s, a, emp, day, day)) {
            n += l.contactType == 0 ? 1 : 0;
        }
        return n;
    }

    /** Customers recorded as joined on one day (or now joined, day null). */
    private static int joinedOn(Store s, Store.Activity a, String emp, LocalDate day) {
        if (day == null) {
            int n = 0;
            for (Store.Customer c : customers(s, a, emp)) {
                n += Integer.valueOf(1).equals(c.result) ? 1 : 0;
            }
            return n;
        }
        Set<String> ids = new HashSet<>();
        for (Store.Log l : logs(s, a, emp, day, day)) {
            if (Integer.valueOf(1).equals(l.result)) {
                ids.add(l.customerId);
            }
        }
        return ids.size();
    }

    /** The activity's days from its start to its end or today, whichever is first. */
    private static List<LocalDate> days(Store.Activity a) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate last = a.end.toLocalDate().isBefore(LocalDate.now()) ? a.end.toLocalDate() : LocalDate.now();
        for (LocalDate d = a.begin.toLocalDate(); !d.isAfter(last); d = d.plusDays(1)) {
            out.add(d);
        }
        return out;
    }

    private static Store.Report report(Store s, String activityId, String emp, LocalDate day) {
        for (Store.Report rep : s.reports) {
            if (rep.activityId.equals(activityId) && rep.empId.equals(emp) && rep.day.equals(day)) {
                return rep;
            }
        }
        return null;
    }

    /** Report totals {callComeStore, comeStore, order, giveCar} for a member (or all) on a day (or all days). */
    private static int[] reportSum(Store s, String activityId, String emp, LocalDate day) {
        int[] t = new int[4];
        for (Store.Report rep : s.reports) {
            if (rep.activityId.equals(activityId) && (emp == null || rep.empId.equals(emp)) && (day == null || rep.day.equals(day))) {
                t[0] += rep.callComeStore;
                t[1] += rep.comeStore;
                t[2] += rep.order;
                t[3] += rep.giveCar;
            }
        }
        return t;
    }

    private static int pct(int part, int whole) {
        return whole <= 0 ? 0 : part * 100 / whole;
    }

    private static int num(Integer v) {
        return v == null ? 0 : Math.max(v, 0);
    }
}
