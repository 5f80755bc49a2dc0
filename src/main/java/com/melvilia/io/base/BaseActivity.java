/*
 * Supplies a shared lifecycle skeleton for the app's activities. onCreate registers the activity
 * in ActivityStack and publishes CREATE. Unless initBefore returns true, it then runs init,
 * creates and attaches the presenter, sets the layout, binds views, sets up the immersion bar and
 * calls initView, initData and initListener in that order. Lifecycle callbacks push events into a
 * BehaviorSubject, which bindToLifecycle uses to end RxJava streams. One RoundProgressDialog and
 * one reused toast are kept per activity, and onDestroy detaches the presenter, closes both,
 * leaves ActivityStack and releases the ButterKnife bindings.
 */
package com.melvilia.io.base;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.melvilia.io.DJApplication;
import com.melvilia.io.tim.NotifyHelper;
import com.melvilia.io.utils.AntiShake;
import com.melvilia.io.xf.BackgroundService;
import com.melvilia.io.xf.Common;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.util.ActivityStack;
import com.melvilia.io.xf.widget.RoundProgressDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 为BaseActivity 添加RoundProgressDialog
 */
public abstract class BaseActivity<V,T extends BasePresenter<V>> extends AppCompatActivity {

    //生命周期事件
    protected BehaviorSubject<LifecycleEvent> subject = BehaviorSubject.create();
    /**
     * Created lazily by initRoundProgressDialog and reused by every later show call; onDestroy
     * dismisses it if it is still showing.
     */
    protected RoundProgressDialog mRoundProgressDialog;
    /**
     * Passed to Common.showMessage and replaced by its return value, so one toast instance is
     * carried across messages; onDestroy cancels it only when cancelRoundToast is true.
     */
    protected Toast                     mRoundToast;
    protected T mPresenter;
    /**
     * Set in onDestroy and read by isDestroyed only on SDK levels below 17, where the framework
     * method does not exist.
     */
    private   boolean                   mIsDestoryed;
    /**
     * True between onResume and onPause; bindToLifecycle reads it to tell a paused activity from a
     * resumed one.
     */
    private   boolean                   mIsResumed;
    private   boolean                   cancelRoundToast    = true;
    public Unbinder unbinder;
    //防止按钮连续点击
    protected AntiShake util = new AntiShake();

    protected ImmersionBar mImmersionBar;
    protected abstract T createPresenter();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        // Published before the init steps, so a stream composed during them sees CREATE as the
        // current value and is bound to DESTROY.
        subject.onNext(LifecycleEvent.CREATE);

        // A subclass returning true from initBefore skips the whole setup below, including
        // presenter creation and setContentView, so mPresenter stays null and no views are bound.
        if (!initBefore()) {
            init();
            mPresenter = createPresenter();
            // The presenter is attached before the layout is set and views are bound, so at attach
            // time the bound view fields are still null.
            if (mPresenter != null)
                mPresenter.attachView((V) this);
            setContentView(provideContentViewId());
            // Binding must follow setContentView because it looks the annotated views up in the
            // inflated layout; the returned Unbinder is released in onDestroy.
            unbinder = ButterKnife.bind(this);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
            initView();
            initData();
            initListener();
        }

