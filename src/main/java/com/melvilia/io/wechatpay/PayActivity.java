/*
 * Shows a pay button that fetches an order from the server and hands it to the WeChat open SDK as
 * a payment request. A tap disables the button and calls ApiUtils.getWechatOrder. In its
 * JsonCallback, onSuccess builds the SDK instance from the order's appid, checks the installed
 * app's supported API level, and sends a PayReq filled from the order. Both the success and the
 * error path enable the button again, and the api field keeps the most recently created SDK
 * instance.
 */
package com.melvilia.io.wechatpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.WeChatOrder;

public class PayActivity extends Activity {
    /**
     * Replaced on each successful order response, using that order's appid.
     */
    private IWXAPI api;

    public static void startActivity(Context context) {

        final Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_pay);
        Button payBtn = (Button) findViewById(R.id.appay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
                // Looked up again as a final local so the callback can re-enable the same button.
                final Button payBtn = (Button) findViewById(R.id.appay_btn);
                //禁用按钮
                payBtn.setEnabled(false);

                ApiUtils.getWechatOrder(1,new JsonCallback<LzyResponse<WeChatOrder>>(){
                    @Override
                    public void onSuccess(Response<LzyResponse<WeChatOrder>> response) {
                        // Null data means the server returned no order; the failure is logged and
                        // shown as a toast.
                        if (response.body().data != null) {
                                // 通过wxapi工厂，获取IWXAPI的实例
                                api = WXAPIFactory.createWXAPI(PayActivity.this, response.body().data.getAppid());

                                //检测手机是否已安装微信
                                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                // If the check fails, only a toast is shown and no request is
                                // sent.
                                if (!isPaySupported) {
                                    //未安装
                                    Toast.makeText(PayActivity.this, "请安装微信", Toast.LENGTH_SHORT).show();
                                } else {
                                    //已安装，发起支付请求
                                    PayReq req = new PayReq();
                                    // Every field is copied unchanged from the server's order,
                                    // including sign, which this code does not compute.
                                    req.appId = response.body().data.getAppid();
                                    req.partnerId = response.body().data.getPartnerid();
                                    req.prepayId = response.body().data.getPrepayid();
                                    req.nonceStr = response.body().data.getNoncestr();
                                    req.timeStamp = response.body().data.getTimestamp();
                                    req.packageValue = response.body().data.getWechat_package();
                                    req.sign = response.body().data.getSign();
                                    // A fixed extData string is attached to every request.
                                    req.extData = "app data";
                                    Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();

                                    api.sendReq(req);

                                }
                            } else {
                                Log.d("PAY_GET", "服务器请求错误");
                                Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                            }
                        //再次启用按钮
                        payBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LzyResponse<WeChatOrder>> response) {
                        // The response object is appended to the toast through its string form.
                        Toast.makeText(PayActivity.this, "服务器请求错误"+response, Toast.LENGTH_SHORT).show();
                        payBtn.setEnabled(true);
                        // The base callback's error handling runs after the button has been
                        // re-enabled.
                        super.onError(response);
                    }
                });


            }
        });
    }
}
