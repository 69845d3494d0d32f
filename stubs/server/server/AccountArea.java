/*
 * Stand-in for the backend's account, SMS-gateway, message, settings, consult and lead calls
 * (mzkquery/appMy/..., mzkquery/appCommon/..., common/uploadFile): part of the replacement server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.*;

class AccountArea {

    private final ReplacementServer s;

    AccountArea(ReplacementServer s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("mzkquery/appMy/getSmsVerificationCode", this::sendSms);
        r.put("mzkquery/appMy/phoneLoginOrRegister", this::phoneLogin);
        r.put("mzkquery/appMy/accountLogin", this::accountLogin);
        r.put("mzkquery/appMy/oneClickLogin", this::oneClickLogin);
        r.put("mzkquery/appMy/authLogin", this::wechatLogin);
        r.put("mzkquery/appMy/bindPhone", this::bindPhone);
        r.put("mzkquery/appMy/refreshToken", this::refreshToken);
        r.put("mzkquery/appMy/setOrUpdatePassword", this::setOrUpdatePassword);
        r.put("mzkquery/appMy/logOut", this::cancelAccount);
        r.put("mzkquery/appMy/updateAppMyInfo", this::updateInfo);
        r.put("mzkquery/appMy/uploadAvatar", this::uploadAvatar);
        r.put("common/uploadFile", this::uploadFile);
        r.put("common/files/{name}", this::file);
        r.put("mzkquery/appMy/unReadMessageTotal", this::unread);
        r.put("mzkquery/appMy/getMessageList", this::messageList);
        r.put("mzkquery/appMy/getMessageDetail", this::messageDetail);
        r.put("mzkquery/appMy/getUserMsgConf", this::msgConf);
        r.put("mzkquery/appMy/updateMsgConf", this::updateMsgConf);
        r.put("mzkquery/appMy/getConsultRecordList", this::consults);
        r.put("mzkquery/appMy/askQuestions", this::ask);
        r.put("mzkquery/appCommon/contactUs", req -> lead(req, "contactUs"));
        r.put("mzkquery/appCommon/applyImmediately", req -> lead(req, "applyImmediately"));
    }

    // ------------------------------------------------------------ SMS codes

    private Object sendSms(Req r) {
        String phone = r.s("phone");
        if (!isPhone(phone)) {
            throw new Refused(400, "请输入正确的手机号");
        }
        String type = r.s("type");
        if (!type.matches("|[1-4]")) {
            throw new Refused(400, "验证码类型错误");
        }
        if ((type.equals("3") || type.equals("4")) && s.userByPhone(phone) == null) {
            throw new Refused(400, "该手机号未注册");
        }
        if (type.isEmpty() && s.userByPhone(phone) != null) {
            throw new Refused(400, "该手机号已被其他账号使用");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(phone + "|" + type, code);
        // The code is only written to standard output and no text message is sent, unlike a real
        // SMS gateway, so it must be read from the server log.
        System.out.println("[SMS] 发送到 " + phone + "：您的验证码是 " + code + "（类型 " + (type.isEmpty() ? "换绑手机" : type) + "），请勿泄露。");
        return obj("phone", phone);
    }

    /** Checks the code made for phone and type; a good code is used up when consume is set. */
    private void checkCode(String phone, String type, String code, boolean consume) {
        if (code.isEmpty()) {
            throw new Refused(400, "请输入验证码");
        }
        String key = phone + "|" + type;
        String sent = s.smsCodes.get(key);
        if (sent == null) {
            throw new Refused(400, "验证码已失效，请重新获取");
        }
        if (!sent.equals(code)) {
            throw new Refused(400, "验证码错误");
        }
        if (consume) {
            s.smsCodes.remove(key);
        }
    }

    // ------------------------------------------------------------ sign-in

    private Object phoneLogin(Req r) {
        String phone = r.s("phone");
        if (!isPhone(phone)) {
            throw new Refused(400, "请输入正确的手机号");
        }
        checkCode(phone, "1", r.s("smsCode"), true);
        User u = s.userByPhone(phone);
        if (u == null) {
            u = s.newUser();
            u.phone = phone;
            u.name = "用户" + phone.substring(7);
        }
        return s.login(u);
    }

    private Object accountLogin(Req r) {
        String phone = r.need("phone", "请输入账号");
        String password = r.need("password", "请输入密码");
        User u = s.userByPhone(phone);
        if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
            throw new Refused(400, u != null && u.password.isEmpty() ? "该账号未设置密码，请使用验证码登录" : "账号或密码错误");
        }
        return s.login(u);
    }

    private Object oneClickLogin(Req r) {
        String token = r.need("token", "缺少token");
        String phone = token.startsWith(VERIFY_PREFIX) ? token.substring(VERIFY_PREFIX.length()) : "";
        if (!isPhone(phone)) {
            throw new Refused(400, "一键登录token无效");
        }
        User u = s.userByPhone(phone);
        if (u == null) {
            u = s.newUser();
            u.phone = phone;
            u.name = "用户" + phone.substring(7);
        }
        return s.login(u);
    }

    private Object wechatLogin(Req r) {
        // The WeChat authorisation code is taken as the union id itself and never exchanged with
        // WeChat's servers, as a real WeChat sign-in requires.
        String unionId = r.need("code", "微信授权失败");
        User found = null;
        for (User u : s.users.values()) {
            if (u.wechatId.equals(unionId)) {
                found = u;
            }
        }
        if (found == null) {
            found = s.newUser();
            found.wechatId = unionId;
            found.name = "微信用户";
        }
        return s.login(found);
    }

    private Object bindPhone(Req r) {
        String phone = r.s("phone");
        if (!isPhone(phone)) {
            throw new Refused(400, "请输入正确的手机号");
        }
        User wx = s.users.get(r.s("id"));
        if (wx == null) {
            throw new Refused(400, "用户不存在");
        }
        checkCode(phone, "2", r.s("smsCode"), true);
        String wechatId = r.s("wechatId").isEmpty() ? wx.wechatId : r.s("wechatId");
        User owner = s.userByPhone(phone);
        if (owner != null && owner != wx) {
            // the phone already has an account: the WeChat id moves onto it
            owner.wechatId = wechatId;
            if (wx.phone.isEmpty()) {
                s.users.remove(wx.id);
                s.tokens.values().removeIf(wx.id::equals);
            }
            return s.login(owner);
        }
        wx.phone = phone;
        wx.wechatId = wechatId;
        return s.login(wx);
    }

    private Object refreshToken(Req r) {
        String token = r.need("token", "缺少token");
        // the old token stays valid: requests sent with it alongside the refresh must not fail
        String id = s.tokens.get(token);
        if (id == null || !s.users.containsKey(id)) {
            throw new Refused(NEED_LOGIN, "登录已失效，请重新登录");
        }
        return s.login(s.users.get(id));
    }

    // ------------------------------------------------------------ password, phone, account

    private Object setOrUpdatePassword(Req r) {
        if (r.s("Action").equals("changeMobile")) {
            User u = r.needUser();
            String mobile = r.s("mobile");
            if (!isPhone(mobile)) {
                throw new Refused(400, "请输入正确的手机号");
            }
            if (s.userByPhone(mobile) != null && s.userByPhone(mobile) != u) {
                throw new Refused(400, "该手机号已被其他账号使用");
            }
            checkCode(mobile, "", r.s("code"), true);
            u.phone = mobile;
            return u.info();
        }
        String type = r.s("type");
        String phone = r.need("phone", "请输入手机号");
        String password = r.s("newPassword");
        User u;
        if (type.equals("0")) {
            u = s.userByPhone(phone);
            if (u == null) {
                throw new Refused(400, "该手机号未注册");
            }
        } else if (type.equals("1")) {
            u = r.needUser();
            if (!u.phone.equals(phone)) {
                throw new Refused(400, "手机号与当前账号不一致");
            }
            if (password.isEmpty()) {
                throw new Refused(400, "请输入新密码");
            }
        } else {
            throw new Refused(400, "操作类型错误");
        }
        if (!password.isEmpty() && !password.matches("\\S{6,24}")) {
            throw new Refused(400, "密码长度为6-24位");
        }
        // type 0 without a new password only checks the code; the next step uses it
        checkCode(phone, "4", r.s("smsCode"), !password.isEmpty());
        if (!password.isEmpty()) {
            u.password = password;
            s.tokens.values().removeIf(u.id::equals); // a password set anew ends the sessions made before it
        }
        return obj("phone", phone);
    }

    private Object cancelAccount(Req r) {
        User u = r.needUser();
        String phone = r.s("phone");
        if (!phone.equals(u.phone)) {
            throw new Refused(400, "手机号与当前账号不一致");
        }
        checkCode(phone, "3", r.s("smsCode"), true);
        s.users.remove(u.id);
        s.tokens.values().removeIf(u.id::equals);
        return obj("id", u.id);
    }

    // ------------------------------------------------------------ profile

    private Object updateInfo(Req r) {
        User u = r.needUser();
        boolean changed = false;
        if (r.p.has("name")) {
            String name = r.s("name");
            if (name.isEmpty() || name.length() > 20) {
                throw new Refused(400, "昵称长度为1-20个字");
            }
            u.name = name;
            changed = true;
        }
        if (r.p.has("city")) {
            u.city = r.s("city");
            changed = true;
        }
        if (r.p.has("unitLogo")) {
            u.unitLogo = r.s("unitLogo");
            changed = true;
        }
        if (!changed) {
            throw new Refused(400, "没有要修改的内容");
        }
        return u.info();
    }

    private Object uploadAvatar(Req r) {
        User u = r.needUser();
        String url = "";
        for (String k : new String[]{"unitLogo", "avatar", "url", "imgUrl"}) {
            if (url.isEmpty()) {
                url = r.s(k);
            }
        }
        if (url.isEmpty()) {
            throw new Refused(400, "请先上传头像");
        }
        u.unitLogo = url;
        return u.info();
    }

    private Object uploadFile(Req r) {
        r.needUser();
        if (r.files.isEmpty()) {
            throw new Refused(400, "请选择要上传的文件");
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        if (f.getValue().length == 0) {
            throw new Refused(400, "文件为空");
        }
        String ext = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : "";
        String name = s.seq("f") + ext;
        s.files.put(name, f.getValue());
        return "http://" + r.host + "/common/files/" + name;
    }

    private Object file(Req r) {
        byte[] bytes = s.files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (bytes == null) {
            throw new Refused(404, "文件不存在");
        }
        return bytes;
    }

    // ------------------------------------------------------------ messages

    private List<JsonObject> messages(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list(s.data, "messages")) {
            JsonObject row = m.deepCopy();
            row.addProperty("readStatus", u.read.contains(str(m, "id")) ? 1 : 0);
            out.add(row);
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "messageTime")).reversed());
        return out;
    }

    private Object unread(Req r) {
        User u = r.needUser();
        int n = 0;
        for (JsonObject m : messages(u)) {
            n += m.get("readStatus").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    private Object messageList(Req r) {
        User u = r.needUser();
        List<JsonObject> rows = page(messages(u), r.i("pageNum", 1), r.i("pageSize", 20));
        for (JsonObject m : rows) {
            m.remove("content");
        }
        return arr(rows);
    }

    private Object messageDetail(Req r) {
        User u = r.needUser();
        String id = r.need("id", "缺少消息id");
        for (JsonObject m : messages(u)) {
            if (str(m, "id").equals(id)) {
                u.read.add(id);
                m.addProperty("readStatus", 1);
                return m;
            }
        }
        throw new Refused(404, "消息不存在");
    }

    // ------------------------------------------------------------ settings

    private Object msgConf(Req r) {
        User u = r.needUser();
        return obj("trademark", conf(u, 0), "patent", conf(u, 1));
    }

    private static JsonObject conf(User u, int i) {
        return obj("id", i + 1, "smsRemind", u.msgConf[i][0], "stationRemind", u.msgConf[i][1]);
    }

    private Object updateMsgConf(Req r) {
        User u = r.needUser();
        int id = r.i("id", 0);
        if (id != 1 && id != 2) {
            throw new Refused(400, "配置不存在", false);
        }
        boolean any = false;
        String[] keys = {"smsRemind", "stationRemind"};
        for (int k = 0; k < 2; k++) {
            String v = r.s(keys[k]);
            if (!v.isEmpty()) {
                if (!v.equals("0") && !v.equals("1")) {
                    throw new Refused(400, keys[k] + "只能是0或1", false);
                }
                u.msgConf[id - 1][k] = Integer.parseInt(v);
                any = true;
            }
        }
        if (!any) {
            throw new Refused(400, "没有要修改的配置", false);
        }
        return true;
    }

    // ------------------------------------------------------------ consult

    private Object consults(Req r) {
        User u = r.needUser();
        return arr(u.consults);
    }

    private Object ask(Req r) {
        User u = r.needUser();
        String content = r.need("content", "请输入您要咨询的问题");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String answer = str(s.data, "defaultAnswer");
        int best = 0; // the topic with the most of its keywords in the question answers it
        for (JsonObject topic : list(s.data, "consultTopics")) {
            int hits = 0;
            for (String word : strings(topic, "keywords")) {
                hits += content.contains(word) ? 1 : 0;
            }
            if (hits > best) {
                best = hits;
                answer = str(topic, "answer");
            }
        }
        JsonArray answers = new JsonArray();
        answers.add(obj("content", answer, "createTime", now));
        JsonObject record = obj("ask", obj("content", content, "createTime", now), "answers", answers);
        u.consults.add(record);
        return record;
    }

    // ------------------------------------------------------------ leads

    private Object lead(Req r, String kind) {
        String businessType = r.need("businessType", "缺少业务类型");
        String phone = r.s("phone");
        if (!isPhone(phone)) {
            throw new Refused(400, "请输入正确的手机号");
        }
        JsonObject lead = obj("id", s.seq("L"), "kind", kind, "businessType", businessType,
                "channelSource", r.s("channelSource"), "customerDemand", r.s("customerDemand"),
                "phone", phone, "type", r.s("type"),
                "userId", r.user == null ? "" : r.user.id,
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.leads.add(lead);
        return lead;
    }
}
