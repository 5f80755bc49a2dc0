/*
 * Drives the profile-editing screen behind an EditView: it shows a bottom popup for picking a
 * gender, builds the profile update from the view's text fields, uploads a new avatar URL and logs
 * the user out. A gender pick sets sex and calls editFinish with the user cached under
 * "video_user_info". Both edit requests go through ApiUtils.editInfo. On success, each merges the
 * returned user into UserManager's current user and writes the result back to that cache key.
 * mCustomPopWindow holds the most recently shown popup so the shared listener can dismiss it.
 */
package com.melvilia.io.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.xf.util.ActivityStack;

public class EditPresenter extends BasePresenter<EditView> {

    /**
     * Gender code chosen in the popup: "1" for R.id.edit_man and "2" for R.id.edit_woman; it stays
     * "0" until one is picked.
     */
    private String sex = "0";
    private CustomPopWindow mCustomPopWindow;

    public EditPresenter(BaseActivity context) {
        super(context);
    }

    public void showGenderPopwindow(){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_type, null);
        handleMessage(contentView);
        //设置popwindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }
    private void handleMessage(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click in the popup dismisses it first. R.id.w_out_cancel then falls to the
                // default branch and changes nothing else.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.edit_man:
                        sex = "1";
                        getView().getUserGender().setText(R.string.gender_man);
                        // The cached user is read again on each pick and handed to editFinish,
                        // which needs it to be non-null.
                        UserBean userBean1 = CacheProvider.get("video_user_info", UserBean.class);
                        editFinish(userBean1);
                        break;
                    case R.id.edit_woman:
                        sex = "2";
                        getView().getUserGender().setText(R.string.gender_women);
                        UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
                        editFinish(userBean);
                        break;
                    default:
                        break;
                }
            }
        };

        //处理popWindow 显示内容
        contentView.findViewById(R.id.edit_man).setOnClickListener(listener);
        contentView.findViewById(R.id.edit_woman).setOnClickListener(listener);
        contentView.findViewById(R.id.w_out_cancel).setOnClickListener(listener);
    }
    /**
     * Collects the trimmed text of the view's name, birthday, note, address and shown-gender
     * fields and posts it with the avatar URL. userBean and its user_sex must be non-null, because
     * both are dereferenced without checks.
     */
    public void editFinish(UserBean userBean){
        String userHead=userBean.head_url;
        String userName=getView().getUserName().getText().toString().trim();
        String userBirthday=getView().getUserBirthday().getText().toString().trim();
        String userMark=getView().getUserMark().getText().toString().trim();
        String userAddress=getView().getUserAddress().getText().toString().trim();
        String userShowSex = getView().getShowGender().getText().toString().trim();

        HttpParams params = new HttpParams();
        // The gender is sent only while the stored one is still "0". With user_sex "0" and a woman
        // pick, sex is "2", so user_sex=2 is sent and the bean is updated. With user_sex "1", no
        // user_sex parameter is added.
        if(userBean.user_sex.equals("0")){
            userBean.user_sex = sex;
            params.put("user_sex", sex);
        }
        // search_sex comes from the shown gender label: "男生" gives 1, "女生" gives 2, and anything
        // else, including empty text, gives 0.
        if ("男生".equals(userShowSex)) {
            params.put("search_sex", "1");
        }else if("女生".equals(userShowSex)){
            params.put("search_sex", "2");
        }else{
            params.put("search_sex", "0");
        }

        // A null or empty avatar URL is sent as an empty string.
        params.put("head_url", TextUtils.isEmpty(userHead) ? "" : userHead);
        params.put("user_name", ""+userName);
        params.put("user_birthday", ""+userBirthday);
        params.put("user_about", ""+userMark);
        params.put("user_address", ""+userAddress);

        // The local user, with any updated user_sex, goes into UserManager before the request is
        // sent, so it holds the change even if the request fails.
        UserManager.getInstance().setUserBen(userBean);

        ApiUtils.editInfo(params, new DialogCallback<LzyResponse<UserBean>>(mContext,"修改中...") {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                //将修改的数据保存到本地
                try {
                    // combineSydwCore merges the server's returned user with the current local
                    // one; any exception while merging or caching is only logged.
                    UserBean sydwBean = UserManager.getInstance().combineSydwCore(response.body().data, UserManager.getInstance().getUserBen());
                    UserManager.getInstance().setUserBen(sydwBean);
                    CacheProvider.put("video_user_info", sydwBean);
                    Log.d("MAIN", "GenderPresenter ："+"修改本地存储存储成功 ");
                }catch (Exception e){
                    Log.d("MAIN", "GenderPresenter ："+"修改本地存储存储异常 ");
                }
            }
            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                super.onError(response);
                // The "" prefix makes a null exception message display as the text "null".
                showMsg(""+response.getException().getMessage());
            }
        },"editInfo");
    }

    /**
     * Sends only head_url. The caller's progress dialog is cancelled on both success and error, so
     * the caller is expected to show it before calling.
     */
    public void editHead(String avatar, ProgressDialog dialog){
        HttpParams params = new HttpParams();
        params.put("head_url", avatar);

        ApiUtils.editInfo(params, new DialogCallback<LzyResponse<UserBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                dialog.cancel();
                //修改资料成功就缓存
                try {
                    UserBean sydwBean = UserManager.getInstance().combineSydwCore(response.body().data, UserManager.getInstance().getUserBen());
                    UserManager.getInstance().setUserBen(sydwBean);
                    CacheProvider.put("video_user_info",UserManager.getInstance().getUserBen());
                    Log.d("MAIN", "GenderPresenter ："+"修改本地存储存储成功 ");
                }catch (Exception e){
                    Log.d("MAIN", "GenderPresenter ："+"修改本地存储存储异常 ");
                }
            }
            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                super.onError(response);
                dialog.cancel();
                showMsg(""+response.getException().getMessage());
            }
        },"editHead");
    }

    public void logOut(Activity activity){
        // The logout call runs asynchronously and its outcome is ignored; the local teardown below
        // does not wait for it.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // Removes and finishes every activity in ActivityStack, from the highest index down to 0,
        // with the count read once before the loop.
        int count = ActivityStack.getActivityCount();
        for (int index = count - 1;index >=0;index--){
            Activity toBeFinished = ActivityStack.getActivity(index);
            ActivityStack.removeActivity(toBeFinished);
            toBeFinished.finish();
        }
        // Clears the cached and in-memory user before opening the login screen, then finishes the
        // calling activity.
        CacheProvider.delete("video_user_info");
        UserManager.getInstance().setUserBen(null);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public void showPic(){
        // Uses the same layout and listener as showGenderPopwindow, so a choice here also updates
        // the gender and calls editFinish. Only the dim alpha differs: 0.7 instead of 0.4.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_type, null);
        handleMessage(contentView);
        //设置popwindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }
}
