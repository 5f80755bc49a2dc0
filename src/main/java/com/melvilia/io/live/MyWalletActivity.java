/*
 * Shows the user's cached balance and a server-fetched list of recharge packages, and starts a
 * WeChat Pay purchase for the package the user picks. onCreate loads the packages through
 * ApiUtils.getPayList into DataListAdapter, and tapping a row's price calls makeSureFirstVideo,
 * which shows a confirm popup whose buttons handleMessage wires up. Confirming calls startpay,
 * which fetches a prepay order for the package id, builds a PayReq from it and hands it to the
 * WeChat API, then caches the package's coin count. The popup and the WeChat API handle sit in
 * fields shared by these steps.
 */
package com.melvilia.io.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.WeChatOrder;
import com.melvilia.io.live.model.PayInfo;
import com.melvilia.io.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends Activity implements View.OnClickListener{

    /**
     * Built over the empty `data` list, so no rows show until getPayList answers.
     */
    private DataListAdapter mDataListAdapter;
    private List<PayInfo> data = new ArrayList<>();
    private RecyclerView pay_list;
    private TextView live_rest;

    /**
     * Assigned in makeSureFirstVideo only after the buttons are wired, but clicks come after the
     * popup is shown, so the listener finds it set.
     */
    private CustomPopWindow mCustomPopWindow;

    /**
     * Replaced on every order that startpay receives, created with the app id that order carries.
     */
    private IWXAPI api; //全局api

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .fullScreen(false)
                .init();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);

        this.live_rest = (TextView) findViewById(R.id.live_rest);
        this.pay_list = (RecyclerView) findViewById(R.id.pay_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pay_list.setLayoutManager(linearLayoutManager);

        mDataListAdapter = new DataListAdapter(this,data);
        pay_list.setAdapter(mDataListAdapter);

        // The balance comes from the local cache, not the server, and whatever string is stored
        // under "user_money" is shown unchanged.
        String user_money = CacheProvider.get("user_money",String.class);

        live_rest.setText(user_money);

        // Asynchronous; a response whose data is null leaves the empty list in place.
        ApiUtils.getPayList(new JsonCallback<LzyResponse<List<PayInfo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<PayInfo>>> response) {

                if (response.body().data != null) {
                    mDataListAdapter.update(response.body().data);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cache each time the screen comes back to the front, so a value stored under
        // "user_money" while it was hidden is shown.
        String user_money = CacheProvider.get("user_money",String.class);
        live_rest.setText(user_money);
    }

    /**
     * Takes a View so it has the signature of a click handler.
     */
    public void back(View v) {
        this.finish();
    }

    public void history(View v) {

        this.startActivity(new Intent(this, MyWalletDetailActivity.class));

    }

    /**
     * The ids are only passed through to the popup buttons; the popup is sized from the display
     * width, so a 1080-pixel-wide screen gives 1034 and 1080.
     */
    public void makeSureFirstVideo(final int payId, final int live_pay_coin) {

        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popwindow_paysure, null);

        handleMessage(contentView, payId, live_pay_coin);

        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(point.x - 46, point.x)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create().showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    /**
     * One listener serves both buttons and closes the popup first; only edit_sure then starts
     * payment with the package id and coin count captured here, while edit_cancel does nothing
     * more.
     */
    private void handleMessage(View contentView, final int charge_id, final int coin) {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                switch (v.getId()) {
                    case R.id.edit_cancel:
                        break;
                    case R.id.edit_sure:
                        startpay(MyWalletActivity.this, charge_id, coin);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.edit_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.edit_sure).setOnClickListener(onClickListener);

    }

    @Override
    public void onClick(View v) {

    }

    private class DataListAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<PayInfo> data;

        /**
         * Keeps the given list itself instead of copying into the old one, then rebinds every row.
         */
        public void update(List<PayInfo> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        private DataListAdapter(Context context, List<PayInfo> data) {
            this.mContext = context;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_payinfo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            final PayInfo payInfo = data.get(position);

            myHolder.re_m_p1.setText(payInfo.getCoin() + "独角币");

            // cash is an integer string in hundredths, so "600" becomes 6.0; a non-numeric string
            // throws NumberFormatException while binding.
            double price = Integer.parseInt(payInfo.getCash()) / 100.00d;

            // Above 1.00 the cast drops any fraction, so "600" shows "￥6" and "1050" shows "￥10";
            // at or below 1.00 the double prints as is, so "50" shows "￥0.5" and "100" shows
            // "￥1.0".
            if (price > 1.00) {
                myHolder.re_m_p2.setText("￥" + (int)price);
            }else {
                myHolder.re_m_p2.setText("￥" + price);
            }

            // Only the price view reacts to taps; id and coin are parsed when tapped, not when
            // bound.
            myHolder.re_m_p2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("onBindViewHolder","onClick: ");
                    makeSureFirstVideo(Integer.parseInt(payInfo.getId()), Integer.parseInt(payInfo.getCoin()));
                }
            });

        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView re_m_p1,re_m_p2;

            public ViewHolder(View itemView) {
                super(itemView);

                re_m_p1 = (TextView) itemView.findViewById(R.id.re_m_p1);
                re_m_p2 = (TextView) itemView.findViewById(R.id.re_m_p2);

            }
        }
    }

    /**
     * Shows a toast at once, then everything else happens in the callback once the order for payId
     * arrives.
     */
    public void startpay(final Context context, int payId, final int coin) {

        Toast.makeText(context, "获取订单中...", Toast.LENGTH_SHORT).show();

        ApiUtils.getWechatOrder(payId, new JsonCallback<LzyResponse<WeChatOrder>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WeChatOrder>> response) {

                if (response.body().data != null) {

                    // The API handle is created per order because the app id comes from the server
                    // response.
                    api = WXAPIFactory.createWXAPI(context, response.body().data.getAppid());
                    // Compares the installed WeChat's supported API level with the SDK's minimum
                    // for payment; below it, no request is sent.
                    boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                    if (isPaySupported) {
                        PayReq request = new PayReq();
                        request.appId = response.body().data.getAppid();
                        request.partnerId = response.body().data.getPartnerid(); //商户id
                        request.prepayId = response.body().data.getPrepayid();  //预支付ID
                        request.nonceStr = response.body().data.getNoncestr(); //随机数，防重发
                        request.timeStamp = response.body().data.getTimestamp();    // 时间戳，防欺诈
                        request.packageValue = response.body().data.getWechat_package();
                        request.sign = response.body().data.getSign();   //商户根据文档填写的参数和密钥签名得到的签名结果
                        request.extData = "app data";
                        Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();

                        api.sendReq(request);

                        // The coin count is cached right after the request is handed to WeChat,
                        // before any payment result is known here.
                        CacheProvider.put("user_money_in",coin);

                    } else {
                        Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A successful response with null data is reported the same way as a failed
                    // request.
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<LzyResponse<WeChatOrder>> response) {
                Toast.makeText(context, "服务器请求错误" + response,Toast.LENGTH_SHORT).show();
                // Shows its own toast first, then leaves the rest to JsonCallback's error
                // handling.
                super.onError(response);
            }
        });


    }

}
