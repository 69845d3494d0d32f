/*
 * Stand-in for the backend's patent calls (field dictionary, condition search with sorting and
 * paging, related patents, detail): part of the replacement server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.*;

class PatentArea {

    private final ReplacementServer s;

    PatentArea(ReplacementServer s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("mzkquery/patentInfo/getPatentField", req -> fields());
        r.put("mzkquery/patentInfo/getPatentList/app", this::search);
        r.put("mzkquery/patentInfo/getRelevantPatentList", this::relevant);
        r.put("mzkquery/patentInfo/getPatentByRegNum", this::detail);
    }

    List<JsonObject> patents() {
        return list(s.data, "patents");
    }

    JsonObject patent(String idOrRegNum) {
        for (JsonObject p : patents()) {
            if (str(p, "id").equals(idOrRegNum) || str(p, "regNum").equals(idOrRegNum)) {
                return p;
            }
        }
        return null;
    }

    List<String> applicantNames(JsonObject p) {
        List<String> names = new ArrayList<>();
        for (String id : strings(p, "applicants")) {
            names.add(str(s.owner(id), "name"));
        }
        return names;
    }

    private JsonArray fields() {
        JsonArray out = new JsonArray();
        for (JsonObject f : list(s.data, "patentFields")) {
            out.add(obj("id", f.get("id"), "field", f.get("field")));
        }
        return out;
    }

    /** The values of a patent that a dictionary field compares. */
    private List<String> values(JsonObject p, String field) {
        List<String> v = new ArrayList<>();
        switch (field) {
            case "base.pt_name": v.add(str(p, "name")); break;
            case "applicant.apply_name": v.addAll(applicantNames(p)); break;
            case "inventor.name": v.addAll(strings(p, "inventors")); break;
            case "base.reg_num": v.add(str(p, "regNum")); break;
            case "base.reg_date": v.add(str(p, "regDate")); break;
            case "base.type": v.add(str(p, "type")); break;
            case "base.case_status_obj.main_status": v.add(str(p, "mainStatus")); v.add(str(p, "caseStatus")); break;
            default: throw new Refused(400, "不支持的检索字段: " + field);
        }
        return v;
    }

    private Object search(Req r) {
        List<JsonObject> hits = new ArrayList<>(patents());
        for (JsonElement e : r.a("queryBuilderList")) {
            JsonObject c = e.getAsJsonObject().has("condition") ? e.getAsJsonObject().getAsJsonObject("condition") : e.getAsJsonObject();
            String field = str(c, "field");
            if (field.isEmpty()) {
                throw new Refused(400, "检索字段不能为空");
            }
            String value = str(c, "value"), begin = str(c, "begin"), end = str(c, "end");
            hits.removeIf(p -> {
                for (String v : values(p, field)) {
                    boolean ok = !value.isEmpty() ? (field.startsWith("base.type") || field.contains("status") ? v.equals(value) : v.toLowerCase().contains(value.toLowerCase()))
                            : (begin.isEmpty() || v.compareTo(begin) >= 0) && (end.isEmpty() || v.compareTo(end) <= 0);
                    if (ok) return false;
                }
                return true;
            });
        }
        Comparator<JsonObject> order = null;
        for (JsonElement e : r.a("orders")) {
            JsonObject o = e.getAsJsonObject();
            String field = str(o, "field"), direction = str(o, "direction");
            if (!direction.equals("asc") && !direction.equals("desc")) {
                throw new Refused(400, "排序方向只能是asc或desc");
            }
            values(hits.isEmpty() ? patents().get(0) : hits.get(0), field); // refuses an unknown field
            Comparator<JsonObject> c = Comparator.comparing(p -> String.join(",", values(p, field)));
            c = direction.equals("desc") ? c.reversed() : c;
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            hits.sort(order);
        }
        User viewer = r.user != null ? r.user : s.users.get(r.s("userId"));
        int pageNum = r.i("pageNum", 1), pageSize = r.i("pageSize", 20);
        JsonArray rows = new JsonArray();
        int seq = (pageNum - 1) * pageSize;
        for (JsonObject p : page(hits, pageNum, pageSize)) {
            rows.add(obj("seqNo", ++seq, "source", source(p, viewer)));
        }
        return obj("total", hits.size(), "hits", rows);
    }

    private JsonObject base(JsonObject p) {
        return obj("id", p.get("id"), "regNum", p.get("regNum"), "ptName", p.get("name"), "regDate", p.get("regDate"),
                "typeStr", p.get("typeStr"), "type", p.get("type"),
                "caseStatusObj", obj("mainStatus", p.get("mainStatus"), "caseStatus", p.get("caseStatus")));
    }

    private JsonObject source(JsonObject p, User viewer) {
        JsonArray pictures = new JsonArray();
        pictures.add(str(p, "imgUrl"));
        return obj("base", base(p), "applicant", applicantNames(p), "firstPictures", pictures,
                "monitorStatus", monitor(viewer, "patent", str(p, "id")) == null ? 0 : 1);
    }

    private static final List<String> COMMON = List.of("一种", "方法", "装置", "及其", "系统", "结构", "制备");

    /** Patents sharing the main class, an applicant or a two-character part of the name. */
    private Object relevant(Req r) {
        String regNum = r.s("regNum"), name = r.s("ptName");
        if (regNum.isEmpty() && name.isEmpty()) {
            throw new Refused(400, "缺少专利名称或申请号");
        }
        int size = r.i("size", 2);
        JsonObject self = patent(regNum);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : patents()) {
            if (p == self || str(p, "regNum").equals(regNum) || str(p, "name").equals(name)) continue;
            boolean related = false;
            for (int i = 0; i + 2 <= name.length() && !related; i++) {
                String part = name.substring(i, i + 2);
                related = !COMMON.contains(part) && str(p, "name").contains(part);
            }
            if (self != null) {
                related |= str(p, "mainIntClass").substring(0, 3).equals(str(self, "mainIntClass").substring(0, 3));
                related |= applicantNames(p).stream().anyMatch(applicantNames(self)::contains);
            }
            if (related) hits.add(p);
        }
        JsonArray rows = new JsonArray();
        int seq = 0;
        User viewer = r.user;
        for (JsonObject p : hits.subList(0, Math.min(size, hits.size()))) {
            rows.add(obj("seqNo", ++seq, "source", source(p, viewer)));
        }
        return obj("total", hits.size(), "hits", rows);
    }

    private Object detail(Req r) {
        JsonObject p = patent(r.need("regNum", "缺少申请号"));
        if (p == null) {
            throw new Refused(404, "专利不存在");
        }
        User viewer = r.user != null ? r.user : s.users.get(r.s("userId"));
        JsonObject m = monitor(viewer, "patent", str(p, "id"));
        JsonObject base = base(p);
        base.addProperty("agent", str(p, "agent"));
        base.addProperty("agency", str(p, "agency"));
        base.add("mainIntClassObj", obj("main", p.get("mainIntClass")));
        JsonArray inventors = new JsonArray();
        for (String n : strings(p, "inventors")) inventors.add(obj("name", n));
        JsonArray applicants = new JsonArray();
        for (String id : strings(p, "applicants")) {
            JsonObject o = s.owner(id);
            applicants.add(obj("name", o.get("name")));
        }
        JsonArray fees = new JsonArray();
        for (JsonElement f : p.getAsJsonArray("fees")) {
            JsonObject fee = f.getAsJsonObject();
            fees.add(obj("amount", fee.get("amount"), "deadline", fee.get("deadline"), "status", fee.get("status")));
        }
        String img = str(p, "imgUrl");
        JsonArray instructions = new JsonArray(), remarks = new JsonArray(), claims = new JsonArray();
        for (String url : strings(p, "instructionsImg")) instructions.add(obj("url", url));
        for (String url : strings(p, "remarkImg")) remarks.add(obj("url", url));
        for (String url : strings(p, "powerRequirementsImg")) claims.add(obj("url", url));
        JsonObject d = obj("base", base, "firstPicture", img, "inventor", inventors, "applicant", applicants,
                "pubNum", p.get("pubNum"), "pubDate", p.get("pubDate"), "remark", p.get("remark"), "lawStatus", p.get("lawStatus"),
                "instructionsImgNum", instructions.size(), "remarkImgNum", remarks.size(), "instructionsImg", instructions,
                "remarkImg", remarks, "powerRequirementsImg", claims, "annualFeeList", fees,
                "monitorStatus", m == null ? 0 : 1);
        if (!r.s("kind").isEmpty()) {
            String applyName = r.s("applyName");
            JsonObject o = applyName.isEmpty() ? null : s.ownerByName(applyName);
            if (o == null) o = s.owner(strings(p, "applicants").get(0));
            d.add("userInfo", obj("applyName", o.get("name"), "name", o.get("contact"), "phone", o.get("phone"), "qq", o.get("qq"),
                    "wechatId", o.get("wechatId"), "email", o.get("email"), "address", o.get("address")));
        }
        return d;
    }
}
