/*
 * Builds a category filter panel with two modes, switched by a radio group. Single-select mode
 * shows a category list plus tag and group grids for the chosen category; multi-select mode shows
 * a checklist of categories. setCategoryData fills both modes from one ordered map, at most once:
 * it adds a synthetic all-categories row at index 0 and gives each real category a leading
 * unrestricted tag and group. Item clicks only change select flags in adapter data, and the
 * confirm buttons read those flags back and report them through OnCallBack. categoryPosition is
 * the current single-select row, shared by the item handler, the reset paths and the confirm
 * logic.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.CategoryAdapter;
import com.elrivia.app.adapters.CategoryGroupAdapter;
import com.elrivia.app.adapters.CategoryTagsAdapter;
import com.elrivia.app.adapters.MulCategoryAdapter;
import com.elrivia.app.bean.BrandGroupsBean;
import com.elrivia.app.bean.BrandTag;
import com.elrivia.app.bean.CategoryInfo;
import com.elrivia.app.view.RecyclerItemDecoration;
import com.raldevan.base.app.utils.BaseUtils;
import com.raldevan.base.app.utils.MyLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 一级分类组件
 */
public class MenuCategoryLayout extends LinearLayout implements View.OnClickListener {

    private RecyclerView category_rv;
    private RecyclerView tags_rv;
    private NestedScrollView scrollView;
    private RecyclerView groups_rv;
    private RecyclerView mul_category_rv;//商标类别多选
    private CategoryAdapter categoryAdapter;
    private CategoryTagsAdapter tagsAdapter;
    private CategoryGroupAdapter groupAdapter;
    private MulCategoryAdapter mulCategoryAdapter;//多选类别
    /**
     * Null until setCategoryData receives a non-null map; after that, further setCategoryData
     * calls return early. Index 0 holds the synthetic all-categories row.
     */
    private List<CategoryInfo> categoryInfoList;
    /**
     * Separate copies for multi-select mode holding only an id and a prefixed name, so toggling
     * them never touches the single-select objects.
     */
    private List<CategoryInfo> mulCategoryInfoList;
    private RadioButton sig_but;
    private RadioButton mul_but;
    private LinearLayout sig_ll;
    private LinearLayout mul_ll;
    private TextView group_title;
    private TextView tags_title;
    private TextView sig_reset;
    private TextView sig_sure;
    private TextView mul_reset;
    private TextView mul_sure;
    private LinearLayout bottom_ll;
    private RadioGroup radioGroup;
    /**
     * Index into categoryAdapter's data; 0 is the all-categories row, which sig_sure reports as an
     * empty list.
     */
    private int categoryPosition; //默认选中第0位 全部类别
    /**
     * While null, both confirm buttons skip reporting entirely.
     */
    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public MenuCategoryLayout(Context context) {
        super(context);
    }

