/*
 * Builds fixed option lists for trademark and patent searching, filtering and sorting, each entry
 * pairing a Chinese label with a value string. Every method is static and returns a new ArrayList
 * of newly made ConfigBean objects, so a caller can reorder a list or change selection flags
 * without affecting the next call. Eight lists begin with an entry that has an empty value and is
 * marked by setSelect(true); the rest never call setSelect. Only getApplyTime depends on anything
 * outside the class, reading the current year each time it runs.
 */
package com.elrivia.app.config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Has no fields and no state, so the methods can be called in any order and any number of times.
 */
public class ConfigIndex {

    //商标详情所有字段
    public static List<ConfigBean> getBrandDetail(){
        // Each value is a camelCase key such as trademarkName, paired with its display label. The
        // twenty detail rows keep the order in which they are added, and none is preselected.
        List<ConfigBean> objects = new ArrayList<>();
        objects.add(new ConfigBean("商标名称","trademarkName"));
        objects.add(new ConfigBean("商标状态","trademarkStatus"));
        objects.add(new ConfigBean("申请日期","applyDate"));
        objects.add(new ConfigBean("商标注册号","registrationNum"));
        objects.add(new ConfigBean("国际分类","intClass"));
        objects.add(new ConfigBean("类似群","similarGroup"));
        objects.add(new ConfigBean("申请人名称 (中文)","applyChineseName"));
        objects.add(new ConfigBean("申请人名称 (英文)","applyForeignName"));
        objects.add(new ConfigBean("申请人地址 (中文)","applyChineseAddress"));
        objects.add(new ConfigBean("申请人地址 (英文)","applyForeignAddress"));
        objects.add(new ConfigBean("初审公告日期","firstInstanceNoticeDate"));
        objects.add(new ConfigBean("初审公告期号","firstInstanceNoticeNumber"));
        objects.add(new ConfigBean("注册公告日期","registerNoticeDate"));
        objects.add(new ConfigBean("注册公告期号","registerNoticeNumber"));
        objects.add(new ConfigBean("是否共有商标","commonApply"));
        objects.add(new ConfigBean("商标类型","trademarkCategory"));
        objects.add(new ConfigBean("专用权期限","qixian"));
        objects.add(new ConfigBean("商标形态","tmFormType"));
        objects.add(new ConfigBean("代理机构名称","agencyName"));
        objects.add(new ConfigBean("商品/服务","goodservice"));
        return objects;
    }


    //品牌商标类型列表
    public static List<ConfigBean> getBrandTypeList(){
        List<ConfigBean> objects = new ArrayList<>();
        // The first entry gets setSelect(true) before it is added, so the list starts with that
        // option chosen. Every later entry is left as the ConfigBean constructor creates it.
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        objects.add(new ConfigBean("中文商标","cn"));
        objects.add(new ConfigBean("纯英文(拼音)","en"));
        objects.add(new ConfigBean("纯图形商标","pic"));
        objects.add(new ConfigBean("纯数字商标","num"));
        // Combined kinds are written as comma-joined codes, so "en,pic" pairs the single-kind
        // codes "en" and "pic" listed above.
        objects.add(new ConfigBean("英文+图形商标","en,pic"));
        objects.add(new ConfigBean("中文+图形商标","cn,pic"));
        return objects;
    }

