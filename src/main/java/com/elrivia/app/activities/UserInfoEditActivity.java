/*
 * Edits the current user's profile through two flows that end in the same presenter callback. The
 * text save checks the nickname, marks savingInfo, and sends the id, name and city. The avatar
 * flow launches an album or camera app, copies the image into a cache file, uploads that file, and
 * then sends the returned URL as unitLogo. savingInfo tells the two flows apart in
 * editUserInfoSuccess, so only the text save closes the page.
 */
package com.elrivia.app.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrivia.app.R;
import com.elrivia.app.bean.UserInfo;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.UserInfoEditPresent;
import com.elrivia.app.mvp.view.UserInfoEditView;
import com.elrivia.app.view.MyBottomSheetDialog;
import com.raldevan.base.app.events.EditUserInfoEvent;
import com.raldevan.base.app.image.GlideRoundTransform;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.PhoneUtils;
import com.raldevan.base.app.utils.ToastUtil;
import com.raldevan.base.app.view.MyToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料: shows the cached user, saves nickname and city (updateAppMyInfo), and changes the avatar:
 * album or camera → upload the file (uploadFile) → store its URL on the user (uploadAvatar).
 * After each save EditUserInfoEvent is posted, so MyFragment reloads the user from the server.
 * UserInfoEditView is listed here directly because the presenter's view proxy only implements the
 * interfaces this class itself declares.
 */
public class UserInfoEditActivity extends MvpActivity<UserInfoEditView, UserInfoEditPresent> implements UserInfoEditView {

    /**
     * Request codes that tell the album result from the camera result in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 101;
    private static final int REQUEST_CAMERA = 102;

    private ImageView avatarIv;
    private EditText nameEt, cityEt;
    private TextView phoneTv;
    /**
     * Cached user from UserInfoManager, possibly null; it is passed to the presenter with each
     * update.
     */
    private UserInfo userInfo;
    /** true while a nickname/city save is pending: its success closes the page. */
    private boolean savingInfo;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyToolbar myToolbar = findViewById(R.id.top_bar_layout);
        myToolbar.setTitle("个人资料");
        avatarIv = findViewById(R.id.user_avatar_iv);
        nameEt = findViewById(R.id.user_name_et);
        cityEt = findViewById(R.id.user_city_et);
        phoneTv = findViewById(R.id.user_phone_tv);
        findViewById(R.id.user_avatar_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                chooseAvatar();
            }
        });
        findViewById(R.id.user_phone_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                IntentUtil.startActivity(UserInfoEditActivity.this, EditPhoneActivity.class);
            }
        });
        findViewById(R.id.user_save_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // Without a cached user the text fields stay empty and only the placeholder avatar is
        // requested.
        if (userInfo != null) {
            nameEt.setText(AppUtil.isNullString(userInfo.getName()));
            cityEt.setText(AppUtil.isNullString(userInfo.getCity()));
            showAvatar(userInfo.getUnitLogo());
        } else {
            showAvatar("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EditPhoneActivity stores the new number under member_mobile, so it shows on return.
        phoneTv.setText(AppUtil.isNullString(PhoneUtils.blurPhone(UserInfoManager.getInstance().getPhone())));
    }

    @Override
    public void getNetData() {
    }

    @Override
    public UserInfoEditPresent createPresent() {
        return new UserInfoEditPresent();
    }

    private void showAvatar(String url) {
        // Every avatar goes through Glide with the same placeholder and the rounded transform.
        Glide.with(this).load(url).placeholder(R.drawable.touxiang).transform(new GlideRoundTransform(this)).into(avatarIv);
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        // The nickname is trimmed and must not be empty; the city may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShort("请输入昵称");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The id is read from UserInfoManager, not from the cached userInfo.
        map.put("id", UserInfoManager.getInstance().getUserId());
        map.put("name", name);
        map.put("city", cityEt.getText().toString().trim());
        // Set before the request so that editUserInfoSuccess knows this save should close the
        // page.
        savingInfo = true;
        getPresent().editUserInfo(this, map, userInfo);
    }

    private void chooseAvatar() {
        new MyBottomSheetDialog().showChose(this, new MyBottomSheetDialog.OnSelectBack() {
            @Override
            public void onSelect(int type) {
                // Dialog choice 1 opens the album and 2 the camera; any other value does nothing.
                if (type == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startForPicture(intent, REQUEST_ALBUM);
                } else if (type == 2) {
                    startForPicture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                }
            }
        });
    }

    private void startForPicture(Intent intent, int requestCode) {
        try {
            // Any failure to launch, such as no app handling the intent, shows a toast instead of
            // crashing the page.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.toastShort("无法打开");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results that arrive without an intent, are ignored without a
        // message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_ALBUM) {
            // The album returns a content Uri; its bytes are copied into the app cache to get a
            // file path for the upload.
            path = copyToCache(data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output URI the camera returns a thumbnail under "data".
            Object bitmap = data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                path = saveToCache((Bitmap) bitmap);
            }
        }
        // Both sources return null on any read failure, and such a case ends here with a toast and
        // no upload.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.toastShort("图片读取失败");
            return;
        }
        getPresent().uploadAvatar(this, path);
    }

    private String copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The file is named by the current time in milliseconds, so each pick writes a new file in
        // the cache directory.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams however the block exits, and any exception
        // becomes a null path.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in chunks of 8192 bytes until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String saveToCache(Bitmap bitmap) {
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file is uploaded; its URL is now stored on the user.
     */
    @Override
    public void uploadImage(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.toastShort("上传失败");
            return;
        }
        // The new image is shown at once, before the server confirms the profile update.
        showAvatar(avatarUrl);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", UserInfoManager.getInstance().getUserId());
        map.put("unitLogo", avatarUrl);
        // Cleared so that the success callback of this avatar update does not close the page.
        savingInfo = false;
        getPresent().uploadAvatarRequest(this, map, userInfo);
    }

    @Override
    public void editUserInfoSuccess(UserInfo userInfo) {
        EventBus.getDefault().post(new EditUserInfoEvent());
        // savingInfo is reset before finishing, so only a pending text save closes the page and an
        // avatar save leaves it open.
        if (savingInfo) {
            savingInfo = false;
            finishActivity(this);
        }
    }
}
