/*
 * Stand-in for the backend's trademark calls (classes and similar groups, keyword search, similar-mark
 * search and its check, detail, applicant look-up, the "add to monitoring" searches): part of the
 * replacement server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static server.ReplacementServer.*;

/**
 * Answers trademark calls from the data set's trademarks, owners and classes. Keyword and
 * similar-mark searches collect hits, then result() applies the year, class, law and risk filters
 * and builds aggregation buckets from the unfiltered hits. Keyword results page by cursor and
 * similar-mark results by page number. Similar-mark search checks the condition codes against the
 * search type, compares each mark's name, pinyin or initials with the normalized query, and sorts
 * hits by their best condition rank, then by newest apply date. The viewer, and so the monitor
 * status, is the token user or else the user named by userId.
 */
class TrademarkArea {

    private final ReplacementServer s;

    TrademarkArea(ReplacementServer s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("query/trademark/intClass", this::intClass);
        r.put("query/trademark/intClass/{intClass}", this::intClassDetail);
        r.put("mzkquery/getTmClassification", this::classification);
        r.put("mzkquery/trademark/listTradeMarkClassResps", this::classTree);
        r.put("mzkquery/trademark/searchAppNameCn", this::applicants);
        r.put("query/trademark", this::query);
        r.put("mzkquery/tmCircaSearch/circaSearch", req -> circa(req, false));
        r.put("mzkquery/tmCircaSearch/circaSearchAgg", req -> circa(req, true));
        r.put("mzkquery/tmCircaSearch/circaSearchCheck", this::circaCheck);
        r.put("query/trademark/trademarkDetailV2", this::detail);
        r.put("monitor/queryTkEsByTmName", req -> es(req, t -> name(t)));
        r.put("monitor/queryTkEsByRegNo", req -> es(req, t -> str(t, "regNum")));
        r.put("monitor/queryTkEsByName", req -> es(req, t -> str(s.owner(str(t, "owner")), "name")));
    }

    List<JsonObject> marks() {
        return list(s.data, "trademarks");
    }

    static String name(JsonObject t) {
        return str(t, "name").isEmpty() ? "图形" : str(t, "name");
    }

    User viewer(Req r) {
        return r.user != null ? r.user : s.users.get(r.s("userId"));
    }

    // ------------------------------------------------------------ classes