        // A flag on the application singleton makes BackgroundService.init run once per process
        // however many activities are created; it runs even when initBefore returned true.
        if(!DJApplication.single.isBackgroundService){
            BackgroundService.init(MainApp.getContext());
            DJApplication.single.isBackgroundService = true;
        }
    }
    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     * Immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fullScreen(false);

        mImmersionBar.init();

    }

    /**
     * 销毁沉浸式
     * Destory immersion bar.
     */
    protected void destoryImmersionBar() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }


    public void init() {}

    /**
     * Hook checked first in onCreate; returning true skips the standard setup sequence.
     */
    public boolean initBefore() {return  false;}

    protected abstract int provideContentViewId();

    public void initView() {}

    public void initData() {}

    public void initListener() {}

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        //im通知消息
        NotifyHelper.getInstance().resetIM();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
        // PAUSE is emitted but nothing is emitted on resume, so after onResume the subject still
        // holds PAUSE; bindToLifecycle relies on mIsResumed to tell the two states apart.
        subject.onNext(LifecycleEvent.PAUSE);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        subject.onNext(LifecycleEvent.STOP);
    }

    /**
     * Ends the stream at the event that closes the current stage: a stream composed while paused
     * ends at STOP, any other at DESTROY (at once if the activity is already destroyed).
     */
    public <X> ObservableTransformer<X, X> bindToLifecycle() {
        // Example: composed after onPause but before onStop, mIsResumed is false and the last
        // value is PAUSE, so end is STOP; composed after onStop, the last value is STOP, so end is
        // DESTROY.
        final LifecycleEvent end = !mIsResumed && subject.getValue() == LifecycleEvent.PAUSE ? LifecycleEvent.STOP : LifecycleEvent.DESTROY;
        // The end event is fixed when bindToLifecycle is called, not when the transformer is later
        // applied or subscribed.
        return upstream -> upstream.takeUntil(subject.filter(event -> event == end));
    }

    public void showMessageByRoundToast(String msg) {
        // Null or empty messages are ignored, as are calls made once the activity is finishing or
        // destroyed.
        if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(msg)) {
            mRoundToast = Common.showMessage(this, mRoundToast, msg);
        }
    }

    public void showDialogByProgressDialog(String msg) {
        showDialogByProgressDialog(msg, null);
    }

    /**
     * Configures the shared dialog with msg and cancelLis but does not show it; displaying it is
     * left to the caller.
     */
    public RoundProgressDialog getRoundProgressDialog(String msg, DialogInterface.OnCancelListener cancelLis) {
        initRoundProgressDialog(msg, cancelLis);
        return mRoundProgressDialog;
    }

    private void initRoundProgressDialog(String msg, DialogInterface.OnCancelListener cancelLis) {
        if (mRoundProgressDialog == null) {
            // cancelLis != null is passed as the cancel flag, so a null listener yields a dialog
            // configured as not cancelable.
            mRoundProgressDialog = RoundProgressDialog.getInstance(this, msg, cancelLis != null, cancelLis);
        } else {
            // Reconfigures the existing dialog, so a later call with another listener or message
            // replaces the earlier settings instead of creating a second dialog.
            RoundProgressDialog.setCancel(mRoundProgressDialog, cancelLis != null);
            mRoundProgressDialog.setOnCancelListener(cancelLis);
            mRoundProgressDialog.setMessage(msg);
        }
    }

    public void showDialogByProgressDialog(String msg, DialogInterface.OnCancelListener cancelLis) {
        if (!isFinishing() && !isDestroyed()) {
            initRoundProgressDialog(msg, cancelLis);
            // A dialog already on screen only has its message and listener updated, so repeated
            // calls do not stack dialogs.
            if (!mRoundProgressDialog.isShowing()) {
                mRoundProgressDialog.show();
            }
        }
    }

    /**
     * Passing false keeps the last toast from being cancelled in onDestroy.
     */
    public void setCancelRoundToast(boolean cancelRoundToast) {
        this.cancelRoundToast = cancelRoundToast;
    }

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return super.isDestroyed();
        }
        return mIsDestoryed;
    }

    /**
     * Dialog.cancel invokes the OnCancelListener set in initRoundProgressDialog, unlike
     * dismissByProgressDialog.
     */
    public void cancelByProgressDialog() {
        if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.cancel();
        }
    }

    /**
     * Closes the dialog without invoking the cancel listener.
     */
    public void dismissByProgressDialog() {
        if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set and DESTROY is published before cleanup, so streams bound with
        // bindToLifecycle end before the presenter is detached.
        mIsDestoryed = true;
        subject.onNext(LifecycleEvent.DESTROY);
        if (mPresenter != null)
            mPresenter.detachView();
        //销毁导航栏的颜色
        destoryImmersionBar();
        if (mRoundToast != null && cancelRoundToast) {
            mRoundToast.cancel();
        }
        if (null != mRoundProgressDialog && mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.dismiss();
        }
        // Removes the activity from the stack it joined in onCreate.
        ActivityStack.removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared because the generated Unbinder throws IllegalStateException if unbind is
            // called twice.
            unbinder = null;
        }
    }
}
