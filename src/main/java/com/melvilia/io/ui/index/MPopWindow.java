/*
 * Builds and shows a full-height popup announcing a match between the current user and another
 * user. The constructor inflates the layout, wires both buttons to the caller's listener, sizes
 * the window to the screen height and reads the current user's head URL. show then displays the
 * window over the activity content and calls initData, which loads both avatars, sets the text and
 * runs a logo animation plus a spring that slides avatars and texts into place. A touch released
 * above the pop_layout area dismisses the window. The context must be an Activity, since both the
 * constructor and show cast it.
 */
package com.melvilia.io.ui.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UserManager;

public class MPopWindow implements View.OnClickListener,View.OnTouchListener {
    private View mMenuView;
    private PopupWindow popupWindow;
    private Context mContext;
    private ImageView Logo,User1,User2;
    private TextView matchText1,matchText2;
    private String headUrl,MatchUserName,MatchheadUrl;
    private TextView btn1,btn2;
    private View.OnClickListener clickListener;

    public MPopWindow(Context context, String MatchHead, String MatchName, View.OnClickListener clickListener){
        LayoutInflater inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        MatchheadUrl = MatchHead;
        MatchUserName = MatchName;
        mContext = context;

        // Inflated with a null parent, so the size comes only from the PopupWindow dimensions set
        // below.
        mMenuView = inflater.inflate(R.layout.layout_popwindow,null);
        Logo = (ImageView)mMenuView.findViewById(R.id.congratulations);
        User1 = (ImageView) mMenuView.findViewById(R.id.me);
        User2 = (ImageView) mMenuView.findViewById(R.id.other);
        matchText1 = (TextView) mMenuView.findViewById(R.id.match_text);
        matchText2 = (TextView) mMenuView.findViewById(R.id.match_text2);
        btn1 = (TextView) mMenuView.findViewById(R.id.sendMessage);
        btn2 = (TextView) mMenuView.findViewById(R.id.next);

        // 设置按钮监听
        btn1.setOnClickListener(clickListener);
        // Both buttons use the caller's listener rather than this class's onClick, so the caller
        // decides what sendMessage and next do and whether to dismiss.
        btn2.setOnClickListener(clickListener);

        //测量屏幕高度,用于设置popwindow高度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full display height in pixels; on a 1080x1920 screen this is 1920, so the popup
        // covers the whole screen.
        int popHeight = dm.heightPixels; //获取屏幕高度

        //设置SelectmPicPopupWindow的View
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        //设置SelectPicPopupWindow弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.minepopwindow_anim_style);

        // 点击弹窗内容区域上方时关闭
        mMenuView.setOnTouchListener(this);

        // Read once at construction; a later change to the user's head image does not reach this
        // instance.
        headUrl  = UserManager.getInstance().getUserBen().head_url;
    }

    public void show() {
        // Anchors to the first child of the activity's content frame, which exists only after
        // setContentView has run.
        View contentView = ((ViewGroup)((Activity)mContext).findViewById(android.R.id.content)).getChildAt(0);
        //显示窗口
        popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,0);
        // The window is updated with focus off, shown again as a drop-down and given the
        // layout-stable flag, then updated with focus on; each update applies the focus change to
        // the window already on screen.
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAsDropDown(contentView);
        hideSystemUI(popupWindow.getContentView());

        popupWindow.setFocusable(true);
        popupWindow.update();
        // Data loading and animations start only after the window is on screen.
        initData();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initData(){
        //填写信息
        GlideApp.with(mContext).load(headUrl).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(User1);
        GlideApp.with(mContext).load(MatchheadUrl).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(User2);
        matchText1.setText("你和" + MatchUserName);

        //开启动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.logo_animation);
        Logo.setAnimation(animation);
        //弹簧动画 and listener
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        // Friction this low relative to tension lets the spring overshoot and bounce before
        // settling.
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(100, 2);
        spring.setSpringConfig(springConfig);
        // Starts at 1080 px: the listener moves User1 by +value and User2 by -value, so they slide
        // in from opposite sides while both texts rise from 540 px below.
        spring.setCurrentValue(1080);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                User1.setTranslationX(value);
                User2.setTranslationX(-value);
                matchText1.setTranslationY(value*0.5f);
                matchText2.setTranslationY(value*0.5f);
            }
        });
        // Setting the end value starts the animation toward an offset of 1 px, with the listener
        // above called on each update.
        spring.setEndValue(1);

        // Clears the application-wide like flag each time the popup is shown.
        DJApplication.isLike = false; // 设置喜欢为否
    }

    //实现onclick
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Top of pop_layout within the root view, used as the dismissal boundary.
        int height = mMenuView.findViewById(R.id.pop_layout).getTop();
        int y = (int)event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            // Example: with pop_layout's top at 400, a finger lifted at y 250 dismisses the popup
            // and one lifted at 600 does not; y is relative to mMenuView.
            if(y < height){
                dismiss();
            }
        }
        // Always consumes the event, so the root view keeps receiving the gesture through
        // ACTION_UP.
        return true;
    }

    // 设置布局稳定标志
    @SuppressLint("NewApi")
    public static void hideSystemUI(View mDecorView) {
        // Sets only the layout-stable flag, replacing any other system UI flags on the view.
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // 取消显示全屏模式
    @SuppressLint("NewApi")
    public static void showSystemUI(View mDecorView) {
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        mDecorView.setSystemUiVisibility(1792);
    }
}
