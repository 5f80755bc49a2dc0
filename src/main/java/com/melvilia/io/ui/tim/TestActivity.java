package com.melvilia.io.ui.tim;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.tim.ConversationDataManager;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.event.IMEvent;
import com.melvilia.io.xf.event.LoadDataEvent;
import com.melvilia.io.xf.event.MatchEvent;
import com.melvilia.io.xf.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseActivity  implements View.OnClickListener {


    public boolean background;
    @BindView(R.id.tv_number)
    TextView tv_number;
    private ConversationFragment messageFragment;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_test_im;
    }




    /**
     * The fragment is added only when none is held; later calls just show the held instance.
     */
    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (messageFragment == null) {
            messageFragment = ConversationFragment.newInstance();
            transaction.add(R.id.fl_container, messageFragment).commit();
        }
        else {
            transaction.show(messageFragment).commit();
        }
        // The @Subscribe handlers below get the IM events only once registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @OnClick(R.id.tv_exit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                UserData.againEnterLoginPage(this,6,"");



                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    @Override
    protected void onResume() {
        super.onResume();
        setUnReaderNum();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {

        switch (event.getAction()) {
            case 2:
                // isAdded guards against refreshing a fragment that is not attached to this
                // activity.
                if (messageFragment != null && messageFragment.isAdded()) {
                    LogUtil.d("IM-显示会话-刷新");
                    messageFragment.refreshConversation();
                }
                break;

            case 4:
                // 更新未读数
                setUnReaderNum();

                break;
        }
    }

    private void setUnReaderNum() {
        long readNum = ConversationDataManager.getInstance().getUnReaderNum();
        tv_number.setText("未读数量："+readNum);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(MatchEvent event) {

        // Only action 1 shows the toast; the list is read but not used.
        if(event.getAction() == 1){
            List data = (List)event.getData();
            showMessageByRoundToast("显示匹配成功");

        }


        // 移除
        EventBus.getDefault().removeStickyEvent(event);



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(LoadDataEvent event) {
        switch (event.getAction()){
            case 1:
                // Both actions are dropped silently when the fragment is not attached.
                if (messageFragment != null && messageFragment.isAdded()) {
                    messageFragment.bindDataByMatch();
                }

                break;
            case 2:
                if (messageFragment != null && messageFragment.isAdded()) {
                    messageFragment.loadDataByMatchIndexError();
                }

                break;

        }
    }





    /**
     * 按返回键时APP不退出，只返回桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handles only the first key-down, so holding Back does not queue repeated moves.
            if (event.getRepeatCount() == 0) {
                background = true;
                LogUtil.d("APP-切换到前台-按返回键");
                // Back is consumed even if this block throws, so the activity is never finished by
                // Back here.
                try {
                    // 转到后台
                    moveTaskToBack(true);
                    // 保存当前的切换到后台时间
                    MainApp.savePref("background_time", System.currentTimeMillis() + "");

                } catch (Exception e) {
                    LogUtil.e("MainActivity-onKeyDown-e>", e);
                }
                return true;
            }


        }
        // Keys other than Back keep the default handling.
        return super.onKeyDown(keyCode, event);


    }

}
