/*
 * Stand-in for the app's Web API (and object store), kept in memory. This file: login, account,
 * verification codes, orders, version and update, OSS credentials, car brands, feedback and the
 * SaveContact form.
 */
package backend;

import static backend.Backend.blank;
import static backend.Backend.fail;
import static backend.Backend.m;
import static backend.Backend.ok;
import static backend.Backend.okMsg;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.open("token", r -> {
            Store.User u = s.userByPhone(String.valueOf(r.p("username")).trim());
            if (u == null || !u.registered || !u.password.equals(r.p("password"))) {
                return loginError("登录名或密码错误");
            }
            if (u.disabled) {
                return loginError("该账号已被禁用");
            }
            if (older(r.p("version"), s.appVersion)) {
                return loginError("当前版本过低");
            }
            String token = s.token();
            s.tokens.put(token, u.id);
            return m("access_token", token, "token_type", "bearer", "expires_in", 1209599, "userName", u.phone);
        });

        b.auth("Account/GetUserInfo", r -> ok(m("Id", r.user.id, "LoginName", r.user.phone, "Name", r.user.name,
                "UniqeId", r.user.id, "CreateTime", Store.fmt(r.user.created), "Type", 1)));

        b.open("Account/SendVerifyCodeNotExists", r -> {
            Store.User u = s.userByPhone(phone(r));
            if (u != null && u.registered) {
                return fail("该手机号已注册");
            }
            return sendCode(s, phone(r));
        });

        b.open("Account/SendVerifyCodeExists", r -> {
            Store.User u = s.userByPhone(phone(r));
            if (u == null || !u.registered) {
                return fail("该手机号未注册");
            }
            return sendCode(s, phone(r));
        });

        b.open("Account/CheckVerifyCode", r -> codeOk(s, r) ? ok(null) : fail("验证码错误"));

        b.open("Account/Register", r -> {
            if (!codeOk(s, r)) {
                return fail("验证码错误");
            }
            if (blank(r.p("Password"))) {
                return fail("密码不能为空");
            }
            Store.User u = s.userByPhone(phone(r));
            if (u != null && u.registered) {
                return fail("该手机号已注册");
            }
            if (u == null) {
                u = s.newUser(phone(r));
            }
            u.password = r.p("Password");
            u.registered = true;
            return ok(null);
        });

        b.auth("Account/RegisterPerfect", r -> setName(r.user, r.p("RealName")));

        b.auth("Account/UpdateUserName", r -> setName(r.user, r.p("Name")));

        b.open("Account/ResetPassword", r -> {
            Store.User u = s.userByPhone(phone(r));
            if (u == null || !u.registered) {
                return fail("该手机号未注册");
            }
            if (!codeOk(s, r)) {
                return fail("验证码错误");
            }
            if (blank(r.p("Password"))) {
                return fail("密码不能为空");
            }
            u.password = r.p("Password");
            return ok(null);
        });

        b.auth("Account/ChangePassword", r -> {
            if (!r.user.password.equals(r.p("OldPassword"))) {
                return fail("原密码错误");
            }
            if (blank(r.p("NewPassword"))) {
                return fail("新密码不能为空");
            }
            r.user.password = r.p("NewPassword");
            return ok(null);
        });

        b.auth("ActivityManger/GetOrderInfoByUser", r -> ok(order(s.orders.get(r.user.id))));

        // Purchase stays in force: no code is ever valid here; orders come only from Backend.giveOrder.
        b.auth("ActivityManger/ActivatedUser", r -> fail(blank(r.p("code")) ? "请输入激活码" : "激活码无效"));

        b.open("Common/GetVersion", r -> ok(s.appVersion));

        b.open("Common/GetAppDownloadUrl", r -> ok(r.root() + Backend.UPDATE_PATH));

        b.auth("Common/GetOssToken", r -> {
            String keyId = "STS." + s.token().substring(0, 16);
            String token = s.token();
            s.stsKeys.put(keyId, token);
            String expires = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            return ok(m("AccessKeyId", keyId, "AccessKeySecret", s.token(), "SecurityToken", token, "Expiration", expires));
        });

        b.auth("Common/GetCarBrandList", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Brand br : s.brands) {
                List<Object> series = new ArrayList<>();
                for (String[] x : br.series) {
                    series.add(m("Id", x[0], "Name", x[1], "CarBrandId", br.id));
                }
                out.add(m("Id", br.id, "Name", br.name, "CarSeriesList", series));
            }
            return ok(out);
        });

        b.auth("ActivityManger/SaveCustomerIdea", r -> {
            if (blank(r.p("Content"))) {
                return fail("反馈内容不能为空");
            }
            s.feedback.add(r.p("Content"));
            return ok(null);
        });

        b.open("ContactCustomer/SaveContact", r -> {
            if (blank(r.p("Name")) || blank(r.p("Phone"))) {
                return fail("姓名和电话不能为空");
            }
            s.contactRequests.add(new String[] {r.p("Name").trim(), r.p("Phone").trim()});
            return okMsg("提交成功");
        });
    }

    /** The OWIN-style login error: HTTP 400 with the text the app looks for. */
    private static Backend.Http loginError(String text) {
        return new Backend.Http(400, m("error", "invalid_grant", "error_description", text));
    }

    /** True when the app's version (e.g. "2.7") is below the server's major.minor. */
    private static boolean older(String appVersion, String serverVersion) {
        String[] a = String.valueOf(appVersion).split("\\.");
        String[] v = serverVersion.split("\\.");
        for (int i = 0; i < 2; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < v.length ? parse(v[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        Integer v = Backend.toInt(s);
        return v == null ? 0 : v;
    }

    private static String phone(Backend.Req r) {
        return String.valueOf(r.p("Phone")).trim();
    }

    private static Map<String, Object> sendCode(Store s, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = s.digits(6);
        s.codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
        return ok(null);
    }

    private static boolean codeOk(Store s, Backend.Req r) {
        String code = s.codes.get(phone(r));
        return code != null && code.equals(String.valueOf(r.p("VerifyCode")).trim());
    }

    private static Map<String, Object> setName(Store.User u, String name) {
        if (blank(name)) {
            return fail("姓名不能为空");
        }
        u.name = name.trim();
        return ok(null);
    }

    static Map<String, Object> order(Store.Order o) {
        return o == null ? null : m("OrderId", o.id, "LimitsType", o.limitsType, "ManagerNum", o.managerNum,
                "BeginDate", Store.fmt(o.begin), "EndDate", Store.fmt(o.end), "LogoPath", "");
    }
}
