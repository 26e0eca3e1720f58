// Stand-in for the reading app's backend server, which can't be had here: users and accounts
// (anonymous and named registration, login with checked passwords, SMS codes kept by the server,
// password change and reset, account security info, reading time and reading experience).
//
// Credentials: the server keeps, per user, the credential string the app sends as "password" when
// logging in (for named users the MD5 hex the app makes of the typed password, for anonymous users
// the token handed out at registration). The app signs requests with keyCode = md5(DeviceID +
// that credential); the actions that change an account or spend money check it.
package bookserver;

import bookserver.BookServer.Action;
import bookserver.BookServer.Reply;
import bookserver.BookServer.Req;
import bookserver.State.Account;
import bookserver.State.Reader;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static bookserver.BookServer.obj;

final class UserActions {
    private final BookServer s;
    private final State st;

    private UserActions(BookServer s) {
        this.s = s;
        this.st = s.state;
    }

    static void register(BookServer s, Map<String, Action> m) {
        UserActions a = new UserActions(s);
        m.put("Register", a::register);
        m.put("AotoLogin", a::autoLogin);
        m.put("Login", a::login);
        m.put("VerifyUniqueLoginUser", a::verifyUnique);
        m.put("SendSmsVerifyCode", a::sendSms);
        m.put("ForgetPassword", a::forgetPassword);
        m.put("ChangePassword", a::changePassword);
        m.put("accountSecurityInfoGet", a::securityGet);
        m.put("accountSecurityInfoSet", a::securitySet);
        m.put("accountBindingAndUnbundling", a::binding);
        m.put("account", a::account);
        m.put("onlineTime", a::onlineTime);
        m.put("experience", a::experience);
    }

    // ------------------------------------------------------------------ shared checks

    static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** The signed-in account of a request, or null when the UID is unknown or keyCode does not match. */
    static Account signedIn(State st, Req r) {
        Account a = st.account(r.uid);
        if (a == null) return null;
        // The app signs with String concatenation, so a missing device id is signed as "null".
        String device = r.deviceId.isEmpty() ? "null" : r.deviceId;
        return BookServer.md5(device + a.passHash).equalsIgnoreCase(r.keyCode) ? a : null;
    }

    private static JsonObject regData(Account a, String ua) {
        return obj("UA", ua, "UID", a.uid, "password", a.passHash, "userName", a.name);
    }

    private String nameProblem(String name, Account self) {
        if (name.length() < 2 || name.length() > 20) return "用户名长度应为2到20个字符";
        String owner = st.byName.get(name.toLowerCase());
        if (owner != null && (self == null || !owner.equals(self.uid))) return "该用户名已被注册";
        return null;
    }

    // ------------------------------------------------------------------ register / login

    /** regType "0": anonymous (the splash screen); "1": user name + password; "2": mobile + SMS code. */
    private Reply register(Req r) {
        String type = r.str("regType"), ua = r.str("UA");
        if (type.isEmpty() || "0".equals(type)) {
            Account a = st.newAccount(null, null, true);
            a.deviceId = r.deviceId;
            return Reply.ok(regData(a, ua), "注册成功");
        }
        String name = r.dec("userName"), pass = r.str("password"), mobile = r.str("mobile");
        if (pass.isEmpty()) return Reply.fail("密码不能为空");
        if ("2".equals(type)) {
            if (!validMobile(mobile)) return Reply.fail("手机号格式不正确");
            if (st.byMobile.containsKey(mobile)) return Reply.fail("该手机号已被注册");
            if (name.isEmpty()) name = mobile;
        } else if (!"1".equals(type)) {
            return Reply.fail("不支持的注册方式");
        }
        Account current = signedIn(st, r);
        Account upgrade = current != null && current.anonymous ? current : null;
        String problem = nameProblem(name, upgrade);
        if (problem != null) return Reply.fail(problem);
        if ("2".equals(type) && !st.useSmsCode(mobile, r.str("verifyCode"))) return Reply.fail("验证码错误或已失效");
        Account a;
        if (upgrade != null) {   // the device's anonymous user becomes a named one and keeps its shelf
            a = upgrade;
            st.rename(a, name);
            a.passHash = pass;
            a.anonymous = false;
        } else {
            a = st.newAccount(name, pass, false);
        }
        a.deviceId = r.deviceId;
        if ("2".equals(type)) {
            a.mobile = mobile;
            st.byMobile.put(mobile, a.uid);
        }
        return Reply.ok(regData(a, ua), "注册成功");
    }

