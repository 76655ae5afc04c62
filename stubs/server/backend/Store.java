/*
 * Stand-in for the app's Web API (and object store), kept in memory. This file: the data every
 * route reads and writes, and the lookups the routes share.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Store {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id, phone, password, name = "";
        LocalDateTime created;
        /** False for a placeholder made when an unregistered phone was invited. */
        boolean registered;
        boolean disabled;
    }

    static final class Order {
        String id;
        int limitsType, managerNum;
        LocalDateTime begin, end;
    }

    /** A second result (sub-result) of an activity: result 1 joined, 2 declined, 0 pending. */
    static final class Sec {
        String id, name;
        int result;
    }

    static final class Activity {
        String id, code, name, remark = "", createdBy;
        LocalDateTime begin, end, created, deleted;
        int acType, status = 1, targetType, callLong;
        List<String> brandIds = new ArrayList<>();
        List<Sec> secs = new ArrayList<>();
    }

    static final class Member {
        String activityId, userId;
        /** 0 super admin, 1 admin, 2 participant. */
        int role;
        /** ManageEmp, ManageCustomer, SetTarget, SetMessageTemp, ExportData. */
        boolean[] auth = new boolean[5];
        int joinTarget, orderTarget;
        LocalDateTime joined;
    }

    static final class Apply {
        String id, activityId, userId;
        /** 0 pending, 1 rejected, 2 approved. */
        int status;
        LocalDateTime subDate;
    }

    static final class Customer {
        String id, activityId, empId, name, phone, sparePhone = "", brand = "", series = "", carModel = "", carNo = "",
                frameNum = "", mileage = "", initialLevel = "", initialTalkRecord = "", lastTalkRecord = "",
                secondResultId, source;
        LocalDateTime nextMainTain, nextContact, initTime, lastContact;
        Integer result;
        /** focus 0/1; callStatus 0 not connected, 1 connected, 2 never called; contactStatus 0/1. */
        int focus, callStatus = 2, contactStatus, contactTimes;
    }

    static final class Log {
        String id, customerId, activityId, empId, secondResultId, talkRecord = "";
        /** contactType 0 outgoing call, 1 WeChat, 2 incoming call, 3 other; callStatus -1 when not a call. */
        int contactType, callStatus, contactLong;
        Integer result;
        LocalDateTime time;
        List<String> images = new ArrayList<>();
        /** Recordings: {id, object key, seconds}. */
        List<String[]> files = new ArrayList<>();
    }

    static final class Sms {
        String id, activityId, name, content, editTime;
        boolean isDefault;
    }

    static final class Report {
        String activityId, empId;
        LocalDate day;
        int callComeStore, comeStore, order, giveCar;
    }

    static final class Brand {
        String id, name;
        List<String[]> series = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final List<Member> members = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final List<Log> logs = new ArrayList<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    final List<String[]> contactRequests = new ArrayList<>();
    final List<Brand> brands = new ArrayList<>();
    /** STS AccessKeyId → SecurityToken, as issued by GetOssToken. */
    final Map<String, String> stsKeys = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    String appVersion = "2.7.2.0";
    private int seq;
    private final Random random = new Random();

    Store() {
        brand("大众", "朗逸", "速腾", "帕萨特", "途观L");
        brand("丰田", "卡罗拉", "凯美瑞", "RAV4荣放");
        brand("本田", "思域", "雅阁", "CR-V");
        brand("别克", "英朗", "君威", "昂科威");
        brand("日产", "轩逸", "天籁", "奇骏");
    }

    private void brand(String name, String... series) {
        Brand b = new Brand();
        b.id = newId("b");
        b.name = name;
        for (String s : series) {
            b.series.add(new String[] {newId("s"), s});
        }
        brands.add(b);
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A random number of the given digits, e.g. a verification code or a join code. */
    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return sb.toString();
    }

    User newUser(String phone) {
        User u = new User();
        u.id = newId("u");
        u.phone = phone;
        u.created = LocalDateTime.now().withNano(0);
        users.put(u.id, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String userName(String id) {
        User u = id == null ? null : users.get(id);
        return u == null ? "" : u.name;
    }

    /** A live (not deleted) activity by id, or null. */
    Activity activity(String id) {
        Activity a = id == null ? null : activities.get(id);
        return a == null || a.deleted != null ? null : a;
    }

    Activity activityByCode(String code) {
        for (Activity a : activities.values()) {
            if (a.deleted == null && a.code.equals(code)) {
                return a;
            }
        }
        return null;
    }

    Member member(String activityId, String userId) {
        for (Member m : members) {
            if (m.activityId.equals(activityId) && m.userId.equals(userId)) {
                return m;
            }
        }
        return null;
    }

    List<Member> membersOf(String activityId) {
        List<Member> out = new ArrayList<>();
        for (Member m : members) {
            if (m.activityId.equals(activityId)) {
                out.add(m);
            }
        }
        out.sort((x, y) -> x.role != y.role ? x.role - y.role : x.joined.compareTo(y.joined));
        return out;
    }

    /** Members who have registered (ActiveStatus 1): those who can log in and get customers. */
    List<Member> activeMembersOf(String activityId) {
        List<Member> out = new ArrayList<>();
        for (Member m : membersOf(activityId)) {
            if (users.get(m.userId).registered) {
                out.add(m);
            }
        }
        return out;
    }

    Member addMember(String activityId, String userId, int role) {
        Member m = new Member();
        m.activityId = activityId;
        m.userId = userId;
        m.role = role;
        m.joined = LocalDateTime.now();
        members.add(m);
        return m;
    }

    /** Rights: 0 ManageEmp, 1 ManageCustomer, 2 SetTarget, 3 SetMessageTemp, 4 ExportData. */
    static boolean may(Member m, int right) {
        return m != null && (m.role == 0 || (m.role == 1 && m.auth[right]));
    }

    List<Customer> customersOf(String activityId) {
        List<Customer> out = new ArrayList<>();
        for (Customer c : customers.values()) {
            if (c.activityId.equals(activityId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** What this member sees: a participant its own customers, admins every customer. */
    List<Customer> visibleCustomers(Member m) {
        List<Customer> out = customersOf(m.activityId);
        if (m.role == 2) {
            out.removeIf(c -> !m.userId.equals(c.empId));
        }
        return out;
    }

    List<Log> logsOf(String activityId) {
        List<Log> out = new ArrayList<>();
        for (Log l : logs) {
            if (l.activityId.equals(activityId)) {
                out.add(l);
            }
        }
        return out;
    }

    Sec sec(Activity a, String id) {
        for (Sec s : a.secs) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    String secName(String activityId, String secId) {
        Activity a = activities.get(activityId);
        Sec s = a == null || secId == null ? null : sec(a, secId);
        return s == null ? "" : s.name;
    }

    /** Due for a follow-up: the next-contact date that the last saved contact set is today or earlier. */
    static boolean waiting(Customer c) {
        return c.nextContact != null && !c.nextContact.toLocalDate().isAfter(LocalDate.now());
    }

    static int dueDays(Customer c) {
        return waiting(c) ? (int) (LocalDate.now().toEpochDay() - c.nextContact.toLocalDate().toEpochDay()) : 0;
    }

    static String fmt(LocalDateTime t) {
        return t == null ? null : DT.format(t);
    }

    /** A day from yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, yyyy/MM/dd or yyyy年MM月dd日; null when blank or not a date. */
    static LocalDate day(String s) {
        if (Backend.blank(s)) {
            return null;
        }
        String t = s.trim();
        for (String p : Arrays.asList("yyyy年MM月dd日", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy-M-d")) {
            try {
                return LocalDate.parse(t.length() > 10 && !p.contains("年") ? t.substring(0, 10) : t,
                        DateTimeFormatter.ofPattern(p));
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Inside the day range [from, to] (either may be null = open). */
    static boolean inRange(LocalDateTime t, LocalDate from, LocalDate to) {
        if (from == null && to == null) {
            return true;
        }
        return t != null && (from == null || !t.toLocalDate().isBefore(from)) && (to == null || !t.toLocalDate().isAfter(to));
    }

    /** An object-store key as the URL the app loads it from. */
    static String objectUrl(String root, String key) {
        return root + "/" + Backend.BUCKET + "/" + key;
    }
}
