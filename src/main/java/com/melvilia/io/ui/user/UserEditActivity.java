/*
 * Shows the user's profile from the cached "video_user_info" UserBean, falling back to
 * UserManager's user, and lets each row be changed. Name and motto change through child
 * activities, birthday and address through pickers, and the feed gender through
 * SettingShowGenderActivity. Those changes only update the TextViews and set mEdited, and
 * EditPresenter reads them back through the EditView getters when the finish button calls
 * editFinish. The avatar takes its own path: the picked image is copied to the cache, uploaded
 * with UserManager's image token, and passed to editHead as a URL.
 */
package com.melvilia.io.ui.user;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.setting.SettingShowGenderActivity;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UserManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Edits the cached profile: avatar (uploaded at once), nickname, gender (only while unset, saved
 * at once), birthday, address, motto and which gender the feed shows. The other changes are sent
 * together by the finish button, which shows once something changed.
 */
public class UserEditActivity extends BaseActivity<EditView, EditPresenter> implements EditView {

    /**
     * Request codes for the child screens; REQUEST_SHOW_GENDER is also the result code
     * onActivityResult expects back.
     */
    private static final int REQUEST_PICK_HEAD = 401;
    private static final int REQUEST_EDIT_NAME = 402;
    /**
     * onActivityResult accepts a new name only under this result code, reading it from
     * "user_name".
     */
    private static final int RESULT_EDIT_NAME = 204;
    private static final int REQUEST_SHOW_GENDER = 404;

    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_number)
    TextView mUserNumber;
    @BindView(R.id.user_gender)
    TextView mUserGender;
    @BindView(R.id.user_birthday)
    TextView mUserBirthday;
    @BindView(R.id.user_address)
    TextView mUserAddress;
    @BindView(R.id.user_mark)
    TextView mUserMark;
    @BindView(R.id.editFinish)
    TextView mEditFinish;
    @BindView(R.id.gender_img)
    ImageView mGenderIcon;
    @BindView(R.id.show_gender)
    TextView mShowGender;

    private UserBean mUser;
    /**
     * True once any change that waits for the finish button has been made; it drives that button's
     * visibility and is reported through isEdit().
     */
    private boolean mEdited;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserEditActivity.class));
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initData() {
        // The image token (and its img_url) is needed for the avatar upload.
        UserManager.getToken(1);
        mUser = CacheProvider.get("video_user_info", UserBean.class);
        if (mUser == null) mUser = UserManager.getInstance().getUserBen();
        // With no user from either source there is nothing to show, so the screen closes before
        // any view is filled.
        if (mUser == null) {
            finish();
            return;
        }
        GlideApp.with(this).load(mUser.head_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserHead);
        mUserName.setText(mUser.user_name);
        mUserNumber.setText(mUser.user_number);
        showGender(mUser.user_sex);
        mUserBirthday.setText(mUser.user_birthday);
        mUserAddress.setText(mUser.user_address);
        mUserMark.setText(mUser.user_about);
        // search_sex "1" shows 男生 and "2" shows 女生; anything else, including null, shows 全部.
        mShowGender.setText("1".equals(mUser.search_sex) ? "男生" : "2".equals(mUser.search_sex) ? "女生" : "全部");
        // Filling the rows does not count as an edit, so the finish button starts hidden.
        setEdited(false);
    }

    @Override
    public void initListener() {
        // The settings menu (ID and phone, general settings, log out) opens from here.
        findViewById(R.id.edit_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    /**
     * "1" is male and "2" is female; any other value clears the text and hides the icon.
     */
    private void showGender(String sex) {
        if ("1".equals(sex)) {
            mUserGender.setText(R.string.gender_man);
            mGenderIcon.setImageResource(R.mipmap.ic_gender_man);
            mGenderIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(sex)) {
            mUserGender.setText(R.string.gender_women);
            mGenderIcon.setImageResource(R.mipmap.ic_gender_woman);
            mGenderIcon.setVisibility(View.VISIBLE);
        } else {
            mUserGender.setText("");
            mGenderIcon.setVisibility(View.GONE);
        }
    }

    private void setEdited(boolean edited) {
        mEdited = edited;
        mEditFinish.setVisibility(edited ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.edit_back, R.id.edit_show_gender, R.id.edit_head, R.id.edit_name, R.id.edit_gender,
            R.id.edit_birthday, R.id.edit_address, R.id.edit_mark, R.id.editFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.edit_head:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_HEAD);
                break;
            case R.id.edit_name:
                EditNameActivity.startActivity(this, mUserName.getText().toString());
                break;
            case R.id.edit_gender:
                // The gender can be chosen once; the choice is saved right away.
                UserBean cached = CacheProvider.get("video_user_info", UserBean.class);
                // Gender counts as set when it is non-empty and not "0"; the cache is read again
                // here instead of using mUser.
                if (cached != null && !TextUtils.isEmpty(cached.user_sex) && !"0".equals(cached.user_sex)) {
                    showMessageByRoundToast("性别设置后不可修改");
                } else {
                    mPresenter.showGenderPopwindow();
                }
                break;
            case R.id.edit_birthday:
                pickBirthday();
                break;
            case R.id.edit_address:
                pickAddress();
                break;
            case R.id.edit_mark:
                EditMarkActivity.startActivity(this, mUserMark.getText().toString());
                break;
            case R.id.edit_show_gender:
                // Passes the current label text, 男生, 女生 or 全部, as the preselection.
                SettingShowGenderActivity.startActivity(this, mShowGender.getText().toString());
                break;
            case R.id.editFinish:
                // Re-reads the cache so editFinish gets the latest stored user, and falls back to
                // mUser when the cache is empty.
                UserBean user = CacheProvider.get("video_user_info", UserBean.class);
                if (user == null) user = mUser;
                mPresenter.editFinish(user);
                // The button is hidden as soon as the request is handed to the presenter.
                setEdited(false);
                break;
        }
    }

    private void pickBirthday() {
        // These defaults of 1 January 1995 (month is zero-based) apply when the field is not a
        // three-part date.
        int year = 1995, month = 0, day = 1;
        String[] parts = mUserBirthday.getText().toString().split("-");
        // Parts parse in order, so "1998-07-xx" keeps year 1998 and month 6 and leaves the day at
        // 1.
        if (parts.length == 3) {
            try {
                year = Integer.parseInt(parts[0]);
                // Stored months are 1-based and the picker's are 0-based, so "1998-07-15" opens at
                // year 1998, month 6, day 15.
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2]);
            } catch (NumberFormatException ignored) {
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, y, m, d) -> {
            // Converts back to 1-based with padding, so picker month 6, day 5 of 1998 is written
            // as "1998-07-05".
            mUserBirthday.setText(String.format(Locale.CHINA, "%d-%02d-%02d", y, m + 1, d));
            setEdited(true);
        }, year, month, day);
        // Capping at today stops a birthday in the future from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void pickAddress() {
        CityPickerView picker = new CityPickerView();
        picker.init(this);
        picker.setConfig(new CityConfig.Builder().title("选择居住地").build());
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The address is the city name followed directly by the district name, without the
                // province; a null city leaves only the district.
                String name = city == null ? "" : city.getName();
                if (district != null) name += district.getName();
                mUserAddress.setText(name);
                setEdited(true);
            }
        });
        picker.showCityPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result carries data, so a cancelled pick or a child that finished without
        // a result stops here.
        if (data == null) return;
        if (requestCode == REQUEST_PICK_HEAD && resultCode == RESULT_OK && data.getData() != null) {
            uploadHead(data.getData());
        } else if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_EDIT_NAME) {
            mUserName.setText(data.getStringExtra("user_name"));
            setEdited(true);
        } else if (requestCode == EditMarkActivity.REQUEST_CODE && resultCode == EditMarkActivity.RESULT_CODE) {
            mUserMark.setText(data.getStringExtra("user_mark"));
            setEdited(true);
        } else if (requestCode == REQUEST_SHOW_GENDER && resultCode == REQUEST_SHOW_GENDER) {
            mShowGender.setText(data.getStringExtra("show_gender"));
            setEdited(true);
        }
    }

    /**
     * Copies the picked image to the cache, uploads it with the image token and saves it as the
     * avatar (head_url = the token's img_url + key).
     */
    private void uploadHead(final Uri uri) {
        // Without the token string or its bean there is no way to upload or build the URL, so a
        // new fetch starts and the user is asked to retry.
        if (TextUtils.isEmpty(UserManager.mImgToken) || UserManager.getmTokenBen() == null) {
            UserManager.getToken(1);
            showMessageByRoundToast("上传准备中，请稍后重试");
            return;
        }
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        // Any read failure, including a null stream, ends in the read-failure toast and no upload.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } catch (Exception e) {
            showMessageByRoundToast("读取图片失败");
            return;
        }
        // The dialog cannot be cancelled by the user; it is closed here on failure, or else handed
        // to editHead.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "头像上传中...", true, false);
        ApiUtils.upComplet(UserManager.mImgToken, file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!info.isOK()) {
                    dialog.cancel();
                    showMessageByRoundToast("头像上传失败");
                    return;
                }
                // Shows the picked local image rather than downloading the uploaded one.
                GlideApp.with(UserEditActivity.this).load(uri).error(R.mipmap.icon_user_def)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserHead);
                // The URL is img_url followed by the key, so img_url "base/" and key "k1" give
                // "base/k1".
                mPresenter.editHead(UserManager.getmTokenBen().img_url + key, dialog);
            }
        }, null);
    }

    @Override
    public String getUserHead() {
        // Gives the avatar URL loaded in initData, or null if no user was found.
        return mUser == null ? null : mUser.head_url;
    }

    @Override
    public TextView getUserName() {
        return mUserName;
    }

    @Override
    public TextView getUserGender() {
        return mUserGender;
    }

    @Override
    public TextView getUserBirthday() {
        return mUserBirthday;
    }

    @Override
    public TextView getUserAddress() {
        return mUserAddress;
    }

    @Override
    public TextView getShowGender() {
        return mShowGender;
    }

    @Override
    public TextView getUserMark() {
        return mUserMark;
    }

    @Override
    public boolean isEdit() {
        // Lets the presenter know whether any change is waiting for the finish button.
        return mEdited;
    }
}