    /** account may be the user name or a bound mobile; password is the stored credential. */
    private Account check(String account, String password) {
        Account a = account.isEmpty() ? null : st.byLogin(account);
        return a != null && !password.isEmpty() && a.passHash.equals(password) ? a : null;
    }

    private Reply login(Req r) {
        Account a = check(r.dec("account"), r.str("password"));
        if (a == null) return Reply.fail("用户名或密码错误");
        a.deviceId = r.deviceId;
        return Reply.ok(obj("UID", a.uid), "登录成功");
    }

    /**
     * "Auto register and log in": with account + password it logs in like Login; with a UID and a
     * keyCode that match it confirms that user; with neither it registers a new anonymous user.
     */
    private Reply autoLogin(Req r) {
        String account = r.dec("account"), pass = r.str("password");
        if (!account.isEmpty()) {
            Account a = check(account, pass);
            return a == null ? Reply.fail("用户名或密码错误") : Reply.ok(regData(a, r.str("UA")), "登录成功");
        }
        if (!r.uid.isEmpty()) {
            Account a = signedIn(st, r);
            return a == null ? Reply.fail("登录已失效，请重新登录") : Reply.ok(regData(a, r.str("UA")), "登录成功");
        }
        return register(r);
    }

    /** loginType "1": is the user name free; "2": is the mobile free, and if so send it a code. */
    private Reply verifyUnique(Req r) {
        String account = BookServer.decode(r.str("account")).trim();
        if ("2".equals(r.str("loginType"))) {
            if (!validMobile(account)) return Reply.fail("手机号格式不正确");
            if (st.byMobile.containsKey(account)) return Reply.fail("该手机号已被注册");
            st.newSmsCode(account);
            return Reply.ok(new JsonObject(), "验证码已发送");
        }
        String problem = nameProblem(account, null);
        return problem == null ? Reply.ok(new JsonObject(), "该用户名可以使用") : Reply.fail(problem);
    }

    private Reply sendSms(Req r) {
        String mobile = r.str("mobile");
        if (!validMobile(mobile)) return Reply.fail("手机号格式不正确");
        st.newSmsCode(mobile);
        return Reply.ok(obj("UID", r.uid), "短信发送成功");
    }

    private Reply forgetPassword(Req r) {
        String mobile = r.str("mobile"), pass = r.str("newpasswd");
        String uid = st.byMobile.get(mobile);
        if (uid == null) return Reply.fail("该手机号未绑定任何账号");
        if (pass.isEmpty()) return Reply.fail("新密码不能为空");
        if (!st.useSmsCode(mobile, r.str("verifyCode"))) return Reply.fail("验证码错误或已失效");
        Account a = st.account(uid);
        a.passHash = pass;
        a.anonymous = false;
        st.message(uid, "密码已重置", "你的登录密码已通过手机验证码重置。");
        return Reply.ok(new JsonObject(), "密码重置成功");
    }

    private Reply changePassword(Req r) {
        Account a = signedIn(st, r);
        if (a == null) return Reply.fail("请先登录");
        String pass = r.str("newPwd");
        if (pass.isEmpty()) return Reply.fail("新密码不能为空");
        a.passHash = pass;
        st.message(a.uid, "密码已修改", "你的登录密码已修改。");
        return Reply.ok(new JsonObject(), "密码修改成功");
    }

    // ------------------------------------------------------------------ account

    private Reply securityGet(Req r) {
        Account a = signedIn(st, r);
        if (a == null) return Reply.fail("请先登录");
        return Reply.ok(obj("userName", a.name, "allowChangeName", a.nameLocked ? "1" : "0", "mobile", a.mobile,
                "sex", a.sex, "birthday", a.birthday));
    }

