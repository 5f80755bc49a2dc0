/*
 * Drives the profile-completion form: it shows a bottom popup for picking a gender, then checks
 * the form and sends it to the server. showGender inflates the popup and handleMessage attaches
 * one shared listener that writes the choice into the view's gender text. editGender reads that
 * text back along with nick, birthday and head path, maps gender to a numeric code, and posts the
 * fields through ApiUtils.editInfo. On success the merged user is stored and FirstVideoActivity
 * opens; on error the message is shown and IndexActivity opens, finishing this screen in both
 * cases.
 */
package com.melvilia.io.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.CustomPopWindow;

public class PerfectPresenter extends BasePresenter<PerfectView> {
    /**
     * Kept so the popup listener can dismiss the window it was shown in.
     */
    private CustomPopWindow mCustomPopWindow;
    public PerfectPresenter(BaseActivity mContext) {
        super(mContext);
    }
    /**
     * Holds the gender text read from the view, then its numeric code once editGender maps it.
     */
    private String gender;



    public void showGender() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_type, null);
        // Listeners are attached before the window is built; they read mCustomPopWindow only when
        // clicked, by which time it is set.
        handleMessage(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void handleMessage(View contentView) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button, cancel included, closes the popup first; the view check then keeps
                // a detached screen from being written to.
                if (mCustomPopWindow != null)
                    mCustomPopWindow.dissmiss();
                if (!isViewAttached())
                    return;
                switch (view.getId()){
                    case R.id.edit_man:
                        getView().getGender().setText(R.string.gender_man);
                        break;
                    case R.id.edit_woman:
                        getView().getGender().setText(R.string.gender_women);
                        break;
                    default:
                        break;
                }
            }
        };
        TextView man = contentView.findViewById(R.id.edit_man);
        TextView woman = contentView.findViewById(R.id.edit_woman);
        View gone = contentView.findViewById(R.id.w_out_cancel);
        man.setOnClickListener(onClickListener);
        woman.setOnClickListener(onClickListener);
        gone.setOnClickListener(onClickListener);

    }
    public void editGender() {
        if (!isViewAttached())
            return;
        String path = getView().getHeadUrl();
        String nick = getView().getNick().getText().toString().trim();
        gender = getView().getGender().getText().toString().trim();
        String birthday = getView().getBirthday().getText().toString().trim();
        // Checks run in the order head, nick, gender, birthday, and only the first empty one is
        // reported.
        if (TextUtils.isEmpty(path)){
            showMsg("头像不能为空！");
            return;
        }
        if (TextUtils.isEmpty(nick)){
            showMsg("昵称不能为空！");
            return;
        }
        if (TextUtils.isEmpty(gender)){
            showMsg("性别不能为空！");
            return;
        }
        if (TextUtils.isEmpty(birthday)){
            showMsg("生日不能为空！");
            return;
        }
        // Example: text equal to the first label becomes "1", the second "2"; any other non-empty
        // text is sent as "0".
        if ("男生".equals(gender)) {
            gender= "1";
        }else if ("女生".equals(gender)){
            gender = "2";
        }else {
            gender= "0";
        }
        HttpParams params = new HttpParams();
        params.put("user_sex",gender);
        // The server gets the token's image base joined with the relative path; path is already
        // known to be non-empty here.
        params.put("head_url",TextUtils.isEmpty(path)?"":UserManager.getmTokenBen().img_url+path);
        params.put("user_name",nick+"");
        params.put("user_birthday",birthday+"");
        ApiUtils.editInfo(params, new DialogCallback<LzyResponse<UserBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                if (!isViewAttached())
                    return;
                try {
                    // Merges the returned data into the current user before storing it in memory
                    // and in the cache under video_user_info; a failure here is only logged, and
                    // navigation still proceeds.
                    UserBean userBean = UserManager.getInstance().combineSydwCore(response.body().data, UserManager.getInstance().getUserBen());
                    UserManager.getInstance().setUserBen(userBean);
                    CacheProvider.put("video_user_info", userBean);
                    CacheProvider.put("video_user_info", UserManager.getInstance().getUserBen());
                    Log.d("MAIN", "GenderPresenter ：修改本地存储存储成功 ");
                } catch (Exception e) {
                    Log.d("MAIN", "GenderPresenter ：修改本地存储存储异常 ");
                }
                DJApplication.selfie_id = null;
                FirstVideoActivity.startActivity(mContext);
                mContext.finish();
            }

            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                super.onError(response);
                Throwable error = response.getException();
                // Falls back to the exception's string form, or "null" when there is none, so some
                // message is always shown.
                showMsg(error != null && error.getMessage() != null ? error.getMessage() : String.valueOf(error));
                mContext.startActivity(new Intent(mContext, IndexActivity.class));
                mContext.finish();
            }
        },"editInfo");
    }
}
