// Stand-in for Umeng share's WXCallbackActivity (the WeChat callback screen WXEntryActivity extends): hands the
// incoming intent to the real WeChat OpenSDK with the app id from PlatformConfig, then closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    protected IWXAPI mWxHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxHandler = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinId(), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = mWxHandler.handleIntent(intent, this);
        } catch (RuntimeException e) {
            Log.w("WXCallbackActivity", "not a WeChat callback", e);
        }
        if (!handled) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses are only logged before the screen closes, whereas Umeng's class hands them to
        // its share handler, which reports to the UMShareListener.
        Log.i("WXCallbackActivity", "WeChat answered " + resp.errCode + " " + resp.errStr);
        finish();
    }
}
