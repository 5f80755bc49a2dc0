/*
 * Drives a paged grid of video items. setAdapter installs a new adapter on the view's RecyclerView
 * and requests page 1, onLoadMoreRequested fetches the following pages, and setData merges each
 * result and advances mNextRequestPage, the page counter that both requests share. The first page
 * gets a blank SelfieBean inserted at index 0, and onItemClick treats it as an add tile that opens
 * a popup for recording or importing a local video through a chooser. Profile strings pushed in
 * through the setters are forwarded, with the tapped item's fields, to the player screen. getView
 * must return an attached UserView before any load starts.
 */
package com.melvilia.io.ui.user;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.adapter.ReadIndexAdapter;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.shortvideo.utils.PermissionChecker;
import com.melvilia.io.ui.index.IndexMyPlayer;
import com.melvilia.io.video.DJRecordFaceActivity;
import com.melvilia.io.view.CustomPopWindow;

import java.util.List;

public class UserPresenter extends BasePresenter<UserView> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * 1-based page number sent as "p" on the next request; loadData resets it to 1 and only
     * setData advances it, so after a failed load-more the same page is requested again.
     */
    private int mNextRequestPage = 1;
    /**
     * Sent as "pnum" and also used as the threshold below which setData treats a page as the last.
     */
    private static final int PAGE_SIZE = 8;
    private ReadIndexAdapter mReadIndexAdapter;
    private CustomPopWindow mCustomPopWindow;
    private String ImageUtl;
    private static String Url;
    /**
     * These profile strings are only set from outside and are passed to IndexMyPlayer on item
     * clicks; UserSex is replaced from the cache at that point.
     */
    private String HeadUrl;
    private String UserName;
    private String UserAge;
    private String UserAbout;
    private String UserSex;
    private String UserNumber;


    public UserPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * Writes a static field, so the value is shared by every UserPresenter instance.
     */
    public  static void setUrl(String url) {
        UserPresenter.Url = url;
    }

    public  void setImageUtl(String imageUtl) {
        this.ImageUtl = imageUtl;
    }

    public  void setUserSex(String UserSex) {
        // Logs the value being replaced, not the new one.
        Log.e("aaa","sex9:"+this.UserSex);
        this.UserSex = UserSex;
    }

    public  void setHeadUrl(String headUrl) {
        this.HeadUrl = headUrl;
    }

    public  void setUserNumber(String userNumber) {
        this.UserNumber = userNumber;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setUserAge(String userAge) {
        this.UserAge = userAge;
    }

    public void setUserAbout(String userAbout) {
        this.UserAbout = userAbout;
    }

    public void loadData() {
        // Resetting before setAdapter makes the first request ask for page 1 even after earlier
        // load-more pages.
        mNextRequestPage = 1;
        setAdapter();
    }

    /**
     * 弹出视频相关的popwindow
     */
    public void showGenderPopwindow() {
        // Inflated with no parent because the popup window becomes its container.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_video, null);
        //处理popWindow 显示内容
        handleMessage(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setAnimationStyle(R.style.pop_up_window_anim)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void handleMessage(View contentView) {
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, including cancel, dismisses the popup first; cancel has no case,
                // so it does nothing more.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    //拍摄
                    case R.id.edit_camera:
                        DJRecordFaceActivity.startRecordActivity(mContext);
                        break;
                    //本地导入
                    case R.id.edit_location:
                        // Import starts only when isPermissionOK passes; otherwise the tap just
                        // closes the popup.
                        if (isPermissionOK()) doLocation();
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.edit_camera).setOnClickListener(listener);
        contentView.findViewById(R.id.edit_location).setOnClickListener(listener);
        contentView.findViewById(R.id.w_out_cancel).setOnClickListener(listener);
    }

    /**
     * 打开选择器，从本地选择要导入的视频
     */
    public void doLocation() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // The result goes to the activity with request code 13, so the activity's result handler
        // must check that code to receive the picked video.
        mContext.startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 13);
    }

    private boolean isPermissionOK() {
        // Below API 23 (Android 6.0) permissions are granted at install, so the check is skipped;
        // from API 23 on, the answer comes from checkMP4Permission.
        final PermissionChecker permissionChecker = new PermissionChecker(mContext);
        // api  23 以后动态权限检测
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (permissionChecker.checkMP4Permission()) {
            return true;
        }
        return false;
    }


    public void setAdapter() {
        // A new adapter with no data replaces any previous one, discarding loaded items and the
        // old load-more state.
        mReadIndexAdapter = new ReadIndexAdapter(null);
        mReadIndexAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        getView().getRecyclerView().setAdapter(mReadIndexAdapter);
        // Load-more requests and item clicks both call back into this presenter.
        mReadIndexAdapter.setOnLoadMoreListener(this, getView().getRecyclerView());
        mReadIndexAdapter.setOnItemClickListener(this);
        loadWorkList();
    }

    private void loadWorkList() {
        HttpParams p = new HttpParams();
        p.put("p", mNextRequestPage);
        p.put("pnum", PAGE_SIZE);
        ApiUtils.getSelfie(p, new JsonCallback<LzyResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                if (response.body().data != null) {
                    // An empty first page shows the empty view and sets DJApplication.havevideo to
                    // false; a non-empty one hides the empty view and prepends the add tile.
                    if (response.body().data.selfie.size() == 0) {
                        getView().getEmptyView().setVisibility(View.VISIBLE);
                        DJApplication.havevideo = false;
                    } else {
                        getView().getEmptyView().setVisibility(View.GONE);
                        DJApplication.havevideo = true;
                        // Index 0 is a blank SelfieBean that onItemClick treats as the add tile,
                        // so the list passed on is one longer than the server page; for example, 8
                        // results become 9 items.
                        response.body().data.selfie.add(0,new SelfieBean());
                        setData(true, response.body().data.selfie);
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                super.onError(response);
                DJApplication.havevideo = false;
                Throwable e = response.getException();
                // Falls back to toString when the exception has no message, so a message-less
                // exception still yields text.
                showMsg(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }, "selfie");
    }


    @Override
    public void onLoadMoreRequested() {
        HttpParams p = new HttpParams();
        p.put("p", mNextRequestPage);
        p.put("pnum", PAGE_SIZE);
        ApiUtils.getSelfie(p, new JsonCallback<LzyResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                if (response.body().data != null) {
                    // No add tile here, because later pages are appended as received.
                    setData(false, response.body().data.selfie);
                }
            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                super.onError(response);
                // Marks the load-more attempt as failed; mNextRequestPage is unchanged, so the
                // retry asks for the same page.
                mReadIndexAdapter.loadMoreFail();
                Throwable e = response.getException();
                showMsg(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }, "selfie");
    }

    private void setData(boolean isRefresh, List data) {
        // Incremented before the size check, so even a short final page advances the counter; for
        // example, after page 1 loads, the next request asks for page 2.
        mNextRequestPage++;
        Log.d("page", "setData: " + mNextRequestPage);
        // A null list counts as size 0, so on load-more nothing is added and paging ends.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mReadIndexAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mReadIndexAdapter.addData(data);
            }
        }
        // A page smaller than PAGE_SIZE ends paging: a load-more returning 5 items gives 5 < 8 and
        // loadMoreEnd(false), while loadMoreEnd(true) on a refresh hides the no-more-data footer.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mReadIndexAdapter.loadMoreEnd(isRefresh);
        } else {
            mReadIndexAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the add tile from loadWorkList, so tapping it opens the popup instead of
        // the player.
        if (position!=0){
            SelfieBean bean= (SelfieBean) adapter.getItem(position);
            // The sex value comes from the user info cached under "video_user_info" and overwrites
            // any value given through setUserSex.
            UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
            UserSex=userBean.user_sex;
            IndexMyPlayer.startActivity(false,mContext, bean.video_url, bean.selfie_id, bean.photo_url, UserName, UserAge, HeadUrl, UserSex, UserAbout, UserNumber, bean.selfie_id,bean.ask);

        }else {
            showGenderPopwindow();
        }

    }

    public void doEdit() {
        // Opens the profile edit screen from the presenter's activity context.
        UserEditActivity.startActivity(mContext);
    }
}
