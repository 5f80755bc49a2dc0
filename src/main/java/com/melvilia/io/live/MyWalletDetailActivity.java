/*
 * Lists the user's recharge history. onCreate sets up a vertical RecyclerView over an empty
 * adapter, then loadData asks ApiUtils.getRechargeList for the records and hands the list inside
 * the response to the adapter, which redraws. Each row shows four strings of a WalletInfo exactly
 * as the server sent them.
 */
package com.melvilia.io.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.live.model.WalletInfo;
import com.melvilia.io.live.model.WalletInfos;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailActivity extends Activity{

    private DataListAdapter mDataListAdapter;
    private RecyclerView money_list;
    /**
     * Starts empty and only seeds the adapter; after the first update the adapter holds the
     * server's list instead of this one.
     */
    private List<WalletInfo> data = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .fullScreen(false)
                .init();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet_detail);

        this.money_list = (RecyclerView)findViewById(R.id.money_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        money_list.setLayoutManager(linearLayoutManager);

        mDataListAdapter = new DataListAdapter(this,data);
        money_list.setAdapter(mDataListAdapter);

        // Called after the adapter is attached, so the response always has an adapter to update.
        loadData();

    }

    private void loadData() {

        // Asynchronous; until the response arrives the screen shows no rows, and only onSuccess is
        // handled here.
        ApiUtils.getRechargeList(new JsonCallback<LzyResponse<WalletInfos>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WalletInfos>> response) {

                // Reads the record list from the WalletInfos wrapper in the response body.
                mDataListAdapter.update(response.body().data.getList());

            }
        });


    }

    public void back(View v){
        this.finish();
    }

    private class DataListAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<WalletInfo> data;

        /**
         * Replaces the list reference instead of copying its items, then rebinds every row.
         */
        public void update(List<WalletInfo> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        private DataListAdapter(Context context, List<WalletInfo> data) {
            this.mContext = context;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wallet_detail_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            final WalletInfo walletInfo = data.get(position);

            // All four values are preformatted strings, so no parsing or number formatting happens
            // while binding.
            myHolder.w_money.setText(walletInfo.getMoney_str());
            myHolder.w_type.setText(walletInfo.getPay_str());
            myHolder.w_status.setText(walletInfo.getStatus_str());
            myHolder.w_date.setText(walletInfo.getAdd_date());

        }


        @Override
        public int getItemCount() {
            // Zero before the first response, so the RecyclerView shows nothing until then.
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView w_money,w_type,w_status,w_date;

            public ViewHolder(View itemView) {
                super(itemView);

                w_money = (TextView)itemView.findViewById(R.id.w_money);
                w_type = (TextView) itemView.findViewById(R.id.w_type);
                w_status = (TextView) itemView.findViewById(R.id.w_status);
                w_date = (TextView) itemView.findViewById(R.id.w_date);

            }
        }
    }

}
