/*
 * Lazily created singleton that fetches the match index for a logged-in user, caches it in
 * matchIndexInfo and reports the outcome as a LoadDataEvent on the default EventBus.
 * isLoadMatchRunning stops a second request from starting while one is in flight, and every
 * callback path and userDestroy clear it. init starts the fetch and arms a one-time delayed
 * Handler post; userDestroy is what UserData.clearUserInfo calls on logout, while destroy also
 * removes pending Handler work.
 */
package com.melvilia.io.xf;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchIndexInfo;
import com.melvilia.io.xf.event.LoadDataEvent;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class LoadDataManager {

    private static LoadDataManager mLoadDataManager;

    private Handler mHandler;
    private boolean isLoadMatchRunning;

    public MatchIndexInfo matchIndexInfo;

    public synchronized static LoadDataManager getInstance() {
        if (mLoadDataManager == null) {
            mLoadDataManager = new LoadDataManager();
        }
        return mLoadDataManager;
    }

    private LoadDataManager() {
        LogUtil.d("加载数据服务-开始");
    }

    public void init() {
        if (UserData.isLogin()) {
            getMatchIndex();

            lazyInit();
        }
    }

    private void lazyInit() {
        if (mHandler == null) {
            // The Handler binds to the calling thread's Looper, so init must run on a thread that
            // has one; the null check means only the first init posts the delayed task.
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 3000);
        }
    }

    public void getMatchIndex() {
        // A duplicate call while a request is in flight returns at once and posts no event.
        if (isLoadMatchRunning) {
            return;
        }
        if (NetUtil.isAvailable(MainApp.getContext())) {
            isLoadMatchRunning = true;
            ApiUtils.matchIndex(new JsonCallback<LzyResponse<MatchIndexInfo>>() {

                @Override
                public void onSuccess(Response<LzyResponse<MatchIndexInfo>> response) {
                    isLoadMatchRunning = false;
                    try {
                        MatchIndexInfo info = response.body().data;
                        if (info != null) {
                            matchIndexInfo = info;
                            // Code 1 is posted only for non-null data, and the return skips the
                            // failure event below.
                            EventBus.getDefault().post(new LoadDataEvent<MatchIndexInfo>(1, null));
                            return;
                        }
                    } catch (Exception ex) {

                    }
                    // Code 2 covers a null data field or an exception while reading the body; the
                    // earlier matchIndexInfo is kept.
                    EventBus.getDefault().post(new LoadDataEvent<MatchIndexInfo>(2, null));
                }

                @Override
                public void onError(Response<LzyResponse<MatchIndexInfo>> response) {
                    isLoadMatchRunning = false;
                    EventBus.getDefault().post(new LoadDataEvent<MatchIndexInfo>(2, null));
                }

            });
        } else {
            // Offline: nothing is requested and no event is posted.
            isLoadMatchRunning = false;
        }
    }


    public void destroy() {
        userDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        LogUtil.d("加载数据服务-释放");
    }

    public void userDestroy() {
        if (isLoadMatchRunning) {
            // Cancellation goes through the OkGo tag "matchIndex", so only a request carrying that
            // tag is stopped.
            OkGo.getInstance().cancelTag("matchIndex");
        }
        isLoadMatchRunning = false;

        LogUtil.d("加载数据服务-释放用户资源");
    }
}
