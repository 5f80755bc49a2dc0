/*
 * Shows a centred dialog with an icon that spins for as long as the dialog is visible, plus an
 * optional message line. Both constructors inflate the layout and build the rotation once. show()
 * starts the spin on the icon and dismiss() clears it. The static getInstance factories apply a
 * theme, window gravity and dim, the message, icon, cancel behaviour and size. For the numeric
 * arguments, 0 means keep the default.
 */
package com.melvilia.io.xf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvilia.io.R;

public class RoundProgressDialog extends Dialog implements View.OnClickListener {

    private ViewGroup vg_container;
    private ImageView iv_icon;
    private TextView tv_msg;
    private RotateAnimation anim;
    public RoundProgressDialog(Context context) {
        super(context);
        init(context);

    }

    public RoundProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Called from both constructors, so every instance has its views and animation ready before
     * any setter or show() runs.
     */
    private void init(Context context) {
        anim = getRotateAnimationForLoop(context);
        vg_container=(ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.view_round_progress,null);
        tv_msg=(TextView)vg_container.findViewById(R.id.tv_msg);
        iv_icon=(ImageView)vg_container.findViewById(R.id.iv_icon);
        setContentView(vg_container);
    }

    /**
     * Builds one full turn around the view's centre (0.5 of its own width and height) every 1000
     * ms. The linear interpolator keeps the speed constant, and the rotation repeats until it is
     * cleared.
     */
    public static RotateAnimation getRotateAnimationForLoop(Context context){
        RotateAnimation anim=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        anim.setDuration(1000l);
        anim.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
        anim.setFillAfter(true);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    public TextView getMessageView(){
        return tv_msg;
    }

    /**
     * A null or empty message hides the text view with GONE, so it takes no layout space.
     * Non-empty text makes it visible again.
     */
    public void setMessage(String msg){
        if(TextUtils.isEmpty(msg)){
            tv_msg.setText("");
            tv_msg.setVisibility(View.GONE);
        }else{
            tv_msg.setText(msg);
            if(tv_msg.getVisibility()!=View.VISIBLE){
                tv_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    public ImageView getIconView(){
        return iv_icon;
    }

    /**
     * Setting an icon also reveals the image view if it was hidden.
     */
    public void setIcon(int drawableRes){
        iv_icon.setImageResource(drawableRes);
        if(iv_icon.getVisibility()!= View.VISIBLE)
            iv_icon.setVisibility(View.VISIBLE);
    }

    /**
     * A 0 in either argument leaves that dimension unchanged. For example, (300, 0) changes only
     * the width.
     */
    public void setLayoutParams(int width,int height){
        ViewGroup.LayoutParams lp=vg_container.getLayoutParams();
        if(width!=0)lp.width=width;
        if(height!=0)lp.height=height;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Clearing after dismissal stops the infinite rotation started in show().
     */
    @Override
    public void dismiss() {
        super.dismiss();
        iv_icon.clearAnimation();
    }

    @Override
    public void show() {
        super.show();
        iv_icon.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A theme_id of 0 falls back to the default round-progress style. The window is centred with a
     * dim amount of 0.2, and the size is touched only when width or height is non-zero.
     */
    public static RoundProgressDialog getInstance(Context context,String msg,boolean cancel,OnCancelListener listener,int drawableRes,int theme_id, int width,int height){
        if(theme_id==0)theme_id=R.style.RoundProgressDialog_Theme;
        RoundProgressDialog dialog = new RoundProgressDialog(context,theme_id);
        dialog.setTitle("");
        WindowManager.LayoutParams wlp=dialog.getWindow().getAttributes();
        wlp.gravity=Gravity.CENTER;
        wlp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(wlp);
        if(!TextUtils.isEmpty(msg)){
            dialog.setMessage(msg);
        }else{
            dialog.getMessageView().setVisibility(View.GONE);
        }
        if(drawableRes!=0){
            dialog.setIcon(drawableRes);
        }
        setCancel(dialog,cancel);
        dialog.setOnCancelListener(listener);
        if(width!=0||height!=0){
            dialog.setLayoutParams(width, height);
        }
        return dialog;
    }

    /**
     * When cancel is true, touching outside also cancels. When false, only setCancelable(false) is
     * applied.
     */
    public static void setCancel(Dialog dialog, boolean cancel){
        dialog.setCancelable(cancel);
        if(cancel)dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Shorthand that passes zeros, so the default theme is used, no icon is set and the layout
     * size is left unchanged.
     */
    public static RoundProgressDialog getInstance(Context context,String msg,boolean cancel,OnCancelListener listener){
        return getInstance(context, msg, cancel, listener, 0, 0, 0, 0);
    }
}
