/*
 * Feeds a RecyclerView of trademark detail sections, where each BrandDetail in the list is one
 * section whose getViewType value (0 to 7) picks both the layout inflated in onCreateViewHolder
 * and the branch that fills it in onBindViewHolder. The sections cover a name and image header,
 * apply progress with up to two law-info buttons, goods and services rows, base details, a flow
 * path, published notices, and personal or enterprise applicant info. Data arrives through
 * updateData, which replaces the whole list and rebinds everything. Law-button and contact-row
 * clicks go out through the one OnClickCallBack set by setClickCallBack, while notice previews
 * open PicturePreviewActivity directly. The Context given to the constructor is cast to Activity
 * for image loading and that launch, so it must be an Activity.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.R;
import com.elrivia.app.activities.PicturePreviewActivity;
import com.elrivia.app.bean.BrandDetail;
import com.elrivia.app.bean.GoodsServiceBean;
import com.elrivia.app.bean.PicInfo;
import com.elrivia.app.bean.TradeMarkLawInfo;
import com.elrivia.app.bean.TrademarkDetailNoticeBean;
import com.elrivia.app.bean.TrademarkUserInfo;
import com.elrivia.app.component.ApplyProgressLayout;
import com.elrivia.app.component.BrandBaseDetailLayout;
import com.elrivia.app.component.FlowPathLayout;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;
import com.raldevan.base.app.utils.IntentUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商标详情列表适配器
 */