    public MenuCategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuCategoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.item_layout).setOnClickListener(this);
        radioGroup = findViewById(R.id.radioGroup);
        sig_but = findViewById(R.id.sig_but);
        mul_but = findViewById(R.id.mul_but);
        // The single button is checked before the listener is attached, so this initial check
        // fires no callback. The lambda reads sig_ll and mul_ll, which are looked up further down,
        // only on later changes, so the panes' starting visibility comes from the XML.
        radioGroup.check(R.id.sig_but);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.sig_but) {
                sig_ll.setVisibility(VISIBLE);
                mul_ll.setVisibility(GONE);
            } else if(checkedId == R.id.mul_but) {
                sig_ll.setVisibility(GONE);
                mul_ll.setVisibility(VISIBLE);
            }
        });
        sig_reset = findViewById(R.id.sig_reset);
        sig_sure = findViewById(R.id.sig_sure);
        sig_reset.setOnClickListener(this);
        sig_sure.setOnClickListener(this);
        bottom_ll = findViewById(R.id.bottom_ll);
        group_title = findViewById(R.id.group_title);
        tags_title = findViewById(R.id.tags_title);

        sig_ll = findViewById(R.id.sig_ll);
        mul_ll = findViewById(R.id.mul_ll);

        mul_reset = findViewById(R.id.mul_reset);
        mul_reset.setOnClickListener(this);
        mul_sure = findViewById(R.id.mul_sure);
        mul_sure.setOnClickListener(this);

        category_rv = findViewById(R.id.category_rv);
        tags_rv = findViewById(R.id.tags_rv);
        groups_rv = findViewById(R.id.groups_rv);
        scrollView = findViewById(R.id.ScrollView);
        categoryAdapter = new CategoryAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        category_rv.setLayoutManager(manager);
        category_rv.setHasFixedSize(true);
        category_rv.setAdapter(categoryAdapter);
        // Selection is updated first, then the row is remembered; with empty data checkCategory
        // returns early, but the position is still stored.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkCategory(position);
                categoryPosition = position;
            }
        });

        tagsAdapter = new CategoryTagsAdapter();
        // Two columns of tags; the handler below clears every flag before setting the tapped one,
        // so only that tag stays selected.
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        tags_rv.setLayoutManager(manager1);
        tags_rv.addItemDecoration(new RecyclerItemDecoration(0, 0, BaseUtils.dp2px(15,getContext()), BaseUtils.dp2px(12,getContext())));
        tags_rv.setAdapter(tagsAdapter);
        tagsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BrandTag> data = tagsAdapter.getData();
                for (BrandTag tag : data) {
                    tag.setSelect(false);
                }
                data.get(position).setSelect(true);
                tagsAdapter.notifyDataSetChanged();
            }
        });

        groupAdapter = new CategoryGroupAdapter();
        // Three columns of groups, with the same clear-then-set single selection as the tags.
        StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        groups_rv.setLayoutManager(manager2);
        groups_rv.addItemDecoration(new RecyclerItemDecoration(0, 0, BaseUtils.dp2px(15,getContext()), BaseUtils.dp2px(12,getContext())));
        groups_rv.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BrandGroupsBean> data = groupAdapter.getData();
                for (BrandGroupsBean tag : data) {
                    tag.setSelect(false);
                }
                data.get(position).setSelect(true);
                groupAdapter.notifyDataSetChanged();
            }
        });

        mulCategoryAdapter = new MulCategoryAdapter(getContext());
        mul_category_rv = findViewById(R.id.mul_category_rv);
        LinearLayoutManager manager14 = new LinearLayoutManager(getContext());
        manager14.setOrientation(RecyclerView.VERTICAL);
        mul_category_rv.setLayoutManager(manager14);
        mul_category_rv.setHasFixedSize(true);
        mul_category_rv.setAdapter(mulCategoryAdapter);
        // Unlike the single-select grids, each tap flips only that row's flag, so any number of
        // categories can be selected.
        mulCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryInfo> data = mulCategoryAdapter.getData();
                CategoryInfo itemCategoryInfo = data.get(position);
                boolean select = itemCategoryInfo.isSelect();
                itemCategoryInfo.setSelect(!select);
                mulCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 选中类别，重置其标签和分组，并刷新标题显示
     * @param position
     */
    private void checkCategory(int position) {
        // Resets every category, not just the tapped one: each loses its flag, and its tags and
        // groups fall back to their first entry, which wapMenuData makes the unrestricted one. A
        // tag chosen under another category is therefore discarded. get(0) assumes any non-null
        // list is non-empty, which holds for the lists wapMenuData has built; the synthetic row
        // has null lists and is skipped.
        List<CategoryInfo> data = categoryAdapter.getData();
        if (data.isEmpty()) {
            return;
        }
        CategoryInfo categoryInfo = data.get(position);
        for (CategoryInfo info : data) {
            info.setSelect(false);
            List<BrandTag> brandTags = info.getBrandTags();
            if (brandTags != null) {
                for (BrandTag tag : brandTags) {
                    tag.setSelect(false);
                }
                brandTags.get(0).setSelect(true);
            }
            List<BrandGroupsBean> brand_groups = info.getBrand_groups();
            if (brand_groups != null) {
                for (BrandGroupsBean tag : brand_groups) {
                    tag.setSelect(false);
                }
                brand_groups.get(0).setSelect(true);
            }
        }
        categoryInfo.setSelect(true);
        categoryAdapter.notifyDataSetChanged();
        // Row 0 hides the tag and group titles; for that row the adapters below also receive the
        // synthetic item's null lists.
        if (position != 0) {
            group_title.setVisibility(VISIBLE);
            tags_title.setVisibility(VISIBLE);
        } else {
            group_title.setVisibility(GONE);
            tags_title.setVisibility(GONE);
        }
        bottom_ll.setVisibility(VISIBLE); //显示底部取消确定
        // The adapters get the category's own lists, so the grid handlers change flags stored on
        // the CategoryInfo that sig_sure later reads.
        tagsAdapter.setNewData(categoryInfo.getBrandTags());
        groupAdapter.setNewData(categoryInfo.getBrand_groups());
    }

    /**
     * Once categoryInfoList exists, the call is ignored, even if the map is different; a null map
     * builds neither list, so a later call can still load. The multi-select copies must be built
     * first because wapMenuData prefixes short_name in place on the map's objects; in the reverse
     * order a name X under key 9 would become 09-09-X instead of 09-X.
     */
    public void setCategoryData(LinkedHashMap<String, CategoryInfo> category) {
        if (categoryInfoList != null) {
            return;
        }
        wapMulMenuData(category);
        mulCategoryAdapter.setNewData(mulCategoryInfoList); //多选

        wapMenuData(category);
        categoryAdapter.setNewData(categoryInfoList); //单选
        if (categoryPosition != 0) {
            group_title.setVisibility(VISIBLE);
            tags_title.setVisibility(VISIBLE);
        } else {
            group_title.setVisibility(GONE);
            tags_title.setVisibility(GONE);
        }
        bottom_ll.setVisibility(VISIBLE); //显示底部取消确定
    }

    /**
     * 多选商标类别数据
     * @param category
     */
    private void wapMulMenuData(LinkedHashMap<String, CategoryInfo> category) {
        if (category == null) {
            return;
        }
        mulCategoryInfoList = new ArrayList<>();

        Set<Map.Entry<String, CategoryInfo>> entries = category.entrySet();
        for (Map.Entry<String, CategoryInfo> entry : entries) {
            String key = entry.getKey();
            CategoryInfo info = entry.getValue();
            // A fresh object for each entry, so multi-select flags stay separate from the map's
            // objects.
            CategoryInfo itemInfo = new CategoryInfo();
            // Each key must parse as an integer, or Integer.valueOf throws NumberFormatException;
            // %02d pads to two digits, so key 9 gives 09-X, key 35 gives 35-X, and longer numbers
            // keep all their digits.
            String short_name = String.format("%02d", Integer.valueOf(key)) + "-" + info.getShort_name();
            itemInfo.setShort_name(short_name);
            itemInfo.setId(info.getId());
            mulCategoryInfoList.add(itemInfo);
        }
    }

    /**
     * 包装类别所属数据
     * @param category
     */
    private void wapMenuData(LinkedHashMap<String, CategoryInfo> category) {
        if (category == null) {
            return;
        }
        categoryInfoList = new ArrayList<>();
        // Synthetic first row: pre-selected, with no id, tags or groups; every check for position
        // 0 refers to this row.
        CategoryInfo item = new CategoryInfo();
        item.setSelect(true);
        item.setShort_name("全部商标类别");

        categoryInfoList.add(item);
        Set<Map.Entry<String, CategoryInfo>> entries = category.entrySet();
        for (Map.Entry<String, CategoryInfo> entry : entries) {
            String key = entry.getKey();
            MyLog.d("======key====>" + key);
            CategoryInfo info = entry.getValue();
            // Same two-digit prefix as the multi-select names, but written back into the map's own
            // CategoryInfo.
            String short_name = String.format("%02d", Integer.valueOf(key)) + "-" + info.getShort_name();
            info.setShort_name(short_name);
            List<BrandTag> brandTags = new ArrayList<>();
            //全部
            BrandTag tag  = new BrandTag();
            // The leading unrestricted tag has an empty key and starts selected, so confirming
            // without picking a tag yields an empty keyword.
            tag.setName("不限");
            tag.setKey("");
            tag.setSelect(true);
            brandTags.add(tag);
            //所有热门商标
            List<String> brand_tags = info.getBrand_tags();
            if (brand_tags != null) {
                // Each tag string serves as both display name and key, so the tapped tag's text is
                // what sig_sure reports as the keyword.
                for (String key1 : brand_tags) {
                    BrandTag brandTag = new BrandTag();
                    brandTag.setName(key1);
                    brandTag.setKey(key1);
                    brandTag.setSelect(false);
                    brandTags.add(brandTag);
                }
            }
            info.setBrandTags(brandTags);
            // brand_groups must be non-null, or add(0, ...) throws a NullPointerException; the
            // inserted group with code 不限 sits at index 0, where checkCategory's reset expects it.
            List<BrandGroupsBean> brand_groups = info.getBrand_groups();
            BrandGroupsBean groupsBean = new BrandGroupsBean();
            groupsBean.setCode("不限");
            groupsBean.setSelect(true);
            brand_groups.add(0, groupsBean);
            categoryInfoList.add(info);
        }
        MyLog.d("============="+categoryInfoList);
    }

    /**
     * Always returns single-select mode to row 0 and clears every multi-select flag; the checked
     * radio button is left unchanged.
     */
    public void resetData() {
        checkCategory(0);
        category_rv.smoothScrollToPosition(0);
        categoryPosition = 0;
        List<CategoryInfo> data = mulCategoryAdapter.getData();
        for (CategoryInfo info : data) {
            info.setSelect(false);
        }
        mulCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // With a real category chosen, reset keeps that category and only returns its tags and
        // groups to their first entries; on row 0 it also scrolls the list back to the top.
        if (v.getId() == R.id.sig_reset) {
            if (categoryPosition != 0) {
                checkCategory(categoryPosition);
            } else {
                checkCategory(0);
                category_rv.smoothScrollToPosition(0);
                categoryPosition = 0;
            }
        } else if (v.getId() == R.id.sig_sure) {
            // Needs loaded data, since get throws IndexOutOfBoundsException on an empty adapter.
            // The scans keep the last selected tag and group. Example: row 3 with tag foo and
            // group 不限 selected reports a one-item list, keyword foo and an empty similar; row 0
            // has null lists and reports an empty list with both strings empty.
            CategoryInfo categoryInfo = categoryAdapter.getData().get(categoryPosition);
            List<BrandTag> brandTags = categoryInfo.getBrandTags();
            String keyword = "";
            if (brandTags != null) {
                for (BrandTag tag : brandTags) {
                    if (tag.isSelect()) {
                        keyword = tag.getKey();
                    }
                }
            }
            MyLog.d("======keyword=====>" + keyword);
            List<BrandGroupsBean> brand_groups = categoryInfo.getBrand_groups();
            String similar = "";
            if (brand_groups != null) {
                for (BrandGroupsBean tag : brand_groups) {
                    if (tag.isSelect()) {
                        // The unrestricted group is reported as an empty string rather than as its
                        // code.
                        if (TextUtils.equals(tag.getCode(), "不限")){
                            similar = "";
                            continue;
                        }
                        similar = tag.getCode();
                    }
                }
            }
            MyLog.d("======similar=====>" + similar);
            if (onCallBack != null) {
                List<CategoryInfo> list = new ArrayList<>();
                if (categoryPosition != 0) { //0是 全部类别
                    list.add(categoryAdapter.getData().get(categoryPosition));
                }
                onCallBack.onSigSure(list, keyword, similar);
            }
        } else if(v.getId() == R.id.mul_reset) { //多选-重置
            // Clears the flags only; nothing is reported until mul_sure.
            List<CategoryInfo> data = mulCategoryAdapter.getData();
            for (CategoryInfo info : data) {
                info.setSelect(false);
            }
            mulCategoryAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.mul_sure) { //多选-确定
            if (onCallBack != null) {
                List<CategoryInfo> list = new ArrayList<>();
                // Selected copies are passed in list order, which is the map's insertion order,
                // each carrying its id and prefixed name.
                for (CategoryInfo info : mulCategoryAdapter.getData()) {
                    if (info.isSelect()) {
                        list.add(info);
                    }
                }
                onCallBack.onMulSure(list);
            }
        }
    }

    /**
     * Applies to the category list, the scroll view and the multi-select list.
     */
    public void setNestedScrolling(boolean enable) {
        category_rv.setNestedScrollingEnabled(enable);
        scrollView.setNestedScrollingEnabled(enable);
        mul_category_rv.setNestedScrollingEnabled(enable);
    }

    /**
     * onSigSure receives zero or one category, the chosen tag's key and the chosen group's code,
     * each string empty when unrestricted; onMulSure receives the selected multi-select copies,
     * possibly none.
     */
    public interface OnCallBack{
        //点击确定后
        void onSigSure(List<CategoryInfo> list, String keyword, String similar);

        void onMulSure(List<CategoryInfo> list);
    }
}
