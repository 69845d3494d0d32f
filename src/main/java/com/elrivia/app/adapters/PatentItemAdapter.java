/*
 * Renders a patent detail screen as a RecyclerView list whose rows are PatentDetail objects, each
 * carrying its own view type from 0 to 9. getItemViewType reads that type off the row,
 * onCreateViewHolder inflates the matching layout into one of ten nested holder classes, and
 * onBindViewHolder casts the holder back to that same class and fills it from the row. Several row
 * types hand the whole PatentDetail to a custom layout component instead of binding fields here.
 * The list is replaced wholesale through updateData, and taps on the two contact rows are
 * forwarded to an optional OnClickCallBack.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.app.R;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentUserInfo;
import com.elrivia.app.component.AnnualFeeLayout;
import com.elrivia.app.component.PatentDrawingsLayout;
import com.elrivia.app.component.PatentLawPathLayout;
import com.elrivia.app.component.PowerRequirementsLayout;
import com.elrivia.app.component.RelevantLayout;
import com.elrivia.app.util.PatentTransUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import java.util.List;

public class PatentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for dp conversion and cast to Activity for the image loader in row type 0, so the
     * constructor needs an Activity context or binding that row throws ClassCastException.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Backing list, null until updateData is first called; getItemCount treats null as zero rows.
     * The caller's list reference is stored as is, so later changes to it show only after another
     * notify call.
     */
    private List<PatentDetail> patentDetails;
    /**
     * Optional listener for the call buttons in row types 8 and 9. It is read when the button is
     * tapped, not when the row is bound, so setting or clearing it after binding still takes
     * effect.
     */
    private OnClickCallBack                 clickCallBack;

    public PatentItemAdapter( Context context ) {
        this.mContext = context;
        // Built once from the constructor's context and reused for every row inflated in
        // onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from( context );
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View                  view;
        RecyclerView.ViewHolder holder = null;
        // Each view type maps to exactly one layout and one holder class. onBindViewHolder casts
        // the holder using the same number, so adding a type means adding a case to both switches
        // with the same pairing.
        switch( viewType ) {
            case 0:
                // Passing the parent with attachToRoot false lets the layout's root size
                // attributes resolve against the RecyclerView while leaving the attaching to
                // RecyclerView itself.
                view = mLayoutInflater.inflate( R.layout.item_patent_contain_introduction, parent, false);
                holder = new ItemAdapterViewHolder0( view );
                break;
            case 1:
                view = mLayoutInflater.inflate( R.layout.item_patent_introduce, parent, false);
                holder = new ItemAdapterViewHolder1( view );
                break;
            case 2:
                view = mLayoutInflater.inflate( R.layout.item_patent_quanli_need, parent, false);
                holder = new ItemAdapterViewHolder2( view );
                break;
            case 3:
                view = mLayoutInflater.inflate( R.layout.item_patent_law_path_layout, parent, false);
                holder = new ItemAdapterViewHolder3( view );
                break;
            case 4:
                view = mLayoutInflater.inflate( R.layout.item_patent_drawings_layout, parent, false);
                holder = new ItemAdapterViewHolder4( view );
                break;
            case 5:
                view = mLayoutInflater.inflate( R.layout.item_contain_annual_fee, parent, false);
                holder = new ItemAdapterViewHolder5( view );
                break;
            case 6:
                view = mLayoutInflater.inflate( R.layout.item_patent_agent, parent, false);
                holder = new ItemAdapterViewHolder6( view );
                break;
            case 7:
                view = mLayoutInflater.inflate( R.layout.item_patent_relevant, parent, false);
                holder = new ItemAdapterViewHolder7( view );
                break;
            case 8:
                view = mLayoutInflater.inflate( R.layout.item_contain_person, parent, false);
                holder = new ItemAdapterViewHolder8( view );
                break;
            case 9: view = mLayoutInflater.inflate( R.layout.item_contain_enterprise, parent, false);
                holder = new ItemAdapterViewHolder9( view );
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType( int position ) {
         // The type comes from the data, not from the position, so any section can appear at any
         // index and more than once; the caller decides the order by how it builds the list.
         return patentDetails.get( position ).getViewType();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        // Reading the type from the row again guarantees this switch picks the same case that
        // created the holder for this position, which keeps every cast below valid.
        int viewType = getItemViewType( position );
        PatentDetail detail = patentDetails.get( position );
        switch( viewType ) {
            case 0:
                PatentDetail.BaseBean base = detail.getBase();
                // The thumbnail is loaded before the base null check, so it is requested even when
                // the row has no base block; the corner radius is 3 dp converted to pixels for the
                // current screen.
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside( (Activity) mContext, detail.getFirstPicture(), R.drawable.img_default_patent, ((ItemAdapterViewHolder0) holder).image, BaseUtils.dp2px(3, mContext) );
                // Every field that comes from the base block is skipped when that block is null.
                if(base != null){
                    ((ItemAdapterViewHolder0) holder).pt_name.setText( base.getPtName() );
                    ((ItemAdapterViewHolder0) holder).reg_num.setText("申请号：" + AppUtil.isNullString( base.getRegNum() ));
                    // The status label joins the main status and the case status with a hyphen,
                    // each passed through AppUtil.isNullString first.
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = base.getCaseStatusObj();
                    if( caseStatusObj != null ) {
                        ((ItemAdapterViewHolder0) holder).main_status.setText(AppUtil.isNullString( caseStatusObj.getMainStatus() ) + "-" + AppUtil.isNullString( caseStatusObj.getCaseStatus() ) );
                        // Styles are picked by exact match on the main status. TextUtils.equals
                        // returns false for a null status, so null, the third literal and any
                        // other value all take the same gray style, which also matches the branch
                        // used when the status object itself is missing.
                        if( TextUtils.equals( caseStatusObj.getMainStatus(), "有效" ) ) {
                            ((ItemAdapterViewHolder0) holder).main_status.setBackgroundResource( R.drawable.home_rect_gray_green_bg );
                            ((ItemAdapterViewHolder0) holder).main_status.setTextColor( Color.parseColor( "#00D396" ) );
                        }else if(TextUtils.equals( caseStatusObj.getMainStatus(), "审中" )){
                            ((ItemAdapterViewHolder0) holder).main_status.setTextColor( Color.parseColor( "#FFD52B" ) );
                            ((ItemAdapterViewHolder0) holder).main_status.setBackgroundResource( R.drawable.home_rect_round_yellow_bg );
                        }else if(TextUtils.equals( caseStatusObj.getMainStatus(), "无效" )){
                            ((ItemAdapterViewHolder0) holder).main_status.setTextColor( Color.parseColor( "#999999" ) );
                            ((ItemAdapterViewHolder0) holder).main_status.setBackgroundResource( R.drawable.home_rect_round_gray_bg );
                        }else{
                            ((ItemAdapterViewHolder0) holder).main_status.setTextColor( Color.parseColor( "#999999" ) );
                            ((ItemAdapterViewHolder0) holder).main_status.setBackgroundResource( R.drawable.home_rect_round_gray_bg );
                        }
                    }else {
                        ((ItemAdapterViewHolder0) holder).main_status.setTextColor( Color.parseColor( "#999999" ) );
                        ((ItemAdapterViewHolder0) holder).main_status.setBackgroundResource( R.drawable.home_rect_round_gray_bg );
                    }
                    ((ItemAdapterViewHolder0) holder).pt_type.setText( "专利类型：" + AppUtil.isNullString( base.getTypeStr() ) );
                    ((ItemAdapterViewHolder0) holder).base_reg_num.setText( "申请号：" + AppUtil.isNullString( base.getRegNum() ) );
                    ((ItemAdapterViewHolder0) holder).base_reg_date.setText( "申请日：" + AppUtil.isNullString( base.getRegDate() ) );
                    // When the classification object is missing, the label gets a "--" placeholder
                    // instead of a value.
                    PatentDetail.BaseBean.MainIntClassObjBean mainIntClassObj = base.getMainIntClassObj();
                    if( mainIntClassObj != null ) {
                        ((ItemAdapterViewHolder0) holder).base_ipc_int_class.setText( "分类号：" + AppUtil.isNullString( mainIntClassObj.getMain() ) );
                    } else {
                        ((ItemAdapterViewHolder0) holder).base_ipc_int_class.setText( "分类号：--" );
                    }
                }
                // Formatting of the inventor names is left to PatentTransUtil, which receives the
                // list exactly as the row holds it.
                List<PatentDetail.InventorBean> inventor = detail.getInventor();
                ((ItemAdapterViewHolder0) holder).base_inventor_name.setText("发明人：" + PatentTransUtil.getInventorName( inventor ));
                ((ItemAdapterViewHolder0) holder).base_notice_num.setText("公告号：" + AppUtil.isNullString( detail.getPubNum() ));
                ((ItemAdapterViewHolder0) holder).base_notice_pub_date.setText("公告日："+ AppUtil.isNullString( detail.getPubDate() ));
                // The applicant line is written only when at least one applicant exists; otherwise
                // the view's text is not touched.
                List<PatentDetail.ApplicantBean> applicant = detail.getApplicant();
                if( applicant != null && !applicant.isEmpty() ) {
                    ((ItemAdapterViewHolder0) holder).base_apply_name.setText( "申请人：" + PatentTransUtil.getDetailApplicantName( applicant ) );
                }
                break;
            case 1:
                ((ItemAdapterViewHolder1) holder).notice_remark.setText(AppUtil.isNullString( detail.getRemark() ));
                break;
            case 2:
                ((ItemAdapterViewHolder2) holder).powerRequirements.setData(detail);
                break;
            case 3:
                // Both branches write the same status text; they differ only in what the law path
                // layout receives, the non-empty list or null when the list is missing or empty.
                if(detail.getLawStatus() != null && ! detail.getLawStatus().isEmpty()) {
                    // Reaching the status object goes through the base block, so a null base is
                    // treated the same as a null status object.
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = detail.getBase() != null ? detail.getBase().getCaseStatusObj() : null;
                    if( caseStatusObj != null ) {
                        ((ItemAdapterViewHolder3) holder).current_law_statues.setText( "法律状态：" + AppUtil.isNullString( caseStatusObj.getMainStatus() ) + "-" + AppUtil.isNullString( caseStatusObj.getCaseStatus() ) );
                    } else {
                        ((ItemAdapterViewHolder3) holder).current_law_statues.setText("法律状态：--");
                    }
                    ((ItemAdapterViewHolder3) holder).patentLawPathLayout.setData(detail.getLawStatus());
                } else {
                    PatentDetail.BaseBean.CaseStatusObjBean caseStatusObj = detail.getBase() != null ? detail.getBase().getCaseStatusObj() : null;
                    if( caseStatusObj != null ) {
                        ((ItemAdapterViewHolder3) holder).current_law_statues.setText( "法律状态：" + AppUtil.isNullString( caseStatusObj.getMainStatus() ) + "-" + AppUtil.isNullString( caseStatusObj.getCaseStatus() ) );
                    } else {
                        ((ItemAdapterViewHolder3) holder).current_law_statues.setText("法律状态：--");
                    }
                    ((ItemAdapterViewHolder3) holder).patentLawPathLayout.setData(null);
                }
                break;
            case 4:
                ((ItemAdapterViewHolder4) holder).numTv.setText("附图（"+(detail.getInstructionsImgNum()+detail.getRemarkImgNum())+")");
                ((ItemAdapterViewHolder4) holder).patentDrawingsLayout.setData(detail);
                break;
            case 5:
                ((ItemAdapterViewHolder5) holder).annualFeeLayout.setData(detail);
                break;
            case 6:
                PatentDetail.BaseBean baseBean1 = detail.getBase();
                if(baseBean1!=null){
                    ((ItemAdapterViewHolder6) holder).agencyTv.setText(AppUtil.isNullString(baseBean1.getAgent())+";"+AppUtil.isNullString(baseBean1.getAgency()));
                }else {
                    ((ItemAdapterViewHolder6) holder).agencyTv.setText("--");
                }
                // The tip shows only when the related-patent value is null; a non-null but empty
                // value hides it.
                if(detail.getRelevantPatent() == null){
                    ((ItemAdapterViewHolder6) holder).tips1_tv.setVisibility(View.VISIBLE);
                }else{
                    ((ItemAdapterViewHolder6) holder).tips1_tv.setVisibility(View.GONE);
                }
                break;
            case 7:
                ((ItemAdapterViewHolder7) holder).relevantLayout.setData(detail);
                break;
            case 8:
                PatentUserInfo userInfo = detail.getUserInfo();
                // When user info is null the contact fields are not written, but the call button
                // below is still wired.
                if(userInfo != null) {
                    ((ItemAdapterViewHolder8) holder).person_name_tv.setText( "姓名：" + AppUtil.isNullString( userInfo.getName() ) );
                    ((ItemAdapterViewHolder8) holder).person_phone_tv.setText( "手机号码："+ AppUtil.isNullString( userInfo.getPhone() ) );
                    ((ItemAdapterViewHolder8) holder).person_qq_tv.setText( "QQ号："+ AppUtil.isNullString( userInfo.getQq() ) );
                    ((ItemAdapterViewHolder8) holder).person_wx_tv.setText( "微信号："+ AppUtil.isNullString( userInfo.getWechatId() ) );
                    ((ItemAdapterViewHolder8) holder).email_person_tv.setText( "邮箱：" + AppUtil.isNullString( userInfo.getEmail() ) );
                }
                ((ItemAdapterViewHolder8) holder).call_person_tv.setOnClickListener( new View.OnClickListener() {
                    // Each bind installs a fresh listener that captures this row's detail, so a
                    // recycled button always reports the row it currently shows.
                    @Override
                    public void onClick( View v ) {
                        // The callback is checked at tap time; the fixed title tells the receiver
                        // the tap came from the person row, and the full detail is passed along
                        // with it.
                        if( clickCallBack != null ) {
                            clickCallBack.onCall( "专利详情-查看个人", detail );
                        }
                    }
                } );
                break;
            case 9:
                // Same pattern as the person row: fields are written only when user info exists,
                // and the call button is wired either way.
                PatentUserInfo userInfo1 = detail.getUserInfo();
                if(userInfo1 != null){
                    ((ItemAdapterViewHolder9) holder).enterprise_name_tv.setText("名称："+AppUtil.isNullString( userInfo1.getApplyName() ));
                    ((ItemAdapterViewHolder9) holder).enterprise_address_tv.setText("企业地址："+AppUtil.isNullString( userInfo1.getAddress() ));
                    ((ItemAdapterViewHolder9) holder).enterprise_fzr_tv.setText("负责人姓名："+AppUtil.isNullString( userInfo1.getName() ));
                    ((ItemAdapterViewHolder9) holder).enterprise_phone_tv.setText("手机："+AppUtil.isNullString( userInfo1.getPhone() ));
                    ((ItemAdapterViewHolder9) holder).email_enterprise_tv.setText("邮箱："+AppUtil.isNullString( userInfo1.getEmail() ));
                }
                ((ItemAdapterViewHolder9) holder).call_enterprise_tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // Mirrors the person row but sends the enterprise title, so one callback
                        // can tell the two buttons apart.
                        if( clickCallBack != null ) {
                            clickCallBack.onCall( "专利详情-查看企业", detail );
                        }
                    }
                } );

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView can attach the adapter before any data
        // arrives.
        return patentDetails == null ? 0 : patentDetails.size();
    }

    /**
     * Replaces the whole list and triggers a full refresh with no diffing, so every visible row
     * rebinds and holders are created again where a position's type changed.
     */
    public void updateData( List<PatentDetail> list ) {
        this.patentDetails = list;
        notifyDataSetChanged();
    }

    public void setClickCallBack( OnClickCallBack clickCallBack ) {
        // Passing null clears the listener; taps then do nothing because each click handler checks
        // for null.
        this.clickCallBack = clickCallBack;
    }

    /**
     * Receives taps on the call buttons; the title is a fixed label naming which contact row was
     * tapped, and the detail is the whole row object bound to it.
     */
    public interface OnClickCallBack {
        void onCall( String title, PatentDetail patentDetail );
    }


    /**
     * Holder for the summary row; all child views are looked up once here so binding never has to
     * search the view tree.
     */
    public static class ItemAdapterViewHolder0 extends RecyclerView.ViewHolder {
        public TextView pt_name;
        public ImageView image;
        public TextView patentValue;
        public TextView pt_type;
        public TextView reg_num;
        public TextView main_status;
        public TextView base_reg_num;
        public TextView base_reg_date;
        public TextView base_inventor_name;
        public TextView base_notice_num;
        public TextView base_notice_pub_date;
        public TextView base_ipc_int_class;
        public TextView base_apply_name;
        public ItemAdapterViewHolder0( View itemView ) {
            super( itemView );
            image = itemView.findViewById( R.id.patent_logo );
            pt_name = itemView.findViewById( R.id.pt_name );
            patentValue = itemView.findViewById( R.id.patentValue );
            pt_type = itemView.findViewById( R.id.pt_type );
            reg_num = itemView.findViewById( R.id.reg_num );
            main_status = itemView.findViewById( R.id.main_status );
            base_reg_num = itemView.findViewById( R.id.base_reg_num );
            base_reg_date = itemView.findViewById( R.id.base_reg_date );
            base_inventor_name = itemView.findViewById( R.id.base_inventor_name );
            base_notice_num = itemView.findViewById( R.id.base_notice_num );
            base_notice_pub_date = itemView.findViewById( R.id.base_notice_pub_date );
            base_ipc_int_class = itemView.findViewById( R.id.base_ipc_int_class );
            base_apply_name = itemView.findViewById( R.id.base_apply_name );
        }
    }
    public static class ItemAdapterViewHolder1 extends RecyclerView.ViewHolder {
        public TextView notice_remark;
        public ItemAdapterViewHolder1( View itemView ) {
            super( itemView );
            notice_remark = itemView.findViewById( R.id.notice_remark );
        }
    }
    public static class ItemAdapterViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Private, but still reachable from onBindViewHolder because the holder class is nested
         * inside the adapter.
         */
        private PowerRequirementsLayout powerRequirements;

        public ItemAdapterViewHolder2( @NonNull View itemView ) {
            super( itemView );
            powerRequirements = itemView.findViewById( R.id.powerRequirements );
        }
    }
    public static class ItemAdapterViewHolder3 extends RecyclerView.ViewHolder {
        public PatentLawPathLayout patentLawPathLayout;
        public TextView current_law_statues;
        public ItemAdapterViewHolder3( @NonNull View itemView ) {
            super( itemView );
            // The view id begins with a capital letter and must match the id used in the law path
            // layout file.
            patentLawPathLayout = itemView.findViewById( R.id.PatentLawPathLayout );
            current_law_statues = itemView.findViewById( R.id.current_law_statues );
        }
    }
    public static class ItemAdapterViewHolder4 extends RecyclerView.ViewHolder {
        /**
         * Private fields, reachable from the adapter's bind code because the class is nested in
         * it.
         */
        private PatentDrawingsLayout patentDrawingsLayout;
        private TextView numTv;

        public ItemAdapterViewHolder4( @NonNull View itemView ) {
            super( itemView );
            patentDrawingsLayout = itemView.findViewById( R.id.patentDrawingsLayout );
            numTv = itemView.findViewById( R.id.numTv );
        }
    }
    public static class ItemAdapterViewHolder5 extends RecyclerView.ViewHolder {
        public AnnualFeeLayout annualFeeLayout;
        public ItemAdapterViewHolder5( @NonNull View itemView ) {
            super( itemView );
            annualFeeLayout = itemView.findViewById( R.id.annualFeeLayout );
        }
    }
    public static class ItemAdapterViewHolder6 extends RecyclerView.ViewHolder {
        public TextView agencyTv;
        public TextView tips1_tv;
        public ItemAdapterViewHolder6( @NonNull View itemView ) {
            super( itemView );
            // The agency text view is found under the id "agency", not under a name that matches
            // the field.
            agencyTv = itemView.findViewById( R.id.agency );
            tips1_tv = itemView.findViewById( R.id.tips1_tv );
        }
    }
    public static class ItemAdapterViewHolder7 extends RecyclerView.ViewHolder {
        private RelevantLayout relevantLayout;
        public ItemAdapterViewHolder7( @NonNull View itemView ) {
            super( itemView );
            // The id begins with a capital letter, matching the id used in the related-patent
            // layout.
            relevantLayout = itemView.findViewById( R.id.RelevantLayout );
        }
    }
    public static class ItemAdapterViewHolder8 extends RecyclerView.ViewHolder {
        public TextView person_name_tv;
        public TextView person_phone_tv;
        public TextView person_qq_tv;
        public TextView person_wx_tv;
        public TextView email_person_tv;
        public TextView call_person_tv;
        public ItemAdapterViewHolder8( @NonNull View itemView ) {
            super( itemView );
            person_name_tv = itemView.findViewById( R.id.person_name_tv );
            person_phone_tv = itemView.findViewById( R.id.person_phone_tv );
            person_qq_tv = itemView.findViewById( R.id.person_qq_tv );
            person_wx_tv = itemView.findViewById( R.id.person_wx_tv );
            email_person_tv = itemView.findViewById( R.id.email_person_tv );
            // The call button of the person row; its click listener is set at bind time, not here.
            call_person_tv = itemView.findViewById( R.id.call_person_tv );
        }
    }
    public static class ItemAdapterViewHolder9 extends RecyclerView.ViewHolder {
        public TextView enterprise_name_tv;
        public TextView enterprise_address_tv;
        public TextView enterprise_fzr_tv;
        public TextView enterprise_phone_tv;
        public TextView email_enterprise_tv;
        public TextView call_enterprise_tv;
        public ItemAdapterViewHolder9( @NonNull View itemView ) {
            super( itemView );
            enterprise_name_tv = itemView.findViewById( R.id.enterprise_name_tv );
            enterprise_address_tv = itemView.findViewById( R.id.enterprise_address_tv );
            enterprise_fzr_tv = itemView.findViewById( R.id.enterprise_fzr_tv );
            enterprise_phone_tv = itemView.findViewById( R.id.enterprise_phone_tv );
            email_enterprise_tv = itemView.findViewById( R.id.email_enterprise_tv );
            // The call button of the enterprise row; onBindViewHolder sets its listener on every
            // bind.
            call_enterprise_tv = itemView.findViewById( R.id.call_enterprise_tv );
        }
    }

}