    //价格列表
    public static List<ConfigBean> getBrandPriceList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("价格不限","");
        ce.setSelect(true);
        objects.add(ce);
        // Price values are "low,high" pairs in the same units as the labels, so "1,3" is the 1–3
        // band. The open-ended top band uses 9999 as its upper bound.
        objects.add(new ConfigBean("1-3万","1,3"));
        objects.add(new ConfigBean("3-6万","3,6"));
        objects.add(new ConfigBean("6-10万","6,10"));
        objects.add(new ConfigBean("10-20万","10,20"));
        objects.add(new ConfigBean("20万以上","20,9999"));
        return objects;
    }

    //品牌商标字数列表
    public static List<ConfigBean> getBrandTypeLenList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        objects.add(new ConfigBean("1个字商标","1"));
        objects.add(new ConfigBean("2个字商标","2"));
        objects.add(new ConfigBean("3个字商标","3"));
        objects.add(new ConfigBean("4个字商标","4"));
        // The entry for more than four characters carries the value 5, one past the last exact
        // count.
        objects.add(new ConfigBean("4个字以上商标","5"));
        return objects;
    }

    //品牌列表排序方式
    public static List<ConfigBean> getBrandDescList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("综合排序","");
        ce.setSelect(true);
        objects.add(ce);
        // Sort values are plain keys such as "created_at", "click_desc" and "price_asc". The
        // default first entry has an empty value instead of a key.
        objects.add(new ConfigBean("新上架","created_at"));
        objects.add(new ConfigBean("热门排序","click_desc"));
        objects.add(new ConfigBean("冷门排序","click_asc"));
        objects.add(new ConfigBean("价格从高到低排序","price_desc"));
        objects.add(new ConfigBean("价格从低到高排序","price_asc"));
        return objects;
    }

    //专利列表专利类型列表
    public static List<ConfigBean> getPatentTypeList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        // Codes 1–3 match the first three codes in getType. getType also adds codes 8 and 9, which
        // this filter list does not offer.
        objects.add(new ConfigBean("发明专利","1"));
        objects.add(new ConfigBean("实用新型专利","2"));
        objects.add(new ConfigBean("外观设计专利","3"));
        return objects;
    }

    //专利列表专利行业列表
    public static List<ConfigBean> getPatentIndustryList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        // Industry codes are not contiguous (1, 3, 4, 5, 10, then 39–46). A new entry must
        // therefore take its own code, not the next position in the list.
        objects.add(new ConfigBean("农林牧业","1"));
        objects.add(new ConfigBean("食品饮料","3"));
        objects.add(new ConfigBean("家居用品","4"));
        objects.add(new ConfigBean("生活娱乐","5"));
        objects.add(new ConfigBean("仪表仪器","10"));
        objects.add(new ConfigBean("化学化工","39"));
        objects.add(new ConfigBean("生物医疗","40"));
        objects.add(new ConfigBean("新型材料","41"));
        objects.add(new ConfigBean("轻工纺织","42"));
        objects.add(new ConfigBean("包装印刷","43"));
        objects.add(new ConfigBean("建筑建材","44"));
        objects.add(new ConfigBean("电子信息","45"));
        objects.add(new ConfigBean("运输交通","46"));
        return objects;
    }

    //专利列表专利在售状态列表
    public static List<ConfigBean> getPatentOnSaleList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        // Only two sale states are offered, with codes "1" and "3". Code "2" does not appear in
        // this list.
        objects.add(new ConfigBean("在售","1"));
        objects.add(new ConfigBean("已售","3"));
        return objects;
    }

    //商标状态
    public static List<ConfigBean> getBrandStatue(){
        List<ConfigBean> objects = new ArrayList<>();
        // This list uses the label text itself as each value. Its catch-all "全部" entry is an
        // ordinary value rather than an empty string, and nothing is preselected.
        objects.add(new ConfigBean("全部","全部"));
        objects.add(new ConfigBean("已注册","已注册"));
        objects.add(new ConfigBean("已无效","已无效"));
        objects.add(new ConfigBean("已驳回","已驳回"));
        objects.add(new ConfigBean("已初审","已初审"));
        objects.add(new ConfigBean("申请中","申请中"));
        return objects;
    }

    //申请时间：今年、前三年各一项，再加更早年份
    public static List<ConfigBean> getApplyTime(){
        List<ConfigBean> objects = new ArrayList<>();
        // Calendar.getInstance() uses the default time zone and locale. The year, and with it
        // every label and range below, is fixed at call time and changes when a new year begins.
        Calendar calendar=Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Each year entry's value is an inclusive "yyyy-01-01,yyyy-12-31" range. For a current
        // year Y the list holds Y, Y-1, Y-2, Y-3 and one final catch-all, five entries in all.
        objects.add(new ConfigBean(year+"年",year+"-01-01,"+year+"-12-31"));
        int num =1;
        // num takes the values 1, 2 and 3, so the loop adds exactly the three previous years in
        // descending order.
        while (num<4) {
            int i = year - num;
            objects.add(new ConfigBean(i+"年",i+"-01-01,"+i+"-12-31"));
            num++;
        }
        // Java evaluates left to right, so year-4+1 is integer arithmetic giving Y-3 before the
        // string is joined. The value needs parentheses around year-4, because after a string the
        // minus sign would not compile. The range runs from 1970-01-01 to the last day of Y-4,
        // just before the earliest single-year entry, so no year is covered twice or skipped.
        objects.add(new ConfigBean(year-4+1+"年以前","1970-01-01,"+(year-4)+"-12-31"));
        return objects;
    }

    //排序
    public static List<ConfigBean> getSort(){
        List<ConfigBean> objects = new ArrayList<>();
        // The two values are the bare direction words "asc" and "desc", and both labels refer to
        // ordering by application time.
        objects.add(new ConfigBean("按申请时间正序","asc"));
        objects.add(new ConfigBean("按申请时间倒序","desc"));
        return objects;
    }

    //专利类型
    public static List<ConfigBean> getType(){
        List<ConfigBean> objects = new ArrayList<>();
        // Unlike getPatentTypeList, this list has no preselected empty entry. It adds PCT variants
        // under codes 8 and 9.
        objects.add(new ConfigBean("发明专利","1"));
        objects.add(new ConfigBean("实用新型","2"));
        objects.add(new ConfigBean("外观设计","3"));
        objects.add(new ConfigBean("发明专利(PCT)","8"));
        objects.add(new ConfigBean("实用新型(PCT)","9"));
        return objects;
    }


    //法律状态类型
    public static List<ConfigBean> getLawStatue(){
        List<ConfigBean> objects = new ArrayList<>();
        objects.add(new ConfigBean("有效","有效"));
        objects.add(new ConfigBean("无效","无效"));
        objects.add(new ConfigBean("审中","审中"));
        return objects;
    }


    //搜索方式列表
    public static List<ConfigBean> getSearchTypeList(){
        List<ConfigBean> objects = new ArrayList<>();
        // The codes are not in numeric order ("11", "6", "16", "15"), so the position of an entry
        // in the list says nothing about its code.
        objects.add(new ConfigBean("专利名称","11"));
        objects.add(new ConfigBean("申请人","6"));
        objects.add(new ConfigBean("发明人","16"));
        objects.add(new ConfigBean("申请号","15"));
        return objects;
    }




    //专利法律状态列表
    public static List<ConfigBean> getPatentLawList(){
        List<ConfigBean> objects = new ArrayList<>();
        ConfigBean ce = new ConfigBean("不限","");
        ce.setSelect(true);
        objects.add(ce);
        // Each law-state label is repeated verbatim as its value. Changing the label text here
        // therefore also changes the value, unless the two are edited separately.
        objects.add(new ConfigBean("撤回专利申请","撤回专利申请"));
        objects.add(new ConfigBean("待公告","待公告"));
        objects.add(new ConfigBean("等待颁证公告","等待颁证公告"));
        objects.add(new ConfigBean("等年费滞纳金","等年费滞纳金"));
        objects.add(new ConfigBean("视为放弃，等恢复","视为放弃，等恢复"));
        objects.add(new ConfigBean("视为放弃失效","视为放弃失效"));
        objects.add(new ConfigBean("未缴年费终止失效","未缴年费终止失效"));
        objects.add(new ConfigBean("未缴年费专利权终止，等恢复","未缴年费专利权终止，等恢复"));
        objects.add(new ConfigBean("专利权维持","专利权维持"));
        objects.add(new ConfigBean("专利未公开","专利未公开"));
        objects.add(new ConfigBean("准备颁证公告","准备颁证公告"));
        objects.add(new ConfigBean("授权未下证","授权未下证"));
        objects.add(new ConfigBean("授权下证","授权下证"));
        return objects;
    }

    //商标相似度选项
    public static List<ConfigBean> circaConditionList1(){
        List<ConfigBean> objects = new ArrayList<>();
        // The third argument runs 1..34 with no repeats across all five circaConditionList
        // methods, while the second argument repeats between lists. Only here and in list 2 do the two
        // match.
        objects.add(new ConfigBean("完全相同","1",1));
        objects.add(new ConfigBean("部分相同","2",2));
        objects.add(new ConfigBean("前被包含","3",3));
        objects.add(new ConfigBean("后被包含","4",4));
        objects.add(new ConfigBean("加字","5",5));
        // Entries are added out of numeric order, with codes 8–11 before 6 and 7, and callers
        // receive them in this insertion order.
        objects.add(new ConfigBean("减字","8",8));
        objects.add(new ConfigBean("变字","9",9));
        objects.add(new ConfigBean("换序","10",10));
        objects.add(new ConfigBean("逆序","11",11));
        objects.add(new ConfigBean("字形相近","6",6));
        objects.add(new ConfigBean("读音相同","7",7));
        return objects;
    }

    /**
     * Holds one entry, and its label appears in no other circaConditionList.
     */
    public static List<ConfigBean> circaConditionList2(){
        List<ConfigBean> objects = new ArrayList<>();
        objects.add(new ConfigBean("拼音商标相同","12",12));
        return objects;
    }

    public static List<ConfigBean> circaConditionList3(){
        List<ConfigBean> objects = new ArrayList<>();
        // Uses the same labels and second-argument codes as list 1, except that the glyph-similar
        // entry "字形相近" is left out, and the third argument continues at 13. A lookup by the second
        // argument alone cannot tell a list 3 entry from its list 1 counterpart.
        objects.add(new ConfigBean("完全相同","1",13));
        objects.add(new ConfigBean("部分相同","2",14));
        objects.add(new ConfigBean("前被包含","3",15));
        objects.add(new ConfigBean("后被包含","4",16));
        objects.add(new ConfigBean("加字","5",17));
        objects.add(new ConfigBean("减字","8",18));
        objects.add(new ConfigBean("变字","9",19));
        objects.add(new ConfigBean("换序","10",20));
        objects.add(new ConfigBean("逆序","11",21));
        objects.add(new ConfigBean("读音相同","7",22));
        return objects;
    }

    public static List<ConfigBean> circaConditionList4(){
        List<ConfigBean> objects = new ArrayList<>();
        // Matches list 3 entry for entry except that the third argument runs 23–32. That argument
        // is therefore the only one that separates the two lists.
        objects.add(new ConfigBean("完全相同","1",23));
        objects.add(new ConfigBean("部分相同","2",24));
        objects.add(new ConfigBean("前被包含","3",25));
        objects.add(new ConfigBean("后被包含","4",26));
        objects.add(new ConfigBean("加字","5",27));
        objects.add(new ConfigBean("减字","8",28));
        objects.add(new ConfigBean("变字","9",29));
        objects.add(new ConfigBean("换序","10",30));
        objects.add(new ConfigBean("逆序","11",31));
        objects.add(new ConfigBean("读音相同","7",32));
        return objects;
    }

    public static List<ConfigBean> circaConditionList5(){
        List<ConfigBean> objects = new ArrayList<>();
        // Code "13" appears only here. The second entry reuses code "1" from lists 1, 3 and 4,
        // under third argument 34.
        objects.add(new ConfigBean("换序相同","13",33));
        objects.add(new ConfigBean("完全相同","1",34));
        return objects;
    }
}
