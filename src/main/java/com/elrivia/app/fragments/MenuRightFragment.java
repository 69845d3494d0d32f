/*
 * Drives a side filter panel with three modes: a class list, similar groups, and a paged applicant
 * search. requestData shows the panel for the given mode and loads its data through the presenter.
 * The class list and similar groups are fetched once and cached in fields. Applicant pages are
 * chained with the server's scrollId and gated by hasMore. Confirmed picks go to the host
 * activity, which is cast to ApproximateRetrievalActivity. requestData must run after initView,
 * and before any search, because the search writes the keyword into searchConditions.
 */
package com.elrivia.app.fragments;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.activities.ApproximateRetrievalActivity;
import com.elrivia.app.adapters.ApplicantAdapter;
import com.elrivia.app.bean.ApplicantInfo;
import com.elrivia.app.bean.ChildBean;
import com.elrivia.app.bean.Classification;
import com.elrivia.app.bean.DataResult;
import com.elrivia.app.bean.IntClassBean;
import com.elrivia.app.bean.IntClassResult;
import com.elrivia.app.bean.SearchConditions;
import com.elrivia.app.component.TrademarkApplicantLayout;
import com.elrivia.app.component.TrademarkClassificationLayout;
import com.elrivia.app.component.TrademarkSimilarGroupsLayout;
import com.elrivia.app.mvp.present.MenuRightPresent;
import com.elrivia.app.mvp.view.MenuRightView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuRightFragment extends MvpFragment<MenuRightView, MenuRightPresent> implements MenuRightView {

    /**
     * Shared with the host through requestData; getApplicationList writes the keyword into it, and
     * the saved applicant selections are read back from it; null until requestData is called.
     */
    private SearchConditions searchConditions;
    private int type;
    private TrademarkClassificationLayout trademarkClassificationLayout;
    private TrademarkSimilarGroupsLayout similarGroupsLayout;
    private RecyclerView recyclerView;
    private EditText et_keyword;
    private TextView application_num_tv;
    private TrademarkApplicantLayout applicantLayout;
    /**
     * A null value means the classes have not been fetched yet, so requestData calls queryIntClass
     * instead of reusing the list.
     */
    private List<IntClassBean> intClasslist;
    /**
     * Filled by the similar-groups callback; a null value makes requestData fetch the groups
     * instead of reusing them.
     */
    private List<Classification> classifications;
    /**
     * Paging cursor returned by the server; an empty value means the next request asks for the
     * first page, and a refresh resets it.
     */
    private String scrollId;
    /**
     * Gates the load-more listener: it is cleared before a page request and set again by
     * searchAppNameCn when a non-empty page arrives.
     */
    private boolean hasMore=true;
    private ApplicantAdapter applicantAdapter;//申请人
    @Override
    protected void initView(View view) {
        trademarkClassificationLayout = view.findViewById(R.id.trademark_classification_layout);
        trademarkClassificationLayout.setOnCallBack(new TrademarkClassificationLayout.OnCallBack() {
            @Override
            public void onMulSure(List<IntClassBean> mulSelectData) {
                // The fragment may be detached, and then getActivity returns null; the cast fails
                // if the host is any other activity type.
                if (getActivity() != null) {
                    ((ApproximateRetrievalActivity) getActivity()).selectClassification(mulSelectData);
                }
            }
        });
        similarGroupsLayout = view.findViewById(R.id.trademark_similar_groups_layout);
        similarGroupsLayout.setOnCallBack(new TrademarkSimilarGroupsLayout.OnCallBack() {
            @Override
            public void onMulSure(List<ChildBean> mulSelectDatas) {
                if (getActivity() != null) {
                    ((ApproximateRetrievalActivity) getActivity()).setSimilarGroups(mulSelectDatas);
                }
            }
        });

        et_keyword = view.findViewById(R.id.et_keyword);
        applicantLayout = view.findViewById(R.id.trademark_applicant_layout);
        application_num_tv = view.findViewById(R.id.application_num_tv);
        recyclerView = view.findViewById(R.id.rv);
        view.findViewById(R.id.application_sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selected items among the pages loaded so far are sent.
                if (getActivity() != null) {
                    ((ApproximateRetrievalActivity) getActivity()).setApplication(getApplicantInfoList(applicantAdapter.getData()));
                }
            }
        });

        // Must come after recyclerView is looked up, since initApplicant attaches the adapter to
        // it.
        initApplicant();


        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, but returning true still consumes them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                        ToastUtil.toastShort("请输入");
                    } else {
                        search();
                    }
                }
                return true;
            }
        });
    }

    private void search() {
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        getApplicationList(true);
    }

    private void initApplicant() {
        applicantAdapter = new ApplicantAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(applicantAdapter);

        // Load-more fires when the list is scrolled to within 3 items of its end.
        applicantAdapter.setPreLoadNumber(3);

        applicantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApplicantInfo applicantInfo = applicantAdapter.getData().get(position);
                // At 5 or more selected, a tap can only deselect; the label is then set to 4, one
                // less than the cap, without recounting. Below 5, a tap toggles the item and the
                // count is recomputed.
                if (getSelectNum(applicantAdapter.getData()) >= 5) {
                    if (applicantInfo.isSelect()) {
                        applicantInfo.setSelect(false);
                        applicantAdapter.notifyDataSetChanged();
                        showNum(4);
                    } else {
                        ToastUtil.toastShort("最多选择5个申请人");
                    }

                } else {
                    applicantInfo.setSelect(!applicantInfo.isSelect());
                    applicantAdapter.notifyDataSetChanged();
                    showNum(getSelectNum(applicantAdapter.getData()));
                }
            }
        });



        applicantAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag first means a second trigger while a page is in flight ends
                // loading instead of sending a duplicate request.
                if (hasMore) {
                    hasMore = false;
                    getApplicationList(false);
                } else {
                    applicantAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // If the first page does not fill the screen, load-more is turned off, so no page request
        // is triggered by scrolling.
        applicantAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_right_layout;
    }

    @Override
    public MenuRightPresent createPresent() {
        return new MenuRightPresent();
    }

    @Override
    public void getNetData() {
    }

    /**
     * type 0, 1 and 2 show one panel and hide the others; any other value only stores the
     * arguments. It reads the views, so it must not run before initView.
     */
    public void requestData(int type, SearchConditions searchConditions) {
        this.type = type;
        this.searchConditions = searchConditions;
        if (type == 0) {
            trademarkClassificationLayout.setVisibility(View.VISIBLE);
            if (similarGroupsLayout.getVisibility() == View.VISIBLE) {
                similarGroupsLayout.setVisibility(View.GONE);
            }
            if (applicantLayout.getVisibility() == View.VISIBLE) {
                applicantLayout.setVisibility(View.GONE);
            }
            if (this.intClasslist == null) {
                queryIntClass();
            } else {
                trademarkClassificationLayout.setData(intClasslist, searchConditions);
            }
        } else if (type == 1) {
            trademarkClassificationLayout.setVisibility(View.GONE);
            similarGroupsLayout.setVisibility(View.VISIBLE);
            applicantLayout.setVisibility(View.GONE);

            if (this.classifications == null) {
                getSimilarGroups();
            } else {
                similarGroupsLayout.setData(classifications, searchConditions);
            }

        } else if (type == 2) {
            trademarkClassificationLayout.setVisibility(View.GONE);
            similarGroupsLayout.setVisibility(View.GONE);
            applicantLayout.setVisibility(View.VISIBLE);
            // The keyword goes into the edit box because getApplicationList reads it back from
            // there; an empty keyword means no request is sent.
            et_keyword.setText(searchConditions.getKeyword());
            // The search runs only on the first visit. Later visits keep the loaded list and
            // re-apply the selections held in searchConditions.
            if (applicantAdapter.getData().isEmpty()) {
                getApplicationList(true);
            } else {
                setData();
            }

        }

    }

    public void queryIntClass() {
        Map<String, String> map = new ArrayMap<>();
        // A single request for page 1 with 45 entries; nothing requests later pages.
        map.put("pageSize", "45");
        map.put("page", "1");
        getPresent().queryIntClass(getActivity(), map);
    }

    public void getSimilarGroups() {
        HashMap<String, String> map = new HashMap<>();
        getPresent().getSimilarGroups(getActivity(), map);
    }

    /**
     * An empty keyword returns before anything is reset. A refresh clears the list and the cursor,
     * and turns load-more off until the response arrives, so an empty list cannot trigger a page
     * request.
     */
    private void getApplicationList(boolean isRefresh) {

        String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchConditions.setKeyword(keyword);
        if (isRefresh) {
            applicantAdapter.setNewData(new ArrayList<ApplicantInfo>());
            scrollId = "";
            applicantAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appNameCn", keyword);
        map.put("pageSize", "20");
        // The cursor is left out on the first page, so the server starts a new scroll.
        if (!TextUtils.isEmpty(scrollId)) {
            map.put("scrollId", scrollId);
        }
        // isRefresh passes through the presenter to searchAppNameCn, which uses it to replace the
        // list rather than append to it.
        getPresent().searchAppNameCn(getActivity(), map, isRefresh);
    }

    @Override
    public void queryIntClassSuccess(IntClassResult response) {
        this.intClasslist = response.getList();
        trademarkClassificationLayout.setData(intClasslist, searchConditions);
    }

    @Override
    public void getSimilarGroups(List<Classification> response) {
        this.classifications = response;
        similarGroupsLayout.setData(classifications, searchConditions);
    }

    @Override
    public void searchAppNameCn(DataResult response,boolean isRefresh) {
        // Re-enables load-more, which a refresh turned off.
        applicantAdapter.setEnableLoadMore(true);
        scrollId = response.getScrollId();
        List<ApplicantInfo> mList = response.getMzkSearchAppNameCnDetailRespList();
        // An empty page ends paging; the no-data toast shows only when it is the first page of a
        // new search.
        if (mList == null || mList.isEmpty()) {
            if (isRefresh){
                ToastUtil.toastShort("暂无数据");
            }
            applicantAdapter.loadMoreEnd();
            hasMore=false;
            return;
        }

        // Items whose tid matches a saved applicant are marked selected before they are shown, so
        // earlier choices survive a new search. Example: if saved tid "a" appears in the page,
        // that row arrives already ticked.
        List<ApplicantInfo> selectList=searchConditions.getApplicantInfos();
        if (selectList!=null){
            for (ApplicantInfo applicantInfo:selectList){
                for (ApplicantInfo info:mList)
                    if (TextUtils.equals(info.getTid(), applicantInfo.getTid())) {
                        info.setSelect(true);
                    }
            }
        }

        int currentSize = mList.size();
        if (isRefresh) {
            applicantAdapter.setNewData(mList);
        } else {
            applicantAdapter.addData(mList);
        }


        if (currentSize < 1) {
            hasMore=false;
            applicantAdapter.loadMoreEnd();
        } else {
            // Any non-empty page counts as having more data, so paging ends only when a later
            // request returns an empty list.
            hasMore=true;
            applicantAdapter.loadMoreComplete();
        }

        // A fresh result list starts at the top instead of the old scroll position.
        if (isRefresh) {
            if (recyclerView != null) {
                RecyclerViewUtil.scrollToTop(recyclerView);
            }
        }
        scrollId = response.getScrollId();
        // The count covers every loaded item, including marks restored from searchConditions.
        showNum(getSelectNum(applicantAdapter.getData()));
    }


    @Override
    public void searchAppNameCnFailed() {
        // The fail row asks the failed page again; a failed search has cleared scrollId, so none follows.
        applicantAdapter.setEnableLoadMore(true);
        hasMore = !TextUtils.isEmpty(scrollId);
        applicantAdapter.loadMoreFail();
    }

    /**
     * Rebuilds the marks from searchConditions alone: marks set by taps that are not in the saved
     * list are cleared first, then the saved tids are marked again.
     */
    private void setData(){
        List<ApplicantInfo> selectList=searchConditions.getApplicantInfos();
        List<ApplicantInfo> mList=applicantAdapter.getData();
        if (mList.isEmpty())
            return;

        for (ApplicantInfo info:mList){
            info.setSelect(false);
        }


        for (ApplicantInfo info:mList){
            if (selectList!=null){
                for (ApplicantInfo applicantInfo:selectList){
                    if (TextUtils.equals(info.getTid(), applicantInfo.getTid())) {
                        info.setSelect(true);
                    }
                }
            }
        }

        applicantAdapter.notifyDataSetChanged();
        showNum(getSelectNum(mList));

    }

    private void showNum(int num) {
        // The selected count is shown inside the label's brackets, for example 3 gives "已选(3)".
        application_num_tv.setText("已选(" + num + ")");
    }

    /**
     * A null or empty list gives 0; otherwise it counts the items marked selected.
     */
    private int getSelectNum(List<ApplicantInfo> mList) {
        int num = 0;
        if (mList == null || mList.isEmpty()) {
            return num;
        }
        for (ApplicantInfo applicantInfo : mList) {
            if (applicantInfo.isSelect())
                num++;
        }
        return num;
    }

    /**
     * Returns a new list of the marked items, in list order.
     */
    private List<ApplicantInfo> getApplicantInfoList(List<ApplicantInfo> mList) {
        List<ApplicantInfo> list = new ArrayList<>();
        for (ApplicantInfo info:mList){
            if (info.isSelect()){
                list.add(info);
            }
        }
        return list;
    }
}
