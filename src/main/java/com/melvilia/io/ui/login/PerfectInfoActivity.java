/*
 * Collects the profile fields and hands them to PerfectPresenter, which reads them back through
 * the PerfectView getters. initData requests the image upload token first. A tap on the avatar
 * opens the gallery; the result goes through onActivityResult to uploadHead, which copies the
 * image, uploads it and keeps the returned key in mHeadKey. Gender is chosen through the
 * presenter, the birthday in a date dialog, and submit calls the presenter's editGender.
 */
package com.melvilia.io.ui.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.KeyboardUtils;
import com.melvilia.io.utils.UserManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Completes the profile after registering: avatar (picked from the gallery and uploaded to
 * Qiniu), nickname, gender and birthday. PerfectPresenter checks and sends them.
 */
public class PerfectInfoActivity extends BaseActivity<PerfectView, PerfectPresenter> implements PerfectView {

    /**
     * Lets onActivityResult tell the gallery pick apart from other results.
     */
    private static final int REQUEST_PICK_HEAD = 301;

    @BindView(R.id.edit_head)
    ImageView mHeadImg;
    @BindView(R.id.register_phone)
    EditText mEdNick;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    /**
     * The uploaded avatar's key; PerfectPresenter puts the token's img_url in front of it.
     */
    private String mHeadKey;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PerfectInfoActivity.class));
    }

    @Override
    protected PerfectPresenter createPresenter() {
        return new PerfectPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    public void initData() {
        // The image upload token (and the img_url the presenter uses) is fetched up front.
        UserManager.getToken(1);
    }

    @OnClick({R.id.edit_head, R.id.tv_gender, R.id.tv_birthday, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Every tap hides the keyboard first, so it does not cover the gallery, the gender choice
        // or the date dialog.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.edit_head:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_HEAD);
                break;
            case R.id.tv_gender:
                mPresenter.showGender();
                break;
            case R.id.tv_birthday:
                pickBirthday();
                break;
            case R.id.tv_submit:
                mPresenter.editGender();
                break;
        }
    }

    private void pickBirthday() {
        Calendar c = Calendar.getInstance();
        // The dialog opens on the current text if it splits into three numbers. For example,
        // "2000-03-15" gives year 2000, month 2 (Calendar months count from 0) and day 15. Any
        // other text opens on 1995-01-01. A part that fails to parse keeps its default, and so do
        // the parts after it, while earlier parts keep their parsed values: "2000-x-5" gives 2000,
        // 0, 1.
        String[] parts = mTvBirthday.getText().toString().split("-");
        int year = 1995, month = 0, day = 1;
        if (parts.length == 3) {
            try {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2]);
            } catch (NumberFormatException ignored) {
            }
        }
        // The picker's month is zero-based, so 1 is added; the fixed pattern writes e.g.
        // 2000-03-05, the same form that is parsed back above.
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, y, m, d) ->
                mTvBirthday.setText(String.format(Locale.CHINA, "%d-%02d-%02d", y, m + 1, d)), year, month, day);
        // The latest allowed date is now, so no birthday in the future can be picked.
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data or no Uri, is ignored.
        if (requestCode == REQUEST_PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadHead(data.getData());
        }
    }

    /**
     * Copies the picked image to the cache and uploads it with the image token; the avatar shows
     * once the upload succeeded.
     */
    private void uploadHead(final Uri uri) {
        // Without a token, another is requested and the pick is dropped; the user has to pick
        // again.
        if (TextUtils.isEmpty(UserManager.mImgToken)) {
            UserManager.getToken(1);
            showMessageByRoundToast("上传准备中，请稍后重试");
            return;
        }
        // The timestamp gives each pick its own file in the cache directory.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams. If the resolver returns a null stream, the read
        // throws, and that exception lands in the same catch as a read error.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } catch (Exception e) {
            showMessageByRoundToast("读取图片失败");
            return;
        }
        showDialogByProgressDialog("头像上传中...");
        ApiUtils.upComplet(UserManager.mImgToken, file, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dismissByProgressDialog();
                // On failure mHeadKey keeps any earlier successful key. The avatar shown is loaded
                // from the local Uri, not from the upload.
                if (info.isOK()) {
                    mHeadKey = key;
                    GlideApp.with(PerfectInfoActivity.this).load(uri).error(R.mipmap.icon_user_def)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mHeadImg);
                } else {
                    showMessageByRoundToast("头像上传失败");
                }
            }
        }, null);
    }

    @Override
    public TextView getNick() {
        return mEdNick;
    }

    @Override
    public TextView getGender() {
        return mTvGender;
    }

    @Override
    public TextView getBirthday() {
        return mTvBirthday;
    }

    @Override
    public String getHeadUrl() {
        // Null until an upload has succeeded.
        return mHeadKey;
    }
}
