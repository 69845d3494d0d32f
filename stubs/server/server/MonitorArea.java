/*
 * Stand-in for the backend's monitoring calls (mzkquery/monitor/...): monitors added, listed (all,
 * by owner kind, by warning, by owner) and cancelled, with counts and warning rates. Part of the
 * replacement server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.*;

class MonitorArea {

    private final ReplacementServer s;
    private final TrademarkArea tm;
    private final PatentArea pt;

    MonitorArea(ReplacementServer s) {
        this.s = s;
        this.tm = new TrademarkArea(s);
        this.pt = new PatentArea(s);
    }

    void register(Map<String, Handler> r) {
        String m = "mzkquery/monitor/";
        r.put(m + "insert", this::add);
        r.put(m + "cancelMonitor", this::cancel);
        r.put(m + "getMZKMonitorManageResp", this::manage);
        for (String kind : new String[]{"Trademark", "Patent"}) {
            boolean patent = kind.equals("Patent");
            r.put(m + "getMZKMonitor" + kind + "Resp", req -> monitored(req, patent, null));
            r.put(m + "getMZKMonitor" + kind + "RespByWarning", req -> monitored(req, patent, warningArg(req)));
            r.put(m + "getMZKMonitor" + kind + "RespByKind", req -> owners(req, patent));
            r.put(m + "getMZKMonitor" + kind + "RespByApplyName", req -> byOwner(req, patent));
        }
    }

    // ------------------------------------------------------------ targets

    /** The trademark or patent a monitor points at. */
    private JsonObject target(String type, String id) {
        return type.equals("patent") ? pt.patent(id) : tm.mark(id);
    }

    private List<String> ownerIds(String type, JsonObject t) {
        return type.equals("patent") ? strings(t, "applicants") : List.of(str(t, "owner"));
    }

    /** 1 urgent, 2 general, 0 none. */
    static int warning(String type, JsonObject t) {
        if (type.equals("patent")) {
            String fees = String.valueOf(t.get("fees"));
            if (fees.contains("滞纳期") || fees.contains("未缴")) return 1;
            return fees.contains("待缴") || !str(t, "mainStatus").equals("有效") ? 2 : 0;
        }
        if (str(t, "riskStatus").equals("1")) return 1;
        return str(t, "lawStatus").equals("已注册") ? 0 : 2;
    }

    // ------------------------------------------------------------ add, cancel

    private Object add(Req r) {
        User u = r.needUser();
        String type = r.s("monitorType");
        if (!type.equals("trademark") && !type.equals("patent")) {
            throw new Refused(400, "监控类型错误");
        }
        JsonObject t = target(type, r.need("ptOrTkId", "缺少监控对象"));
        if (t == null) {
            throw new Refused(404, type.equals("patent") ? "专利不存在" : "商标不存在");
        }
        String mobile = r.s("receiveMobile");
        if (!mobile.isEmpty() && !isPhone(mobile)) {
            throw new Refused(400, "预警接收手机号格式不正确");
        }
        if (monitor(u, type, str(t, "id")) != null) {
            throw new Refused(400, "已在监控中");
        }
        JsonObject m = obj("id", s.seq("M"), "type", type, "targetId", str(t, "id"), "receiveMobile", mobile.isEmpty() ? u.phone : mobile,
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        u.monitors.add(m);
        return m;
    }

    private Object cancel(Req r) {
        User u = r.needUser();
        String id = r.need("id", "缺少监控id");
        for (JsonObject m : u.monitors) {
            JsonObject t = target(str(m, "type"), str(m, "targetId"));
            if (str(m, "id").equals(id) || t == target(str(m, "type"), id)) {
                u.monitors.remove(m);
                return m;
            }
        }
        throw new Refused(400, "未找到该监控");
    }

    // ------------------------------------------------------------ counts

    private Object manage(Req r) {
        User u = r.needUser();
        JsonObject out = new JsonObject();
        for (String type : new String[]{"patent", "trademark"}) {
            int total = 0, urgent = 0, general = 0, person = 0, enterprise = 0;
            for (JsonObject m : u.monitors) {
                if (!str(m, "type").equals(type)) continue;
                JsonObject t = target(type, str(m, "targetId"));
                total++;
                int w = warning(type, t);
                urgent += w == 1 ? 1 : 0;
                general += w == 2 ? 1 : 0;
                List<String> kinds = new ArrayList<>(); // an item counts for each kind among its owners, as the by-owner lists count it
                for (String owner : ownerIds(type, t)) kinds.add(s.owner(owner).get("kind").getAsString());
                person += kinds.contains("1") ? 1 : 0;
                enterprise += kinds.contains("2") ? 1 : 0;
            }
            String cap = type.equals("patent") ? "Patent" : "Trademark";
            out.addProperty(type + "MonitorTotal", total);
            out.addProperty(type + "EmergencyWarningTotal", urgent);
            out.addProperty(type + "EmergencyWarningTotalRate", rate(urgent, total));
            out.addProperty(type + "GeneralWarningTotal", general);
            out.addProperty(type + "GeneralWarningTotalRate", rate(general, total));
            out.addProperty("person" + cap + "MonitorCount", person);
            out.addProperty("person" + cap + "MonitorRate", rate(person, total));
            out.addProperty("enterprise" + cap + "MonitorCount", enterprise);
            out.addProperty("enterprise" + cap + "MonitorRate", rate(enterprise, total));
        }
        return out;
    }

    private static String rate(int n, int total) {
        return String.format(java.util.Locale.ROOT, "%.2f", total == 0 ? 0.0 : (double) n / total);
    }

    // ------------------------------------------------------------ lists

    private static Integer warningArg(Req r) {
        String w = r.need("warning", "缺少预警类型");
        if (!w.equals("0") && !w.equals("1")) {
            throw new Refused(400, "预警类型错误");
        }
        return w.equals("1") ? 1 : 2; // 1 urgent, 0 general
    }

    private JsonObject row(String type, JsonObject t, User u) {
        int monitored = monitor(u, type, str(t, "id")) == null ? 0 : 1;
        if (type.equals("patent")) {
            return obj("id", t.get("id"), "regNum", t.get("regNum"), "ptName", t.get("name"), "imgUrl", t.get("imgUrl"),
                    "regDate", t.get("regDate"), "typeStr", t.get("typeStr"), "lawState", t.get("mainStatus"),
                    "applyName", String.join("；", pt.applicantNames(t)), "monitorStatus", monitored);
        }
        JsonObject item = tm.item(t, u);
        return obj("id", t.get("id"), "tid", t.get("tid"), "regNum", t.get("regNum"), "tmName", item.get("trademarkName"),
                "imgUrl", t.get("imgUrl"), "intClass", item.get("intClass"), "lawStatus", t.get("lawStatus"), "riskStatus", t.get("riskStatus"),
                "appNameCn", item.get("applyName"), "appDate", t.get("applyDate"), "monitorStatus", monitored);
    }

    private static boolean keyword(Req r, JsonObject row) {
        String k = r.s("keyword").toLowerCase();
        return k.isEmpty() || (str(row, "tmName") + str(row, "ptName") + str(row, "regNum") + str(row, "appNameCn") + str(row, "applyName")).toLowerCase().contains(k);
    }

    private JsonObject result(Req r, boolean patent, List<JsonObject> rows, boolean byPageNum) {
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        int size = r.i("pageSize", 20);
        List<JsonObject> shown = byPageNum ? page(rows, r.i("pageNum", 1), size) : scroll(rows, r.s("scrollId"), size, result);
        result.add(patent ? "mzkMonitorManageDetailRespList" : "list", arr(shown));
        return result;
    }

    private Object monitored(Req r, boolean patent, Integer warning) {
        User u = r.needUser();
        String type = patent ? "patent" : "trademark";
        List<JsonObject> rows = new ArrayList<>();
        for (int i = u.monitors.size() - 1; i >= 0; i--) {
            JsonObject m = u.monitors.get(i);
            if (!str(m, "type").equals(type)) continue;
            JsonObject t = target(type, str(m, "targetId"));
            if (warning != null && warning(type, t) != warning) continue;
            JsonObject row = row(type, t, u);
            if (keyword(r, row)) rows.add(row);
        }
        return result(r, patent, rows, false);
    }

    /** Owners of one kind (1 person, 2 enterprise) having monitored items, with their monitored counts. */
    private Object owners(Req r, boolean patent) {
        User u = r.needUser();
        String kind = r.need("kind", "缺少类型");
        String type = patent ? "patent" : "trademark";
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject m : u.monitors) {
            JsonObject t = target(str(m, "type"), str(m, "targetId"));
            for (String owner : ownerIds(str(m, "type"), t)) {
                int[] c = counts.computeIfAbsent(owner, k -> new int[2]);
                c[str(m, "type").equals(type) ? 0 : 1]++;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject o = s.owner(e.getKey());
            if (e.getValue()[0] == 0 || !o.get("kind").getAsString().equals(kind)) continue;
            JsonObject row = obj(patent ? "applyName" : "appNameCn", o.get("name"), "name", o.get("contact"), "phone", o.get("phone"),
                    "email", o.get("email"), "address", o.get("address"), "total", e.getValue()[0], "subTotal", e.getValue()[1]);
            if (keyword(r, row)) rows.add(row);
        }
        return result(r, patent, rows, true);
    }

    /** Every item of one owner (or of every owner of the kind), monitored or not. */
    private Object byOwner(Req r, boolean patent) {
        User u = r.needUser();
        String type = patent ? "patent" : "trademark";
        String applyName = r.s("applyName"), kind = r.s("kind");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : list(s.data, patent ? "patents" : "trademarks")) {
            boolean match = false;
            for (String id : ownerIds(type, t)) {
                JsonObject o = s.owner(id);
                match |= (applyName.isEmpty() || str(o, "name").equals(applyName))
                        && (kind.isEmpty() || kind.equals("0") || o.get("kind").getAsString().equals(kind));
            }
            if (match) rows.add(row(type, t, u));
        }
        return result(r, patent, rows, false);
    }
}