    private Object intClass(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(s.data, "classes")) {
            rows.add(obj("intClass", c.get("intClass"), "intClassName", c.get("intClassName"), "icon", c.get("icon"), "notes", c.get("notes")));
        }
        return obj("list", arr(page(rows, r.i("page", 1), r.i("pageSize", 45))));
    }

    private JsonObject classOf(int n) {
        for (JsonObject c : list(s.data, "classes")) {
            if (c.get("intClass").getAsInt() == n) {
                return c;
            }
        }
        return null;
    }

    private Object intClassDetail(Req r) {
        String tail = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject c = tail.matches("\\d{1,2}") ? classOf(Integer.parseInt(tail)) : null;
        if (c == null) {
            throw new Refused(404, "分类不存在");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            groups.add(obj("similarGroup", g.get("similarGroup"), "name", g.get("name"),
                    "explain", String.join("、", strings(g, "goods")), "remark", g.get("remark")));
        }
        return obj("intClass", c.get("intClass"), "intClassName", c.get("intClassName"), "notes", c.get("notes"),
                "remark", "第" + c.get("intClass") + "类 " + str(c, "intClassName") + "：" + str(c, "notes"), "list", groups);
    }

    private Object classification(Req r) {
        String word = r.need("Keyword", "请输入商品或服务名称");
        JsonArray out = new JsonArray();
        for (JsonObject c : list(s.data, "classes")) {
            JsonArray child = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                List<String> goods = strings(g, "goods");
                for (int i = 0; i < goods.size(); i++) {
                    if (goods.get(i).contains(word) || str(g, "name").contains(word) || str(c, "intClassName").contains(word)) {
                        child.add(obj("hcode", g.get("similarGroup"), "mcode", str(g, "similarGroup") + String.format("%02d", i + 1), "desc", goods.get(i)));
                    }
                }
            }
            if (child.size() > 0) {
                out.add(obj("code", c.get("intClass").getAsString(), "name", c.get("intClassName"), "child", child));
            }
        }
        return out;
    }

    private Object classTree(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(s.data, "classes")) {
            JsonArray child = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                child.add(obj("code", g.get("similarGroup"), "name", g.get("name")));
            }
            out.add(obj("code", c.get("intClass").getAsString(), "name", c.get("intClassName"), "childList", child));
        }
        return out;
    }

    private Object applicants(Req r) {
        String word = r.s("appNameCn");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(s.data, "owners")) {
            if (str(o, "name").contains(word)) {
                int count = 0;
                for (JsonObject t : marks()) {
                    count += str(t, "owner").equals(str(o, "id")) ? 1 : 0;
                }
                rows.add(obj("tid", o.get("id"), "appNameCn", o.get("name"), "appAddrCn", o.get("address"), "tradeMarkCount", String.valueOf(count)));
            }
        }
        JsonObject result = new JsonObject();
        result.add("mzkSearchAppNameCnDetailRespList", arr(scroll(rows, r.s("scrollId"), r.i("pageSize", 20), result)));
        return result;
    }

    // ------------------------------------------------------------ keyword search

    /** searchField: 0 all, 1 name, 2 registration no., 3 goods/services, 4 applicant, 5 agency. searchType "2" exact, else contains. */
    private Object query(Req r) {
        String text = r.need("searchText", "请输入搜索内容");
        int field = r.i("searchField", 0);
        if (field < 0 || field > 5) {
            throw new Refused(400, "搜索字段错误");
        }
        boolean exact = r.s("searchType").equals("2");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : marks()) {
            List<String> values = new ArrayList<>();
            if (field == 0 || field == 1) values.add(name(t));
            if (field == 0 || field == 2) values.add(str(t, "regNum"));
            if (field == 0 || field == 3) values.addAll(strings(t, "goods"));
            if (field == 0 || field == 4) values.add(str(s.owner(str(t, "owner")), "name"));
            if (field == 0 || field == 5) values.add(str(t, "agency"));
            for (String v : values) {
                if (exact ? v.equalsIgnoreCase(text) : v.toLowerCase().contains(text.toLowerCase())) {
                    hits.add(t);
                    break;
                }
            }
        }
        hits.sort(Comparator.comparing((JsonObject t) -> name(t).equalsIgnoreCase(text) ? 0 : 1)
                .thenComparing(t -> str(t, "applyDate"), Comparator.reverseOrder()));
        return result(r, hits, false);
    }

    /** The page of marks after the menu filters, with total, aggregations of the unfiltered hits, and warningMsg. */
    private JsonObject result(Req r, List<JsonObject> hits, boolean byPageNum) {
        JsonObject result = new JsonObject();
        result.add("aggregations", aggregations(hits));
        List<JsonObject> rows = new ArrayList<>();
        String year = r.s("applyYear"), cls = r.s("intClass"), law = r.s("lawStatus"), risk = r.s("riskStatus");
        for (JsonObject t : hits) {
            if (!year.isEmpty() && !str(t, "applyDate").startsWith(year)) continue;
            if (!cls.isEmpty() && !Arrays.asList(cls.split(",")).contains(t.get("intClass").getAsString())) continue;
            if (!law.isEmpty() && !str(t, "lawStatus").equals(law)) continue;
            if (!risk.isEmpty() && !str(t, "riskStatus").equals(risk)) continue;
            rows.add(t);
        }
        User viewer = viewer(r);
        List<JsonObject> pageRows = byPageNum ? page(rows, r.i("pageNum", 1), r.i("pageSize", 20))
                : scroll(rows, r.s("scrollId"), r.i("pageSize", 20), result);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : pageRows) {
            items.add(item(t, viewer));
        }
        result.addProperty("total", rows.size());
        result.add("list", arr(items));
        result.addProperty("warningMsg", rows.isEmpty() ? "未查询到相关商标，换个条件试试" : "");
        return result;
    }

    JsonObject item(JsonObject t, User viewer) {
        return obj("id", t.get("id"), "tid", t.get("tid"), "registrationNum", t.get("regNum"), "trademarkName", name(t),
                "imgUrl", t.get("imgUrl"), "intClass", t.get("intClass").getAsString(), "lawStatus", t.get("lawStatus"),
                "riskStatus", t.get("riskStatus"), "applyName", str(s.owner(str(t, "owner")), "name"),
                "applyDate", t.get("applyDate"), "monitorStatus", monitor(viewer, "trademark", str(t, "id")) == null ? 0 : 1);
    }

    private static String health(String law) {
        return law.equals("已注册") ? "有效" : law.equals("已无效") || law.equals("已驳回") ? "无效" : "审中";
    }

    private JsonObject aggregations(List<JsonObject> hits) {
        Map<String, Function<JsonObject, String>> keys = new LinkedHashMap<>();
        keys.put("annYear", t -> str(t, "regDate").isEmpty() ? null : str(t, "regDate").substring(0, 4));
        keys.put("applyYear", t -> str(t, "applyDate").substring(0, 4));
        keys.put("intClass", t -> t.get("intClass").getAsString());
        keys.put("lawStatus", t -> str(t, "lawStatus"));
        keys.put("riskStatus", t -> str(t, "riskStatus"));
        keys.put("statusInfo", t -> health(str(t, "lawStatus")));
        keys.put("trademarkStatus", t -> str(t, "lawStatus"));
        keys.put("typeInfo", t -> formName(str(t, "form")));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Function<JsonObject, String>> k : keys.entrySet()) {
            Map<String, Integer> counts = new TreeMap<>(k.getKey().equals("intClass")
                    ? Comparator.comparingInt(Integer::parseInt) : Comparator.<String>naturalOrder());
            for (JsonObject t : hits) {
                String v = k.getValue().apply(t);
                if (v != null) counts.merge(v, 1, Integer::sum);
            }
            JsonArray buckets = new JsonArray();
            counts.forEach((name, count) -> buckets.add(obj("name", name, "count", count)));
            out.add(k.getKey(), buckets);
        }
        return out;
    }

    static String formName(String form) {
        return form.replace("cn", "中文").replace("en", "英文").replace("pic", "图形").replace("num", "数字").replace(",", "+");
    }

    // ------------------------------------------------------------ similar-mark search

    /** Condition codes allowed for each search type (汉字 1, 拼音 2, 英文 3, 数字 4, 字头 5). */
    private static final Map<String, List<String>> CONDITIONS = Map.of(
            "1", Arrays.asList("1", "2", "3", "4", "5", "8", "9", "10", "11", "6", "7"),
            "2", Arrays.asList("12"),
            "3", Arrays.asList("1", "2", "3", "4", "5", "8", "9", "10", "11", "7"),
            "4", Arrays.asList("1", "2", "3", "4", "5", "8", "9", "10", "11", "7"),
            "5", Arrays.asList("13", "1"));
    private static final List<String> RANK = Arrays.asList("1", "12", "13", "3", "4", "5", "8", "9", "6", "10", "11", "7", "2");

    private Object circaCheck(Req r) {
        JsonArray check = validateCirca(r);
        return obj("total", circaHits(r, check).size());
    }

    private JsonArray validateCirca(Req r) {
        String name = r.need("tmName", "请输入商标名称");
        String type = r.need("searchType", "请选择检索类型");
        if (!CONDITIONS.containsKey(type)) {
            throw new Refused(400, "检索类型错误");
        }
        if (type.equals("1") && !name.matches(".*[\\u4e00-\\u9fa5].*")) throw new Refused(400, "汉字检索请输入中文");
        if ((type.equals("2") || type.equals("3") || type.equals("5")) && !name.matches("[A-Za-z\\s\\-]+")) throw new Refused(400, "请输入英文字母");
        if (type.equals("4") && !name.matches("\\d+")) throw new Refused(400, "数字检索请输入数字");
        if (r.a("intClsList").size() == 0) throw new Refused(400, "请选择国际分类号");
        JsonArray conditions = r.a("circaConditionList");
        if (conditions.size() == 0) throw new Refused(400, "请选择近似条件");
        for (JsonElement c : conditions) {
            if (!CONDITIONS.get(type).contains(c.getAsString())) throw new Refused(400, "近似条件与检索类型不符");
        }
        if (r.a("tidList").size() > 5) throw new Refused(400, "申请人最多选择5个");
        return conditions;
    }

    private Object circa(Req r, boolean agg) {
        JsonArray conditions = validateCirca(r);
        JsonObject result = result(r, circaHits(r, conditions), true);
        if (agg) {
            result.add("list", new JsonArray());
        }
        result.addProperty("scrollId", "");
        return result;
    }

    private List<JsonObject> circaHits(Req r, JsonArray conditionArray) {
        String type = r.s("searchType");
        List<String> conditions = new ArrayList<>();
        conditionArray.forEach(c -> conditions.add(c.getAsString()));
        List<String> classes = new ArrayList<>();
        r.a("intClsList").forEach(c -> classes.add(c.getAsString().replace(".0", "")));
        List<String> groups = new ArrayList<>();
        r.a("goodsCnNameList").forEach(g -> groups.add(g.getAsString()));
        List<String> applicants = new ArrayList<>();
        r.a("tidList").forEach(a -> applicants.add(a.isJsonObject() ? str(a.getAsJsonObject(), "applyName") : a.getAsString()));
        String status = r.s("trademarkStatus");
        String q = norm(type, r.s("tmName"));
        String qPy = pinyinOf(r.s("tmName"));
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Integer> rank = new java.util.IdentityHashMap<>();
        for (JsonObject t : marks()) {
            if (!classes.contains(t.get("intClass").getAsString())) continue;
            if (!groups.isEmpty() && strings(t, "groups").stream().noneMatch(groups::contains)) continue;
            if (!applicants.isEmpty() && !applicants.contains(str(s.owner(str(t, "owner")), "name"))) continue;
            if (!status.isEmpty() && !str(t, "lawStatus").equals(status)) continue;
            String c = candidate(type, t);
            if (c == null) continue;
            int best = Integer.MAX_VALUE;
            for (String code : conditions) {
                if (matches(code, q, c, qPy, str(t, "py").replace(" ", ""))) {
                    best = Math.min(best, RANK.indexOf(code));
                }
            }
            if (best != Integer.MAX_VALUE) {
                hits.add(t);
                rank.put(t, best);
            }
        }
        hits.sort(Comparator.comparing((JsonObject t) -> rank.get(t)).thenComparing(t -> str(t, "applyDate"), Comparator.reverseOrder()));
        return hits;
    }

    private static String norm(String type, String name) {
        return type.equals("1") ? name.trim() : name.replaceAll("[\\s\\-]", "").toUpperCase();
    }

    /** The part of a mark a search type compares, or null when the mark has none. */
    private static String candidate(String type, JsonObject t) {
        String form = str(t, "form"), name = str(t, "name"), py = str(t, "py");
        switch (type) {
            case "1": return form.contains("cn") ? name : null;
            case "2": return py.isEmpty() || !form.contains("cn") ? null : py.replace(" ", "").toUpperCase();
            case "3": return form.contains("en") ? name.replaceAll("[\\s\\-]", "").toUpperCase() : null;
            case "4": return form.contains("num") ? name : null;
            default:
                if (py.isEmpty()) return null;
                StringBuilder head = new StringBuilder();
                for (String syllable : py.split(" ")) head.append(Character.toUpperCase(syllable.charAt(0)));
                return head.toString();
        }
    }

    /** Pinyin of a query: that of a mark with the same name, or the query itself when it is Latin. */
    private String pinyinOf(String query) {
        for (JsonObject t : marks()) {
            if (str(t, "name").equalsIgnoreCase(query) && !str(t, "py").isEmpty()) {
                return str(t, "py").replace(" ", "").toUpperCase();
            }
        }
        return query.replaceAll("[\\s\\-]", "").toUpperCase();
    }

    private static boolean matches(String code, String q, String c, String qPy, String cPy) {
        boolean same = c.equals(q);
        switch (code) {
            case "1": return same;
            case "2": return !same && common(q, c);
            case "3": return c.length() > q.length() && c.startsWith(q);
            case "4": return c.length() > q.length() && c.endsWith(q);
            case "5": return c.length() > q.length() && c.contains(q);
            case "8": return !c.isEmpty() && c.length() < q.length() && q.contains(c);
            case "6":
            case "9": return c.length() == q.length() && c.length() > 1 && diff(q, c) == 1;
            case "10":
            case "13": return !same && c.length() == q.length() && sorted(q).equals(sorted(c));
            case "11": return !same && c.length() > 1 && c.equals(new StringBuilder(q).reverse().toString());
            case "7": return !same && !cPy.isEmpty() && cPy.equalsIgnoreCase(qPy);
            case "12": return c.equalsIgnoreCase(q);
            default: return false;
        }
    }

    private static boolean common(String a, String b) {
        int need = Math.min(2, Math.min(a.length(), b.length()));
        for (int i = 0; i + need <= a.length(); i++) {
            if (need > 0 && b.contains(a.substring(i, i + need))) return true;
        }
        return false;
    }

    private static int diff(String a, String b) {
        int n = 0;
        for (int i = 0; i < a.length(); i++) n += a.charAt(i) == b.charAt(i) ? 0 : 1;
        return n;
    }

    private static String sorted(String a) {
        char[] chars = a.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    // ------------------------------------------------------------ detail

    JsonObject mark(String id) {
        for (JsonObject t : marks()) {
            if (str(t, "id").equals(id) || str(t, "tid").equals(id) || str(t, "regNum").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Object detail(Req r) {
        JsonObject t = mark(r.need("id", "缺少商标id"));
        if (t == null) {
            throw new Refused(404, "商标不存在");
        }
        JsonObject o = s.owner(str(t, "owner"));
        User viewer = viewer(r);
        JsonObject m = monitor(viewer, "trademark", str(t, "id"));
        String apply = str(t, "applyDate"), first = str(t, "firstNoticeDate"), reg = str(t, "regDate");
        String end = reg.isEmpty() ? "" : LocalDate.parse(reg).plusYears(10).minusDays(1).toString();
        String law = str(t, "lawStatus");

        JsonArray goods = new JsonArray();
        for (String g : strings(t, "groups")) {
            for (JsonObject c : list(s.data, "classes")) {
                for (JsonElement e : c.getAsJsonArray("groups")) {
                    if (str(e.getAsJsonObject(), "similarGroup").equals(g)) {
                        for (String name : strings(e.getAsJsonObject(), "goods")) goods.add(obj("similarGroup", g, "goodsChineseName", name));
                    }
                }
            }
        }
        JsonArray flow = new JsonArray();
        flow.add(obj("businessName", "商标注册申请", "linkName", "申请收文", "conclusion", "结束", "date", apply));
        flow.add(obj("businessName", "商标注册申请", "linkName", "受理通知书发文", "conclusion", "结束", "date", LocalDate.parse(apply).plusMonths(1).toString()));
        JsonArray notices = new JsonArray();
        if (!first.isEmpty()) {
            flow.add(obj("businessName", "商标注册申请", "linkName", "初审公告", "conclusion", "结束", "date", first));
            notices.add(obj("noticeNumber", str(t, "firstNoticeNo"), "noticeData", first, "noticeName", "商标初步审定公告", "imgUrl", str(t, "imgUrl").replace(".png", "-n1.png")));
        }
        if (!reg.isEmpty()) {
            flow.add(obj("businessName", "商标注册申请", "linkName", "注册证发文", "conclusion", "结束", "date", reg));
            notices.add(obj("noticeNumber", str(t, "regNoticeNo"), "noticeData", reg, "noticeName", "商标注册公告", "imgUrl", str(t, "imgUrl").replace(".png", "-n2.png")));
        }
        if (law.equals("已驳回")) {
            flow.add(obj("businessName", "商标注册申请", "linkName", "驳回通知发文", "conclusion", "驳回", "date", str(t, "rejectDate")));
        }
        if (law.equals("已无效")) {
            flow.add(obj("businessName", "撤销连续三年不使用注册商标", "linkName", "撤销决定发文", "conclusion", "撤销", "date", str(t, "overDate")));
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (law.equals("已驳回")) map.put("驳回复审", "商标被驳回后，可在收到驳回通知之日起15日内申请复审。");
        if (law.equals("已初审")) map.put("商标异议", "商标处于初审公告期，在先权利人可在公告期内提出异议。");
        if (t.get("riskStatus").getAsString().equals("1")) map.put("风险提示", "该商标存在近似或权利冲突风险，建议咨询专业顾问。");
        if (!end.isEmpty() && law.equals("已注册") && LocalDate.parse(end).minusYears(1).isBefore(LocalDate.now())) map.put("商标续展", "商标专用权即将到期，请在到期前办理续展。");

        JsonObject d = obj("id", t.get("id"), "tid", t.get("tid"), "trademarkId", t.get("id"), "registrationNum", t.get("regNum"),
                "trademarkName", name(t), "trademarkStatus", law, "imgUrl", t.get("imgUrl"), "intClass", t.get("intClass").getAsString(),
                "similarGroup", String.join(",", strings(t, "groups")), "applyDate", apply,
                "applyChineseName", o.get("name"), "applyForeignName", o.get("nameEn"), "applyChineseAddress", o.get("address"), "applyForeignAddress", t.get("applyForeignAddress"),
                "firstInstanceNoticeDate", first, "firstInstanceNoticeNumber", str(t, "firstNoticeNo"),
                "registerNoticeDate", reg, "registerNoticeNumber", str(t, "regNoticeNo"), "commonApply", t.get("commonApply"),
                "trademarkCategory", t.get("trademarkCategory"), "trademarkType", t.get("trademarkType"), "trademarkFormType", formName(str(t, "form")),
                "specialPeriodStartDate", reg, "specialPeriodEndDate", end, "specialPeriodYear", reg.isEmpty() ? "" : "10",
                "agencyName", t.get("agency"), "lawStatus", law, "riskStatus", t.get("riskStatus"),
                "monitorStatus", m == null ? 0 : 1, "monitorId", m == null ? "" : str(m, "id"),
                "applyProgress", obj("applyDate", apply, "instanceDate", first, "registerDate", reg, "overDate", law.equals("已无效") ? str(t, "overDate") : end),
                "goodsService", goods, "trademarkDetailFlow", flow, "trademarkDetailNotice", notices, "map", map);
        if (!r.s("kind").isEmpty()) {
            d.add("userInfo", obj("applyName", o.get("name"), "name", o.get("contact"), "phone", o.get("phone"), "qq", o.get("qq"),
                    "wechatId", o.get("wechatId"), "email", o.get("email"), "address", o.get("address")));
        }
        return d;
    }

    // ------------------------------------------------------------ "add to monitoring" searches

    private Object es(Req r, Function<JsonObject, String> field) {
        String q = r.need("queryParam", "请输入搜索内容");
        User viewer = viewer(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : marks()) {
            if (field.apply(t).toLowerCase().contains(q.toLowerCase())) {
                rows.add(obj("id", t.get("id"), "tid", t.get("tid"), "reg_num", t.get("regNum"), "tm_name", name(t), "img_url", t.get("imgUrl"),
                        "int_cls", t.get("intClass").getAsString(), "app_name_cn", str(s.owner(str(t, "owner")), "name"),
                        "apply_year", str(t, "applyDate").substring(0, 4), "lawStatus", t.get("lawStatus"), "riskStatus", t.get("riskStatus"),
                        "monitorStatus", monitor(viewer, "trademark", str(t, "id")) == null ? 0 : 1));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", arr(scroll(rows, r.s("scrollId"), r.i("pageSize", 20), result)));
        return result;
    }
}
