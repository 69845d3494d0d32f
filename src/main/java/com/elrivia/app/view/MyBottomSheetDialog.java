/*
 * Builds four bottom-sheet dialogs on an Activity. Each call makes a new dialog and returns it
 * already showing, so the caller can dismiss it later. Every method runs the same steps: inflate a
 * layout, set it as content, wire button listeners that dismiss the sheet and report the choice
 * through a caller-supplied interface, then attach a BottomSheetBehavior callback and show.
 * Nothing is shared between calls, because each dialog and its listeners capture only local
 * variables. Two of the sheets prefill a phone field from UserInfoManager and check it with
 * PhoneUtils.isMobile before reporting it.
 */
package com.elrivia.app.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrivia.app.R;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.ToastUtil;

/**
 * The class has no fields, so one instance can build any number of dialogs.
 */
public class MyBottomSheetDialog {

    /**
     * Called only from the sure button, after the sheet has been dismissed.
     */
    public interface OnSureCallBack {

        void onSure();
    }

    /**
     * Confirm/cancel sheet with tips as its message. onSureCallBack must be non-null because the
     * sure handler calls it without a check. Cancel only dismisses and reports nothing, and
     * dragging the sheet hidden also closes it without calling onSure.
     */
    public BottomSheetDialog show(Activity activity, String tips, OnSureCallBack onSureCallBack) {
        FixBottomSheetDialog mBottomSheetDialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_layout, null, false);
        TextView title = view.findViewById(R.id.tips);
        title.setText(tips);
        // Content must be set before the design_bottom_sheet lookup below, because
        // BottomSheetDialog builds its sheet container when content is set.
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.sure).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBottomSheetDialog.dismiss();
                onSureCallBack.onSure();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        // Finds the container that BottomSheetDialog wraps the content in.
        // BottomSheetBehavior.from throws IllegalArgumentException if that view carries no
        // BottomSheetBehavior.
        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //这个方法中的第二个参数，就是当前拖拽的状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    // When the sheet is dragged fully hidden, the dialog is dismissed and the
                    // behavior is set back to STATE_COLLAPSED, so it does not stay in
                    // STATE_HIDDEN.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //这里可以监听bottomSheet滑动

            }
        });
        // Shown only after every listener and the behavior callback are attached.
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }

    /**
     * onSure receives the number the user typed, once it has passed validation. hotCall receives
     * the fixed number string from the hot-call button.
     */
    public interface OnCallBack {

        void onSure(String number);

        void hotCall(String number);
    }

    /**
     * Consult sheet with a phone field. A null onCallBack is allowed: the sure button then does
     * nothing and the sheet stays open, while hot call still dismisses it.
     */
    public BottomSheetDialog showConsult(Activity activity, OnCallBack onCallBack) {
        FixBottomSheetDialog mBottomSheetDialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_consult_layout, null, false);
        EditText phoneEt = view.findViewById(R.id.edit_phone);
        mBottomSheetDialog.setContentView(view);
        // If a phone number is saved, it is prefilled with the cursor after its last character. A
        // null or empty value leaves the field as the layout defines it.
        String phone = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phone.length());
        }
        view.findViewById(R.id.sure).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onCallBack != null) {
                    String phone = phoneEt.getText().toString();
                    // Input that fails validation shows a toast and returns before dismiss, so the
                    // user can correct the number in the still-open sheet.
                    if (!PhoneUtils.isMobile(phone)) {
                        ToastUtil.toastShort("请输入正确的手机号");
                        return;
                    }
                    // Only a number that passed isMobile reaches onSure, and the sheet is already
                    // closed when it does.
                    mBottomSheetDialog.dismiss();
                    onCallBack.onSure(phone);
                }
            }
        });
        // Unlike sure, this button uses a plain View.OnClickListener. It dismisses even when
        // onCallBack is null.
        view.findViewById(R.id.hot_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (onCallBack != null) {
                    onCallBack.hotCall("400-000-0000");
                }
            }
        });
        // Same hide-to-dismiss handling as in show.
        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //这个方法中的第二个参数，就是当前拖拽的状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //这里可以监听bottomSheet滑动

            }
        });
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }


    /**
     * Receives a selection code: 1 from openAlbum, 2 from openCamera, 0 from cancel.
     */
    public interface OnSelectBack {

        void onSelect(int type);
    }

    /**
     * Three-button picker sheet. Each button dismisses first and then reports its code, and with a
     * null callBack it only closes the sheet. Dragging the sheet hidden dismisses it without
     * calling onSelect, so callers do not get 0 for every close.
     */
    public BottomSheetDialog showChose(Activity activity, OnSelectBack callBack) {
        FixBottomSheetDialog mBottomSheetDialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_layout, null, false);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.openAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (callBack != null) {
                    callBack.onSelect(1);
                }
            }
        });

        view.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (callBack != null) {
                    callBack.onSelect(2);
                }
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (callBack != null) {
                    callBack.onSelect(0);
                }
            }
        });

        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //这个方法中的第二个参数，就是当前拖拽的状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //这里可以监听bottomSheet滑动

            }
        });
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }


    /**
     * Receives a phone number that passed isMobile and a requirement text that is not empty.
     */
    public interface OnBuyBack {

        void onSure(String mobile, String need);
    }

    /**
     * Sheet texts depend on type. The value 1 gives the patent wording and the sure_btn_normal
     * background; any other value gives the trademark wording and sure_green_normal, so type 2 and
     * type 0 both get the trademark version.
     */
    public BottomSheetDialog consultingDialog(Activity activity, int type, OnBuyBack callBack) {
        FixBottomSheetDialog mBottomSheetDialog = new FixBottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_consulting_layout, null, false);
        TextView title = view.findViewById(R.id.title_tv);
        TextView tips = view.findViewById(R.id.tips_tv);
        EditText phoneEt = view.findViewById(R.id.edit_phone);
        EditText need_et = view.findViewById(R.id.need_et);
        TextView sure = view.findViewById(R.id.sure);
        if (type == 1) {
            title.setText("立即帮我匹配专利");
            sure.setText("立即帮我匹配专利");
            sure.setBackgroundResource(R.drawable.sure_btn_normal);
            need_et.setHint("请输入您对专利的要求，例如∶未下证的发明专利，化工领域");
        } else {
            title.setText("立即帮我匹配商标");
            sure.setText("立即帮我匹配商标");
            sure.setBackgroundResource(R.drawable.sure_green_normal);
            need_et.setHint("请输入您对商标的要求，例如：化妆品商标，名字要求带有 妆字");
        }

        mBottomSheetDialog.setContentView(view);
        String phone = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phone.length());
        }
        sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With a null callBack the sure button does nothing and the sheet stays open.
                if (callBack != null) {
                    String phone = phoneEt.getText().toString();
                    if (!PhoneUtils.isMobile(phone)) {
                        ToastUtil.toastShort("请输入正确的手机号");
                        return;
                    }
                    String need = need_et.getText().toString();
                    // TextUtils.isEmpty rejects only zero-length text, so whitespace such as "  "
                    // passes and is reported as the requirement.
                    if (TextUtils.isEmpty(need)) {
                        if (type == 1) {
                            ToastUtil.toastShort("请输入您对专利的要求");
                        } else {
                            ToastUtil.toastShort("请输入您对商标的要求");
                        }
                        return;
                    }
                    // Unlike the other sheets, this one calls the callback before dismissing.
                    callBack.onSure(phone, need);
                    mBottomSheetDialog.dismiss();
                }
            }
        });

        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //这个方法中的第二个参数，就是当前拖拽的状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //这里可以监听bottomSheet滑动

            }
        });
        mBottomSheetDialog.show();
        return mBottomSheetDialog;
    }
}