    /** A user name can be changed once; a new mobile needs the SMS code sent to it. */
    private Reply securitySet(Req r) {
        Account a = signedIn(st, r);
        if (a == null) return Reply.fail("请先登录");
        String name = r.dec("userName"), mobile = r.str("mobile"), sex = r.str("sex"), birthday = r.str("birthday");
        boolean rename = !name.isEmpty() && !name.equals(a.name);
        if (rename) {
            if (a.nameLocked) return Reply.fail("用户名只能修改一次");
            String problem = nameProblem(name, a);
            if (problem != null) return Reply.fail(problem);
        }
        boolean newMobile = !mobile.isEmpty() && !mobile.equals(a.mobile);
        if (newMobile) {
            if (!validMobile(mobile)) return Reply.fail("手机号格式不正确");
            if (st.byMobile.containsKey(mobile)) return Reply.fail("该手机号已被其他账号绑定");
            if (!st.useSmsCode(mobile, r.str("verifyCode"))) return Reply.fail("验证码错误或已失效");
        }
        if (!sex.isEmpty() && !sex.matches("[01]")) return Reply.fail("性别参数错误");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}(-\\d{1,2}){0,2}")) return Reply.fail("生日格式不正确");
        if (rename) {
            st.rename(a, name);
            a.nameLocked = true;
        }
        if (newMobile) {
            st.byMobile.remove(a.mobile);
            a.mobile = mobile;
            st.byMobile.put(mobile, a.uid);
        }
        if (!sex.isEmpty()) a.sex = sex;
        if (!birthday.isEmpty()) a.birthday = birthday;
        return Reply.ok(new JsonObject(), "保存成功");
    }

    /** bindingUnbundling "0" unbinds the mobile; "1" confirms one is bound. */
    private Reply binding(Req r) {
        Account a = signedIn(st, r);
        if (a == null) return Reply.fail("请先登录");
        boolean bound = !a.mobile.isEmpty();
        if ("0".equals(r.str("bindingUnbundling"))) {
            if (!bound) return Reply.fail("尚未绑定手机");
            st.byMobile.remove(a.mobile);
            a.mobile = "";
            return Reply.ok(obj("mobile", ""), "解绑成功");
        }
        return bound ? Reply.ok(obj("mobile", a.mobile), "已绑定手机") : Reply.fail("请先在账号安全中绑定手机");
    }

    /** AccountInfo: balance in coins; bonus, draws and coupons are always 0 here. */
    private Reply account(Req r) {
        Account a = signedIn(st, r);
        if (a == null) return Reply.fail("请先登录");
        Reader me = st.reader(a.uid);
        return Reply.ok(obj("username", a.name, "money", String.valueOf(me.balance), "presentMoney", "0",
                "activity", "0", "coupons", "0"));
    }

    /** readTime is the reading time the app collected, in milliseconds. */
    private Reply onlineTime(Req r) {
        long t = r.lnum("readTime", -1);
        if (t < 0) return Reply.fail("阅读时长格式错误");
        st.reader(r.uid).readMillis += t;
        return Reply.ok(new JsonObject(), "上传成功");
    }

    private static String hours(long millis) {
        return String.format("%.1f", millis / 3600000.0);
    }

    /** ExperienceData: this reader's time against everyone else's, and the categories read most. */
    private Reply experience(Req r) {
        Reader me = st.reader(r.uid);
        List<Long> times = new ArrayList<>();
        for (Reader x : st.readers.values()) if (x.readMillis > 0 || x == me) times.add(x.readMillis);
        long max = 0, min = Long.MAX_VALUE, sum = 0;
        int below = 0;
        for (long t : times) {
            max = Math.max(max, t);
            min = Math.min(min, t);
            sum += t;
            if (t < me.readMillis) below++;
        }
        int beat = times.size() <= 1 ? 100 : below * 100 / (times.size() - 1);
        Map<String, Integer> likes = new LinkedHashMap<>();
        int saved = 0;
        for (String bookId : me.history.keySet()) {
            Catalog.Book b = s.catalog.book(bookId);
            Catalog.Group g = b == null ? null : s.catalog.groupOf(b);
            if (g != null) likes.merge(g.name, 1, Integer::sum);
        }
        for (String chId : me.readChapters) {
            Catalog.Chapter ch = s.catalog.chapter(null, chId);
            if (ch != null && !me.bought.contains(chId)) saved += ch.book.free ? 5 : ch.book.price;
        }
        List<JsonObject> list = new ArrayList<>();
        int total = me.history.size();
        likes.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(6)
                .forEach(e -> list.add(obj("name", e.getKey(), "like", String.valueOf(e.getValue() * 100 / total))));
        return Reply.ok(obj("avg", hours(sum / times.size()), "max", hours(max), "min", hours(min),
                "userTime", hours(me.readMillis), "softwareTime", hours(me.readMillis) + "小时",
                "readBook", String.valueOf(me.history.size()), "finishBook", String.valueOf(me.finished.size()),
                "userBeat", "击败了" + beat + "%的书友", "money", BookServer.yuan(saved), "bookList", list));
    }
}
