/*
 * Drives a first-run screen that greets the cached user by name and asks for a first video before
 * the index screen opens. The user picks from a bottom sheet: record, which opens the recording
 * screen, or a local file, which goes through the system chooser to the video editor. A
 * FirstVideoEvent of type 1 posted on EventBus delivers an image path, which is kept in imgPath
 * and shown in first_img. Submit reads imgPath: while it is null or empty, a centered confirm
 * popup offers to skip or to pick a video; otherwise it opens the index screen and finishes.
 * mCustomPopWindow is shared so each popup's buttons dismiss the popup shown last.
 */
package com.melvilia.io.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.shortvideo.utils.GetPathFromUri;
import com.melvilia.io.shortvideo.utils.PermissionChecker;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.video.editt.VideoEditActivity;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.view.MLImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirstVideoActivity extends BaseActivity {

    @BindView(R.id.first_img_out)
    RelativeLayout first_img_out;
    @BindView(R.id.first_img)
    MLImageView first_img;
    @BindView(R.id.loginSubmit)
    TextView loginSubmit;
    @BindView(R.id.activity_firstvideo_title)
    TextView title;

    /**
     * Path from the last type-1 event, null until one arrives; whether it is empty decides where
     * the submit button leads.
     */
    private String imgPath;
    /**
     * Replaced each time a popup is shown, so dismiss in the listeners closes only the most recent
     * one.
     */
    private CustomPopWindow mCustomPopWindow;

    /**
     * Starts this screen with a plain intent carrying no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FirstVideoActivity.class));
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_firstvideo;
    }

    @Override
    public void init() {
        // Pairs with the isRegistered check in onDestroy; without this registration
        // onEventMainThread never receives events.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(FirstVideoEvent event) {
        // Only events whose type is 1 are handled; any other type is ignored and leaves imgPath
        // unchanged.
        if (event.getType() == 1) {
            Log.d("firstvideo", "onEventMainThread: " + event.getPath());
            imgPath = event.getPath();
            // The selfie id goes into a static application field, so it outlives this screen and
            // other code can read it.
            DJApplication.selfie_id = event.getSelf_id();


            // The same drawable serves as placeholder and error image, so a failed load looks like
            // no image while imgPath still holds the path.
            GlideApp.with(FirstVideoActivity.this)
                    .load(event.getPath())
                    .placeholder(R.drawable.firstvideo_firstimage)
                    .error(R.drawable.firstvideo_firstimage)
                    .centerCrop()
                    .into(first_img);


        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen works directly from its own view handlers.
        return null;
    }

    @Override
    public void initData() {
        // The cached user is dereferenced directly, so one must be stored under video_user_info
        // before this screen loads its data.
        UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
        String name = "";
        // A null or empty user_name falls back to a generic greeting; otherwise the name follows
        // the "Hello，" prefix.
        if (TextUtils.isEmpty(userBean.user_name)) {
            name = "Hello，欢迎来独角";
        } else {
            name = "Hello，" + userBean.user_name;
        }
        title.setText(name);
    }

    public void goBack(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * first_img_out is bound to this handler too but has no case of its own, so its clicks reach
     * default and do nothing.
     */
    @OnClick({R.id.loginSubmit, R.id.first_img_out, R.id.first_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginSubmit:
                // No path yet means no video was supplied, so the confirm popup appears instead of
                // leaving.
                if (imgPath == null || imgPath.equals("")) {
                    makeSureFirstVideo();
                } else {
                    Intent intent = new Intent(FirstVideoActivity.this, IndexActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so back from the index does not return here.
                    finish();
                }
                break;
            case R.id.first_img:
                showVideoPopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the popup from the default display: width is the display width minus 46 pixels and
     * height equals the display width, e.g. a 1080-pixel-wide display gives a 1034 by 1080 popup
     * shown centered.
     */
    public void makeSureFirstVideo() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popwindow_firstvideo, null);
        // Listeners are wired before the popup is built; they read mCustomPopWindow only when
        // clicked, by which time it holds this popup.
        handleMessage(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(outSize.x - 46, outSize.x)//显示大小
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the choice sheet at the bottom; it replaces mCustomPopWindow, so after the confirm
     * popup calls this, later dismiss calls target the new sheet.
     */
    public void showVideoPopwindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_pop_video, null);
        handleMessageVideo(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setAnimationStyle(R.style.pop_up_window_anim)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Wires the confirm popup: cancel goes to the index screen and finishes, sure opens the video
     * choice sheet.
     */
    private void handleMessage(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means every button closes the popup before navigating or
                // opening the next one.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.edit_cancel:
                        Intent intent = new Intent(FirstVideoActivity.this, IndexActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.edit_sure:
                        FirstVideoActivity.this.showVideoPopwindow();
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.edit_cancel).setOnClickListener(listener);
        view.findViewById(R.id.edit_sure).setOnClickListener(listener);
    }

    /**
     * Wires the choice sheet; each of its three buttons, cancel included, dismisses it first.
     */
    private void handleMessageVideo(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.edit_camera:
                        //拍摄
                        DJRecordFaceActivity.startRecordActivity(FirstVideoActivity.this);
                        break;
                    case R.id.edit_location:
                        // When isPermissionOK returns false, the click only closes the sheet and
                        // no picker opens.
                        if (isPermissionOK()) {
                            doLocation();
                        }
                        break;
                    case R.id.w_out_cancel:
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.edit_camera).setOnClickListener(listener);
        view.findViewById(R.id.edit_location).setOnClickListener(listener);
        view.findViewById(R.id.w_out_cancel).setOnClickListener(listener);
    }

    /**
     * Request code 13 must match the check in onActivityResult, which hands the chosen video's
     * path to the editor.
     */
    public void doLocation() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        Intent chooseVideo = Intent.createChooser(intent, "选择要导入的视频");
        startActivityForResult(chooseVideo, 13);
    }

    private boolean isPermissionOK() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        // Below API 23 permissions are granted at install, so only API 23 and above consult the
        // checker.
        if (Build.VERSION.SDK_INT >= 23) {
            if (mPermissionChecker.checkMP4Permission()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null result intent are all ignored.
        if ((requestCode == 13) && (resultCode == RESULT_OK) && (data != null)) {
            Uri selectedVedio = data.getData();
            // The content URI is turned into a file path, and whatever the helper returns is what
            // the editor receives.
            String path = GetPathFromUri.getPath(this, selectedVedio);
            VideoEditActivity.start(FirstVideoActivity.this, path);
        }

    }

    @Override
    protected void onDestroy() {
        // The isRegistered guard keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