public class TrademarkItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity, because onBindViewHolder casts it to Activity both for the header image
     * load and for starting the notice preview screen.
     */
    private final Context mContext;
    /**
     * Built once from the constructor's context and reused for every section layout and for the
     * child rows added at bind time.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * The list handed to updateData, kept as the same reference with no copy made here; it may be
     * null, which getItemCount turns into zero rows.
     */
    private List<BrandDetail> brandDetails;
    /**
     * Read at click time rather than at bind time, so a callback set after rows are bound still
     * receives their clicks; while it is null, law and contact clicks do nothing.
     */
    private OnClickCallBack clickCallBack;

    /**
     * Holds the context and builds one inflater from it; no data is shown until updateData is
     * called.
     */
    public TrademarkItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type from getItemViewType maps to one layout and one holder class, and
        // onBindViewHolder casts the holder by the same number, so a new section type needs a
        // matching case in both switches.
        switch (viewType) {
            case 0: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_introduction, parent, false);
                return new ItemAdapterViewHolder0(view);
            }
            case 1: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_process, parent, false);
                return new ItemAdapterViewHolder1(view);
            }
            case 2: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_category, parent, false);
                return new ItemAdapterViewHolder2(view);
            }
            case 3: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_schedule, parent, false);
                return new ItemAdapterViewHolder3(view);
            }
            case 4: {
                View view = mLayoutInflater.inflate(R.layout.item_brand_flow_path_layout, parent, false);
                return new ItemAdapterViewHolder4(view);
            }
            case 5: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_notice, parent, false);
                return new ItemAdapterViewHolder5(view);
            }
            case 6: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_person, parent, false);
                return new ItemAdapterViewHolder6(view);
            }
            case 7: {
                View view = mLayoutInflater.inflate(R.layout.item_contain_enterprise, parent, false);
                return new ItemAdapterViewHolder7(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the same BrandDetail, so the cast in each branch below
        // matches the holder that onCreateViewHolder made for that number.
        int itemViewType = getItemViewType(position);
        BrandDetail brandDetail = brandDetails.get(position);
        // Every branch resets what it shows on each bind (visibility, text, child rows), because
        // RecyclerView hands back holders that still carry an earlier item's state.
        switch (itemViewType) {
            case 0: {
                ItemAdapterViewHolder0 holder0 = (ItemAdapterViewHolder0) holder;
                holder0.trademarkName.setText(AppUtil.isNullString(brandDetail.getTrademarkName()));
                // Only the exact string "1" shows the risk badge; any other value, including null,
                // hides it, since TextUtils.equals compares null safely.
                if (TextUtils.equals("1", brandDetail.getRiskStatus())) {
                    holder0.riskStatus.setVisibility(View.VISIBLE);
                } else {
                    holder0.riskStatus.setVisibility(View.GONE);
                }
                // Loads the trademark image centered inside the view with corners rounded by 6 dp
                // converted to pixels, falling back to the default trademark drawable.
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(((Activity) mContext), brandDetail.getImgUrl(), R.drawable.img_default_trademark_b, holder0.brandImage, BaseUtils.dp2px(6, mContext));
            }
            break;
            case 1: {
                ItemAdapterViewHolder1 holder1 = (ItemAdapterViewHolder1) holder;
                // The progress layout gets the raw apply progress and does its own drawing; the
                // law-info block below is handled separately.
                holder1.progressLayout.setData(brandDetail.getApplyProgress());

                // This list is captured by both click listeners below, so each button acts on the
                // law entries of the item bound last to this holder.
                List<TradeMarkLawInfo> lawInfos = brandDetail.getLawInfoList();
                // A null or empty list hides the whole law block; the listeners are still attached
                // but their own checks keep them from doing anything.
                if (lawInfos != null && !lawInfos.isEmpty()) {
                    holder1.law_layout.setVisibility(View.VISIBLE);
                    // Only the first two entries are used: with three entries, two buttons appear
                    // and the third is ignored. The content text always starts on entry 0, and the
                    // second button is shown only when entry 1 exists.
                    if (lawInfos.size() > 1) {
                        holder1.call_tv_1.setVisibility(View.VISIBLE);
                        holder1.content_tv.setText(lawInfos.get(0).getContent());
                        holder1.call_tv.setText(lawInfos.get(0).getTitle());
                        holder1.call_tv_1.setText(lawInfos.get(1).getTitle());
                    } else {
                        holder1.call_tv_1.setVisibility(View.GONE);
                        holder1.content_tv.setText(lawInfos.get(0).getContent());
                        holder1.call_tv.setText(lawInfos.get(0).getTitle());
                    }
                } else {
                    holder1.law_layout.setVisibility(View.GONE);
                }
                // The first button switches the content text back to entry 0 and reports entry 0's
                // value together with this BrandDetail.
                holder1.call_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The content text changes only when a callback is set, so without a
                        // callback the buttons leave the text as it is.
                        if(clickCallBack!=null){
                            if(lawInfos!=null&&!lawInfos.isEmpty()){
                                ((ItemAdapterViewHolder1)holder).content_tv.setText(lawInfos.get(0).getContent());
                                clickCallBack.onCall(lawInfos.get(0).getValue(),brandDetail);
                            }
                        }
                    }
                });
                // The second button shows entry 1's content and reports entry 1's value; the size
                // check guards the index when the list holds a single entry.
                holder1.call_tv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickCallBack!=null){
                            if(lawInfos!=null&&lawInfos.size()>1){
                                ((ItemAdapterViewHolder1)holder).content_tv.setText(lawInfos.get(1).getContent());
                                clickCallBack.onCall(lawInfos.get(1).getValue(),brandDetail);
                            }
                        }
                    }
                });
            }
            break;
            case 2: {
                ItemAdapterViewHolder2 holder2 = (ItemAdapterViewHolder2) holder;
                // Clearing first keeps a recycled holder from stacking the previous item's service
                // rows on top of the new ones.
                holder2.contentLayout.removeAllViews();
                List<GoodsServiceBean> goodsServices = brandDetail.getGoodsService();
                // A null goods and services list leaves the container empty; otherwise one
                // inflated row per bean is added in list order, showing its similar group and
                // Chinese goods name.
                if (goodsServices != null) {
                    for (GoodsServiceBean bean : goodsServices) {
                        View view = mLayoutInflater.inflate(R.layout.item_service_layout, null, false);
                        ((TextView) view.findViewById(R.id.similarGroup)).setText(AppUtil.isNullString(bean.getSimilarGroup()));
                        ((TextView) view.findViewById(R.id.goodsChineseName)).setText(AppUtil.isNullString(bean.getGoodsChineseName()));
                        holder2.contentLayout.addView(view);
                    }
                }

            }
            break;
            case 3: {
                ItemAdapterViewHolder3 holder3 = (ItemAdapterViewHolder3) holder;
                // The base detail layout receives the whole BrandDetail and picks out its own
                // fields.
                holder3.detailLayout.setData(brandDetail);
            }
            break;
            case 4: {
                ItemAdapterViewHolder4 holder4 = (ItemAdapterViewHolder4) holder;
                // The flow list is handed over as is; the footer below depends on the notice list,
                // not on the flow list.
                holder4.flowPathLayout.setData(brandDetail.getTrademarkDetailFlow());
                List<TrademarkDetailNoticeBean> noticeBeans = brandDetail.getTrademarkDetailNotice();
                // The footer is hidden when at least one notice exists and shown when the notice
                // list is null or empty.
                if (noticeBeans != null && !noticeBeans.isEmpty()) {
                    holder4.footView.setVisibility(View.GONE);
                } else {
                    holder4.footView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 5: {
                List<TrademarkDetailNoticeBean> noticeBeans = brandDetail.getTrademarkDetailNotice();
                // With notices present, the block is made visible and rebuilt from scratch, one
                // inflated row per notice, in list order.
                if (noticeBeans != null && !noticeBeans.isEmpty()) {
                    ItemAdapterViewHolder5 holder5 = (ItemAdapterViewHolder5) holder;
                    holder5.notice_layout.setVisibility(View.VISIBLE);
                    holder5.layout.removeAllViews();
                    for (TrademarkDetailNoticeBean notice : noticeBeans) {
                        // Each notice row shows its issue number wrapped as "第" + number + "期", so
                        // 12 becomes "第12期", and the notice date and name joined by one space.
                        View view = mLayoutInflater.inflate(R.layout.item_notice_layout, null);
                        ((TextView) view.findViewById(R.id.noticeNumber)).setText("第" + notice.getNoticeNumber() + "期");
                        ((TextView) view.findViewById(R.id.noticeData)).setText(notice.getNoticeData() + " " + notice.getNoticeName());
                        // Each row's look-over button captures its own notice and opens the
                        // preview with that notice's single image.
                        view.findViewById(R.id.lookover).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview takes a list even for one picture, so a one-element
                                // PicInfo list is built from the notice's image URL.
                                List<PicInfo> picInfos = new ArrayList<>();
                                PicInfo picInfo = new PicInfo();
                                picInfo.setUrl(notice.getImgUrl());
                                picInfos.add(picInfo);
                                Bundle bundle = new Bundle();
                                // The list goes into the bundle under the key "url_list" as a
                                // Serializable; ArrayList satisfies that cast.
                                bundle.putSerializable("url_list", (Serializable) picInfos);
                                IntentUtil.startActivity((Activity) mContext, PicturePreviewActivity.class, bundle);
                            }
                        });
                        holder5.layout.addView(view);
                    }
                } else {
                    ItemAdapterViewHolder5 holder5 = (ItemAdapterViewHolder5) holder;
                    // With no notices the whole notice block is hidden. Only the notice rows are
                    // removed, so the inner container stays for a later row that has notices.
                    holder5.layout.removeAllViews();
                    holder5.notice_layout.setVisibility(View.GONE);
                }
            }
            break;
            case 6: {
                // A missing user info still rewrites all five labels with an empty value run
                // through the same helper, so a recycled holder never keeps a previous applicant's
                // details.
                TrademarkUserInfo userInfo = brandDetail.getUserInfo();
                if (userInfo != null) {
                    ItemAdapterViewHolder6 holder6 = (ItemAdapterViewHolder6) holder;
                    holder6.person_name_tv.setText("姓名：" + AppUtil.isNullString(userInfo.getApplyName()));
                    holder6.person_phone_tv.setText("手机号：" + AppUtil.isNullString(userInfo.getPhone()));
                    holder6.person_qq_tv.setText("QQ号：" + AppUtil.isNullString(userInfo.getQq()));
                    holder6.person_wx_tv.setText("微信号：" + AppUtil.isNullString(userInfo.getWechatId()));
                    holder6.email_person_tv.setText("邮箱：" + AppUtil.isNullString(userInfo.getEmail()));
                } else {
                    ItemAdapterViewHolder6 holder6 = (ItemAdapterViewHolder6) holder;
                    holder6.person_name_tv.setText("姓名：" + AppUtil.isNullString(""));
                    holder6.person_phone_tv.setText("手机号：" + AppUtil.isNullString(""));
                    holder6.person_qq_tv.setText("QQ号：" + AppUtil.isNullString(""));
                    holder6.person_wx_tv.setText("微信号：" + AppUtil.isNullString(""));
                    holder6.email_person_tv.setText("邮箱：" + AppUtil.isNullString(""));
                }
                ItemAdapterViewHolder6 holder6 = (ItemAdapterViewHolder6) holder;
                // The personal contact button does not pass a law value; it reports the fixed
                // label "商标详情-查看个人" along with this BrandDetail, which lets the callback tell it
                // apart from law-button clicks.
                holder6.call_person_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallBack != null) {
                            clickCallBack.onCall("商标详情-查看个人",brandDetail);
                        }
                    }
                });
            }
            break;
            case 7: {
                // Same pattern as the personal section, but with enterprise fields: name, address,
                // person in charge, phone and email, each prefixed by its label.
                TrademarkUserInfo userInfo = brandDetail.getUserInfo();
                if (userInfo != null) {
                    ItemAdapterViewHolder7 holder7 = (ItemAdapterViewHolder7) holder;
                    holder7.enterprise_name_tv.setText("名称：" + AppUtil.isNullString(userInfo.getApplyName()));
                    holder7.enterprise_address_tv.setText("企业地址：" + AppUtil.isNullString(userInfo.getAddress()));
                    holder7.enterprise_fzr_tv.setText("负责人姓名：" + AppUtil.isNullString(userInfo.getName()));
                    holder7.enterprise_phone_tv.setText("手机号：" + AppUtil.isNullString(userInfo.getPhone()));
                    holder7.email_enterprise_tv.setText("邮箱：" + AppUtil.isNullString(userInfo.getEmail()));
                } else {
                    ItemAdapterViewHolder7 holder7 = (ItemAdapterViewHolder7) holder;
                    holder7.enterprise_name_tv.setText("名称：" + AppUtil.isNullString(""));
                    holder7.enterprise_address_tv.setText("企业地址：" + AppUtil.isNullString(""));
                    holder7.enterprise_fzr_tv.setText("负责人姓名：" + AppUtil.isNullString(""));
                    holder7.enterprise_phone_tv.setText("手机号：" + AppUtil.isNullString(""));
                    holder7.email_enterprise_tv.setText("邮箱：" + AppUtil.isNullString(""));
                }
                ItemAdapterViewHolder7 holder7 = (ItemAdapterViewHolder7) holder;
                // Reports the fixed label "商标详情-查看企业" with this BrandDetail, again through the
                // shared callback.
                holder7.call_enterprise_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallBack != null) {
                            clickCallBack.onCall("商标详情-查看企业",brandDetail);
                        }
                    }
                });
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls getItemViewType or
        // onBindViewHolder before data arrives.
        return brandDetails == null ? 0 : brandDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type comes from the data itself, so the order of sections on screen is
        // simply the order of the list passed to updateData.
        return brandDetails.get(position).getViewType();
    }

    /**
     * Replaces the list by reference and rebinds every row; the caller should not change the list
     * later without notifying the adapter, since the adapter reads it directly.
     */
    public void updateData(List<BrandDetail> datas) {
        this.brandDetails = datas;
        notifyDataSetChanged();
    }

    /**
     * Header holder with the trademark image, name and risk badge, looked up once when the view is
     * created.
     */
    public static class ItemAdapterViewHolder0 extends RecyclerView.ViewHolder {
        public ImageView brandImage;
        public TextView trademarkName;
        public TextView riskStatus;

        public ItemAdapterViewHolder0(@NonNull View itemView) {
            super(itemView);
            brandImage = itemView.findViewById(R.id.brand_image);
            trademarkName = itemView.findViewById(R.id.trademarkName);
            riskStatus = itemView.findViewById(R.id.riskStatus);
        }
    }

    /**
     * Holder for the progress section; the two call views are the law-info buttons and content_tv
     * shows the selected entry's content.
     */
    public static class ItemAdapterViewHolder1 extends RecyclerView.ViewHolder {
        public ApplyProgressLayout progressLayout;
        private LinearLayout law_layout;
        private TextView content_tv;
        public TextView call_tv;
        public TextView call_tv_1;

        public ItemAdapterViewHolder1(@NonNull View itemView) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.applyProgress);
            law_layout = itemView.findViewById(R.id.law_layout);
            content_tv = itemView.findViewById(R.id.content_tv);
            call_tv = itemView.findViewById(R.id.call_tv);
            call_tv_1 = itemView.findViewById(R.id.call_tv_1);
        }
    }

    /**
     * Holds only the container that onBindViewHolder empties and refills with service rows.
     */
    public static class ItemAdapterViewHolder2 extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;

        public ItemAdapterViewHolder2(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.service_layout);
        }
    }

    /**
     * Wraps the base detail layout, which fills itself from the BrandDetail.
     */
    public static class ItemAdapterViewHolder3 extends RecyclerView.ViewHolder {
        public BrandBaseDetailLayout detailLayout;

        public ItemAdapterViewHolder3(@NonNull View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.detail_layout);
        }
    }

    /**
     * Holds the flow path layout and the footer text whose visibility depends on the notice list.
     */
    public static class ItemAdapterViewHolder4 extends RecyclerView.ViewHolder {
        FlowPathLayout flowPathLayout;
        TextView footView;

        public ItemAdapterViewHolder4(@NonNull View itemView) {
            super(itemView);
            flowPathLayout = itemView.findViewById(R.id.FlowPathLayout);
            footView = itemView.findViewById(R.id.footView);
        }
    }

    /**
     * notice_layout is the outer block that is shown or hidden; layout is the inner container that
     * holds one row per notice.
     */
    public static class ItemAdapterViewHolder5 extends RecyclerView.ViewHolder {
        LinearLayout layout;
        LinearLayout notice_layout;

        public ItemAdapterViewHolder5(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.notice_content_layout);
            notice_layout = itemView.findViewById(R.id.notice_layout);
        }
    }

    /**
     * Five labelled text views for the personal applicant, plus the view that triggers the
     * personal contact callback.
     */
    public static class ItemAdapterViewHolder6 extends RecyclerView.ViewHolder {
        public TextView person_name_tv;
        public TextView person_phone_tv;
        public TextView person_qq_tv;
        public TextView person_wx_tv;
        public TextView email_person_tv;
        public TextView call_person_tv;

        public ItemAdapterViewHolder6(@NonNull View itemView) {
            super(itemView);
            person_name_tv = itemView.findViewById(R.id.person_name_tv);
            person_phone_tv = itemView.findViewById(R.id.person_phone_tv);
            person_qq_tv = itemView.findViewById(R.id.person_qq_tv);
            person_wx_tv = itemView.findViewById(R.id.person_wx_tv);
            email_person_tv = itemView.findViewById(R.id.email_person_tv);
            call_person_tv = itemView.findViewById(R.id.call_person_tv);
        }
    }

    /**
     * Five labelled text views for the enterprise applicant, plus the view that triggers the
     * enterprise contact callback.
     */
    public static class ItemAdapterViewHolder7 extends RecyclerView.ViewHolder {
        public TextView enterprise_name_tv;
        public TextView enterprise_address_tv;
        public TextView enterprise_fzr_tv;
        public TextView enterprise_phone_tv;
        public TextView email_enterprise_tv;
        public TextView call_enterprise_tv;

        public ItemAdapterViewHolder7(@NonNull View itemView) {
            super(itemView);
            enterprise_name_tv = itemView.findViewById(R.id.enterprise_name_tv);
            enterprise_address_tv = itemView.findViewById(R.id.enterprise_address_tv);
            enterprise_fzr_tv = itemView.findViewById(R.id.enterprise_fzr_tv);
            enterprise_phone_tv = itemView.findViewById(R.id.enterprise_phone_tv);
            email_enterprise_tv = itemView.findViewById(R.id.email_enterprise_tv);
            call_enterprise_tv = itemView.findViewById(R.id.call_enterprise_tv);
        }
    }

    /**
     * May be called before or after updateData; listeners already bound pick up the new callback
     * on their next click.
     */
    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * value is either a law entry's value from the progress section or one of the two fixed
     * contact labels; detail is the BrandDetail of the row clicked.
     */
    public interface OnClickCallBack {
        void onCall(String value , BrandDetail detail);
    }
}
