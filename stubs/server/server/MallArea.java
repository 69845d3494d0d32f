/*
 * Stand-in for the shop's hz_api (MzwApi: mall trademark and patent listings) and the backend's home
 * calls (banners, technical-disclosure templates with view counts): part of the replacement server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.ReplacementServer.*;

class MallArea {

    private final ReplacementServer s;
    private final Map<String, Integer> extraViews = new HashMap<>();

    MallArea(ReplacementServer s) {
        this.s = s;
    }

    void register(Map<String, Handler> r) {
        r.put("hz_api", this::hzApi);
        r.put("query/banner/top", req -> banners());
        r.put("mzkquery/technicalDisclosure/list", req -> templates());
        r.put("mzkquery/technicalDisclosure/updateTimes", this::viewed);
    }

    private Object hzApi(Req r) {
        switch (r.s("Action")) {
            case "brandList": return brands(r);
            case "patentList": return patents(r);
            default: throw new Refused(400, "未知的Action: " + r.s("Action"));
        }
    }

    /** "min,max" in 万元; true when the price lies inside. */
    private static boolean inPrice(String range, String price) {
        if (range.isEmpty()) return true;
        String[] mm = range.split(",");
        if (mm.length != 2) throw new Refused(400, "价格区间格式错误");
        double p = Double.parseDouble(price);
        return p >= Double.parseDouble(mm[0]) && p <= Double.parseDouble(mm[1]);
    }

    private Object brands(Req r) {
        String keyword = r.s("keyword"), similar = r.s("similar"), type = r.s("type"), len = r.s("type_len"), order = r.s("order_by");
        List<String> categories = r.s("category").isEmpty() ? List.of() : Arrays.asList(r.s("category").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : list(s.data, "mallBrands")) {
            String name = str(b, "name");
            if (!keyword.isEmpty() && !name.toLowerCase().contains(keyword.toLowerCase()) && !strings(b, "tags").contains(keyword)) continue;
            if (!categories.isEmpty() && !categories.contains(str(b, "category_id"))) continue;
            if (!similar.isEmpty() && !strings(b, "groups").contains(similar)) continue;
            if (!type.isEmpty() && !str(b, "type").equals(type)) continue;
            if (!len.isEmpty()) {
                int n = name.codePointCount(0, name.length());
                if (len.equals("5") ? n < 5 : n != Integer.parseInt(len)) continue;
            }
            if (!inPrice(r.s("price"), str(b, "price"))) continue;
            rows.add(b);
        }
        Comparator<JsonObject> c;
        switch (order) {
            case "": c = null; break;
            case "created_at": c = Comparator.comparing((JsonObject b) -> str(b, "created_at")).reversed(); break;
            case "click_desc": c = Comparator.comparingInt((JsonObject b) -> b.get("clicks").getAsInt()).reversed(); break;
            case "click_asc": c = Comparator.comparingInt(b -> b.get("clicks").getAsInt()); break;
            case "price_desc": c = Comparator.comparingDouble((JsonObject b) -> b.get("price").getAsDouble()).reversed(); break;
            case "price_asc": c = Comparator.comparingDouble(b -> b.get("price").getAsDouble()); break;
            default: throw new Refused(400, "排序方式错误");
        }
        if (c != null) rows.sort(c);
        JsonArray out = new JsonArray();
        for (JsonObject b : page(rows, r.i("page", 1), r.i("page_size", 20))) {
            out.add(obj("reg_no", b.get("reg_no"), "name", b.get("name"), "logo_path", b.get("logo_path"),
                    "category_id", b.get("category_id"), "category_name", b.get("category_name"), "price", b.get("price")));
        }
        JsonObject category = new JsonObject();
        for (JsonObject k : list(s.data, "classes")) {
            String no = k.get("intClass").getAsString();
            List<String> tags = new ArrayList<>();
            JsonArray groups = new JsonArray();
            for (JsonElement g : k.getAsJsonArray("groups")) groups.add(obj("code", str(g.getAsJsonObject(), "similarGroup")));
            for (JsonObject b : list(s.data, "mallBrands")) {
                if (str(b, "category_id").equals(no)) {
                    for (String t : strings(b, "tags")) if (!tags.contains(t)) tags.add(t);
                }
            }
            category.add(no, obj("id", k.get("intClass"), "code", k.get("intClass"), "short_name", k.get("intClassName"), "brand_tags", tags, "brand_groups", groups));
        }
        JsonArray hot = new JsonArray();
        list(s.data, "mallBrands").stream().sorted(Comparator.comparingInt((JsonObject b) -> b.get("clicks").getAsInt()).reversed())
                .limit(6).forEach(b -> hot.add(str(b, "name")));
        return obj("category", category, "default_host_words", hot, "brands", out);
    }

    private Object patents(Req r) {
        String keyword = r.s("keyword"), onsale = r.s("onsale"), c1 = r.s("c1"), type = r.s("type"), state = r.s("state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list(s.data, "mallPatents")) {
            if (!keyword.isEmpty() && !str(p, "title").contains(keyword) && !str(p, "no").contains(keyword)) continue;
            if (!onsale.isEmpty() && !str(p, "onsale").equals(onsale)) continue;
            if (!c1.isEmpty() && !str(p, "c1").equals(c1)) continue;
            if (!type.isEmpty() && !str(p, "type").equals(type)) continue;
            if (!state.isEmpty() && !str(p, "state").equals(state)) continue;
            if (!inPrice(r.s("price"), str(p, "price"))) continue;
            rows.add(p);
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : page(rows, r.i("page", 1), r.i("page_size", 20))) {
            out.add(obj("id", p.get("id"), "no", p.get("no"), "img", p.get("img"), "title", p.get("title"),
                    "price", p.get("price"), "type", p.get("type"), "type_name", p.get("type_name")));
        }
        return obj("patents", out);
    }

    private JsonArray banners() {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(s.data, "banners")) {
            out.add(obj("imgUrl", b.get("imgUrl"), "jumpType", b.get("jumpType"), "jumpUrl", b.get("jumpUrl")));
        }
        return out;
    }

    private JsonArray templates() {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(s.data, "templates")) {
            JsonObject row = t.deepCopy();
            row.addProperty("viewNum", t.get("viewNum").getAsInt() + extraViews.getOrDefault(str(t, "id"), 0));
            out.add(row);
        }
        return out;
    }

    private Object viewed(Req r) {
        String id = r.need("id", "缺少模板id");
        for (JsonObject t : list(s.data, "templates")) {
            if (str(t, "id").equals(id)) {
                extraViews.merge(id, 1, Integer::sum);
                return obj("id", id, "viewNum", t.get("viewNum").getAsInt() + extraViews.get(id));
            }
        }
        throw new Refused(404, "模板不存在");
    }
}
