/*
 * Builds a popup that stacks the caller's share card above a row of three equal-width actions and
 * a full-width cancel line, and shows it under an anchor view. The builder collects the options,
 * and create() runs the private constructor once, which wires every click handler. The url, gender
 * and DownLoadActivity are set after creation and are read only when a button is pressed, so they
 * can be set any time before the tap. Sharing goes through the share SDK with the Activity
 * context. Saving and deleting first dismiss the popup and then hand over to the DownLoadActivity;
 * without one set they only close it.
 */
package com.melvilia.io.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melvilia.io.R;

/**
 * The share card of a video (view_pop_share, filled in by the caller) in a popup under the title
 * bar, with a row of actions below it: share to WeChat friends or Moments, save the video, cancel.
 * The card's share_del button deletes the video when the builder enables it. Saving and deleting
 * go through the DownLoadActivity given by setIcb.
 */
public class SharePopWindow {

    /**
     * Context from the builder. Sharing needs it to be an Activity, and toasts use BaseActivity's
     * round toast when it is one.
     */
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private DownLoadActivity mIcb;
    private String mUrl;
    private String mSex;

    private SharePopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The card is added first so it sits on top; builder.view must have been set, since
        // findViewById is called on it next.
        root.addView(builder.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The card layout may have no share_del; then there is no delete action at all, whatever
        // the builder's flag says.
        View del = builder.view.findViewById(R.id.share_del);
        if (del != null) {
            del.setVisibility(builder.enableDelView ? View.VISIBLE : View.GONE);
            // Dismisses first, then calls deleteVideo if a DownLoadActivity has been set; without
            // one the tap only closes the popup.
            del.setOnClickListener(v -> {
                close();
                if (mIcb != null) mIcb.deleteVideo();
            });
        }

        LinearLayout actions = new LinearLayout(mContext);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Each action gets width 0 and weight 1, so the three split the row into equal thirds.
        actions.addView(action("微信好友", v -> share(SHARE_MEDIA.WEIXIN)));
        actions.addView(action("朋友圈", v -> share(SHARE_MEDIA.WEIXIN_CIRCLE)));
        actions.addView(action("保存视频", v -> {
            close();
            if (mIcb != null) mIcb.downLoadVideo();
        }));
        root.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added to root with its own MATCH_PARENT params, which replace the weighted params that
        // action() set, so cancel spans the full width.
        TextView cancel = action("取消", v -> close());
        cancel.setTextColor(Color.GRAY);
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(builder.focusable);
        // A touch outside the popup can dismiss it; focusable comes from the builder, where it
        // defaults to true.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is the builder's value for no style chosen, which keeps the window's default
        // animation.
        if (builder.animationStyle != -1) mPopupWindow.setAnimationStyle(builder.animationStyle);
        if (builder.onDismissListener != null) mPopupWindow.setOnDismissListener(builder.onDismissListener);
    }

    private TextView action(String text, View.OnClickListener listener) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.DKGRAY);
        // 14dp converted to pixels for the top and bottom padding, e.g. 42px on a screen of
        // density 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * Shares the video's address as a web page titled for the shown user's gender.
     */
    private void share(SHARE_MEDIA platform) {
        // Without an Activity the ShareAction cannot be built, and without a url there is nothing
        // to share; both cases return silently and leave the popup open.
        if (!(mContext instanceof Activity) || TextUtils.isEmpty(mUrl)) return;
        UMWeb web = new UMWeb(mUrl);
        // Title by gender: "1" picks the first text, "2" the second, and anything else, null
        // included, the generic one.
        web.setTitle("1".equals(mSex) ? "分享给你一枚小哥哥" : "2".equals(mSex) ? "分享给你一枚小姐姐" : "分享给你一段视频");
        web.setDescription("照片有风险，交友看视频");
        new ShareAction((Activity) mContext).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Only a successful share dismisses the popup; after an error or a cancel it stays
                // open.
                toast("分享成功");
                close();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A null throwable gives just the failure text, with no colon appended.
                toast("分享失败" + (t == null ? "" : "：" + t.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                toast("分享取消");
            }
        }).share();
    }

    private void toast(String msg) {
        if (mContext instanceof BaseActivity) ((BaseActivity) mContext).showMessageByRoundToast(msg);
        else Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * @param sex the shown user's gender: "1" man, "2" woman
     */
    public void setSex(String sex) {
        mSex = sex;
    }

    public void setIcb(DownLoadActivity icb) {
        mIcb = icb;
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    private void close() {
        // Dismisses only when showing, so every button can call close() without checking the
        // popup's state first.
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        /**
         * -1 means no animation style was chosen.
         */
        private int animationStyle = -1;
        private boolean enableDelView;
        private boolean focusable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Shows the card's delete button (only for the user's own video).
         */
        public PopupWindowBuilder setEnableDelView(boolean enableDelView) {
            this.enableDelView = enableDelView;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public SharePopWindow create() {
            return new SharePopWindow(this);
        }
    }
}
