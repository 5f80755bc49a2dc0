package com.melvilia.io.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 这里的类名只能是WXEntryActivity 微信的限制
 */
public class WXEntryActivity extends WXCallbackActivity {

}
