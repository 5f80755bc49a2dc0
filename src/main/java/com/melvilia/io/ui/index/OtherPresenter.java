/*
 * Loads another user's selfie list page by page and drives the grid in OtherPicFragment through
 * the UserView interface. loadData resets the page to 1; setAdapter then builds a fresh
 * OtherIndexAdapter, attaches it with load-more and item-click listeners and fetches the first
 * page. Later pages come from onLoadMoreRequested, and setData advances the page counter after
 * each response. The user id for requests is read from shared preferences, and profile fields
 * given through the setters are passed along when an item is opened in IndexMyPlayer. A bottom
 * popup offers picking a local video, gated by a permission check.
 */
package com.melvilia.io.ui.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.shortvideo.utils.PermissionChecker;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.ui.user.UserEditActivity;
import com.melvilia.io.ui.user.UserView;
import com.melvilia.io.view.CustomPopWindow;

import java.util.List;

public class OtherPresenter extends BasePresenter<UserView> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Next page to request: 1 after loadData, then incremented by setData after each response that
     * reaches it.
     */
    private              int                   mNextRequestPage   = 1;
    /**
     * Page size checked in setData; requests send the literal 8 as pnum, so the two must stay
     * equal.
     */
    private static final int                   PAGE_SIZE          = 8;
    private              OtherIndexAdapter mReadIndexAdapter;
    private              CustomPopWindow       mCustomPopWindow;
    /**
     * Static, so a value set through setUrl is shared by every presenter instance.
     */
    private static String  Url ;

    private String UserNumber, UserName, UserAge, HeadUrl, UserSex, UserAbout, ImageUtl;

    public static void setUrl(String pic_url){
        Url = pic_url;
    }
    public void setImageUtl(String Url){
        this.ImageUtl = Url;
    }
    public void setUserSex(String Sex){
        this.UserSex = Sex;
        Log.e("aaa","ss4:"+UserSex);
    }
    public void setHeadUrl(String Url){
        this.HeadUrl = Url;
    }

    public void setUserNumber(String Number){
        this.UserNumber = Number;
    }

    public void setUserName(String Name){
        this.UserName = Name;
    }

    public void setUserAge(String Age){
        this.UserAge = Age;
    }

    public void setUserAbout(String About){
        this.UserAbout = About;
    }

    public OtherPresenter(BaseActivity mContext) {
        super(mContext);

    }


    public void loadData() {
        mNextRequestPage = 1;
        setAdapter();
    }

    public void showGenderPopwindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_video, null);


        // Listeners are wired before the window is built; they read mCustomPopWindow only when
        // clicked, and by then it holds the window created below.
        handleMessage(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setAnimationStyle(R.style.pop_up_window_anim)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /*监听各按钮，对应不同的操作*/
    private void handleMessage(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button, cancel included, closes the popup first; w_out_cancel then reaches
                // default and does nothing else.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.edit_camera:
                        if (isPermissionOK())
                            doCamera();
                        break;
                    case R.id.edit_location:
                        if (isPermissionOK()) {
                            doLocation();
                        }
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

    private void doCamera(){

    }

    //从本地选择视频
    private void doLocation() {
        //  只接受本地视频的导入
        Intent intent = new Intent();
        // Both branches restrict the picker to video types; only the intent action differs by SDK
        // level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
        } else {
            // For Android 4.4 and above
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
        }
        // Request code 13 identifies the result in the host activity's onActivityResult.
        mContext.startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 13);
    }


    private boolean isPermissionOK() {
        boolean ret = true;

        //权限判断
        PermissionChecker checker = new PermissionChecker(mContext);
        // Below API 23 the check is skipped and true is returned, since permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= 23 && !checker.checkPermission()) {
            ret = false;
        }

        if (!ret) {
            ToastUtils.s(mContext, "Some permissions is not approved !!!");
        }
        return ret;
    }

    public void setAdapter() {
        // Each reload replaces the previous adapter, discarding its loaded items and listeners.
        mReadIndexAdapter = new OtherIndexAdapter(null);
        mReadIndexAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        getView().getRecyclerView().setAdapter(mReadIndexAdapter);
        // Registers this presenter for load-more on the same RecyclerView the adapter was just
        // attached to.
        mReadIndexAdapter.setOnLoadMoreListener(this, getView().getRecyclerView());
        mReadIndexAdapter.setOnItemClickListener(this);
        loadWorkList();
    }

    private void loadWorkList(){
        SharedPreferences shared = mContext.getSharedPreferences("PersonalCount", mContext.MODE_PRIVATE);
        HttpParams params = new HttpParams();
        // Uses mNextRequestPage, which loadData has just reset to 1.
        params.put("p", mNextRequestPage);
        params.put("pnum", 8);
        // user_id is read from the PersonalCount preferences under ItemUserId, or is an empty
        // string if unset.
        params.put("user_id",shared.getString("ItemUserId",""));
        ApiUtils.getSelfie(params, new JsonCallback<LzyResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                // Only a non-empty first page reaches setData; a null or empty result leaves the
                // adapter empty and the page counter at 1.
                if (response.body().data != null && response.body().data.selfie.size() != 0){
                    setData(true, response.body().data.selfie);
                }

            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                super.onError(response);
                // Shows the exception's message, or the exception's string form when the message
                // is null.
                showMsg(String.valueOf(response.getException().getMessage() != null ? response.getException().getMessage() : response.getException()));
            }
        },"selfie");
    }

    @Override
    public void onLoadMoreRequested() {
        HttpParams params = new HttpParams();
        params.put("p", mNextRequestPage);
        params.put("pnum", 8);
        params.put("user_id", mContext.getSharedPreferences("PersonalCount", mContext.MODE_PRIVATE).getString("ItemUserId", ""));
        ApiUtils.getSelfie(params, new JsonCallback<LzyResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                // Unlike the first-page callback, an empty page still reaches setData, which ends
                // loading.
                if (response.body().data != null) {
                    setData(false, response.body().data.selfie);
                }
            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                super.onError(response);
                // Marks the load-more footer as failed; the page counter is unchanged, so the next
                // attempt requests the same page.
                mReadIndexAdapter.loadMoreFail();
                showMsg(String.valueOf(response.getException().getMessage() != null ? response.getException().getMessage() : response.getException()));
            }
        },"selfie");
    }

    private void setData(boolean isRefresh, List data) {
        // Incremented before the data is applied; after the first page loads, the counter is 2, so
        // the next load-more asks for page 2.
        mNextRequestPage++;
        Log.d("page", "setData: " + mNextRequestPage);
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the list is replaced; on load-more only a non-empty page is appended.
            mReadIndexAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mReadIndexAdapter.addData(data);
            }

        }
        // Fewer than 8 items means no more pages. A page of 5 ends loading, while a page of
        // exactly 8 keeps load-more active even if the following page turns out empty.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mReadIndexAdapter.loadMoreEnd(isRefresh);

        } else {
            mReadIndexAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelfieBean item = (SelfieBean) adapter.getItem(position);
        Log.e("aaa","ss3:"+UserSex);
        // Item fields are passed together with the profile fields from the setters; any setter
        // that was never called leaves its argument null.
        IndexMyPlayer.startActivity(true, mContext, item.video_url, item.selfie_id, item.photo_url, UserName, UserAge, HeadUrl, UserSex, UserAbout, UserNumber,item.selfie_id,item.ask);
    }
    public void doEdit(){
        UserEditActivity.startActivity(mContext);
    }

}
