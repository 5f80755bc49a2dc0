package com.melvilia.io.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.entity.FilterBean;
import com.melvilia.io.shortvideo.utils.RecordSettings;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.CustomPopWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制
 */
public class DJRecordPresenter extends BasePresenter<DJRecordView> {

    /**
     * Category of the chosen filter; null when the original (unfiltered) entry is picked.
     */
    private String mSelectedFilter;
    private CustomPopWindow mFiltersPopWindows = null;
    private CustomPopWindow mSpeedPopWindows = null;
    private FilterClick mFilterClick;
    /**
     * Starts at 0.0 and keeps its last value if a click matches none of the five speed views.
     */
    private double mRecordSpeed;

    public void setFilterClick(FilterClick filterClick) {
        this.mFilterClick = filterClick;
    }

    public interface FilterClick{
        void click(String name);
    }

    public DJRecordPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * The filter popup is built once and reused, so its list and selection survive between
     * openings.
     */
    public void showFiters(){
        Display display = mContext.getWindowManager().getDefaultDisplay();  // Activity#getWindowManager()
        Point outSize = new Point();  // 这个用来存放结果
        display.getSize(outSize);     // 把宽高数值存入到outSize中
        View viewBottom = LayoutInflater.from(mContext).inflate(R.layout.view_pop_kiwi, null);  //导入布局
        // On reuse no new content is set; the freshly inflated view only serves as the anchor for
        // showing.
        if(mFiltersPopWindows != null)
            mFiltersPopWindows.showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
        else {
            // Builds the adapter only on first creation, so the asset is parsed a single time.
            filterClick(viewBottom);
            mFiltersPopWindows = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(viewBottom)
                    .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .size(outSize.x, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
            // Closing the popup brings back the recording controls around it.
            mFiltersPopWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mContext.findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.btns).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.back).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.concat).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.record).setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Lines are joined without separators. On any exception it returns whatever was read so far,
     * which may be empty.
     */
    public String getFromAssets(String fileName){
        String Result="";
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            while((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    private List<FilterBean> fliters = new ArrayList<>();
    private RecyclerView mFiltersList;
    private FilterListAdapter mFilterListAdapter;

    /**
     * The asset must hold a non-empty JSON array; its first entry is preselected to match the
     * adapter's oldPosition of 1.
     */
    private void filterClick(View viewBottom) {
        mFiltersList = (RecyclerView) viewBottom.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mFiltersList.setLayoutManager(layoutManager);
        String json = getFromAssets("filters/plsfilters.json");
        fliters = new Gson().fromJson(json, new TypeToken<List<FilterBean>>(){}.getType());
        fliters.get(0).isSelect = true;
        mFilterListAdapter = new FilterListAdapter(fliters);
        mFiltersList.setAdapter(mFilterListAdapter);
    }

    /**
     * Unlike the filter popup, this one is rebuilt on every call, so its highlighted option is
     * seeded again from type.
     */
    public void showSpeed(String  type) {
        Display display = mContext.getWindowManager().getDefaultDisplay();  // Activity#getWindowManager()
        Point outSize = new Point();  // 这个用来存放结果
        display.getSize(outSize);     // 把宽高数值存入到outSize中
        View viewBottom = LayoutInflater.from(mContext).inflate(R.layout.view_speed_layout, null);
        SpeedClick(viewBottom,type);
        mSpeedPopWindows = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(viewBottom)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(outSize.x, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(viewBottom, Gravity.BOTTOM, 0, UIUtil.dip2px(mContext,10));
        mSpeedPopWindows.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.btns).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.record).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.back).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.concat).setVisibility(View.VISIBLE);
                mContext.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * type must be one of the same five labels the click handler writes into the speed text, or no
     * option starts highlighted.
     */
    private void SpeedClick(View viewBottom,String type) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all five first so exactly one option stays highlighted after the click.
                viewBottom.findViewById(R.id.super_slow_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.slow_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.normal_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.fast_speed_text).setSelected(false);
                viewBottom.findViewById(R.id.super_fast_speed_text).setSelected(false);
                view.setSelected(true);
                switch (view.getId()) {
                    case R.id.super_slow_speed_text:
                        // Indices 0 to 4 follow the views from slowest to fastest; the array needs
                        // at least five entries.
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[0];
                        getView().getSpeed().setImageResource(R.drawable.very_slow3);getView().getSpeedText().setText("极慢");
                        break;
                    case R.id.slow_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[1];
                        getView().getSpeed().setImageResource(R.drawable.slow3);getView().getSpeedText().setText("慢");
                        break;
                    case R.id.normal_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];
                        getView().getSpeed().setImageResource(R.drawable.speep3);getView().getSpeedText().setText("标准");
                        break;
                    case R.id.fast_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[3];
                        getView().getSpeed().setImageResource(R.drawable.fast3);getView().getSpeedText().setText("快");
                        break;
                    case R.id.super_fast_speed_text:
                        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[4];
                        getView().getSpeed().setImageResource(R.drawable.very_fast3);getView().getSpeedText().setText("极快");
                        break;
                }
                // Also copied to the application-wide field so the value outlives this presenter.
                DJApplication.speedSelect = mRecordSpeed;
            }
        };
        viewBottom.findViewById(R.id.super_slow_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.slow_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.normal_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.fast_speed_text).setOnClickListener(onClickListener);
        viewBottom.findViewById(R.id.super_fast_speed_text).setOnClickListener(onClickListener);
        if("极慢".equals(type)){
            viewBottom.findViewById(R.id.super_slow_speed_text).setSelected(true);
        }else if("慢".equals(type)){
            viewBottom.findViewById(R.id.slow_speed_text).setSelected(true);
        }else  if("标准".equals(type)){
            viewBottom.findViewById(R.id.normal_speed_text).setSelected(true);
        }else  if("快".equals(type)){
            viewBottom.findViewById(R.id.fast_speed_text).setSelected(true);
        }else  if("极快".equals(type)){
            viewBottom.findViewById(R.id.super_fast_speed_text).setSelected(true);
        }
    }

    /**
     * Adapter positions: 0 is the header, 1..n are filters at list index position-1, and n+1 is
     * the footer. With 5 filters there are 7 items and the footer sits at 6.
     */
    private class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private static final int TYPE_HEAD=0;
        private static final int HEAD_COUNT = 1;
        private static final int FOOT_COUNT = 1;
        /**
         * TYPE_CONTENT and OLDPOSITION share the value 1 but mean different things. OLDPOSITION is
         * the first content row, which starts selected.
         */
        private static final int TYPE_CONTENT = 1,OLDPOSITION=1;
        private static final int TYPE_FOOTER = 2;
        private int oldPosition=OLDPOSITION;

        public int getContentSize() {
            return mFilters.size();
        }

        public boolean isFoot(int position) {
            // Same position that getItemViewType maps to TYPE_FOOTER.
            return position == getContentSize() + HEAD_COUNT;
        }
        private List<FilterBean> mFilters;

        public FilterListAdapter(List<FilterBean> filiters) {
            mFilters = filiters;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getContentSize();
            if (position == TYPE_HEAD) {
                return TYPE_HEAD;
            }else if (position == count + 1) {
                return TYPE_FOOTER;
            }else {
                return TYPE_CONTENT;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                View headView= LayoutInflater.from(mContext).inflate(R.layout.filter_head_food_layout, parent, false);
                return new HeadHolder(headView);
            }else if (viewType == TYPE_CONTENT) {
                View contentView= LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false);
                return new ContentHolder(contentView);
            }else {
                View footView= LayoutInflater.from(mContext).inflate(R.layout.filter_head_food_layout, parent, false);
                return new FootHolder(footView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Header and footer rows only log; they show the shared empty layout.
            if (holder.getItemViewType()==TYPE_HEAD||isHead(position)){
                //头部
                Log.e("--TYPE_HEAD","----"+position);
            }else if (holder.getItemViewType()==TYPE_FOOTER||isFoot(position)){
                //尾部
                Log.e("--TYPE_FOOTER","----"+position);
            }else {
                //内容
                Log.e("--TYPE","----"+position);
                final ContentHolder contentHolder = (ContentHolder) holder;
                try {
                    // Position 1 always shows the fixed original label and none.png, whatever the
                    // first list entry's name, and gets the left-rounded background.
                    if (position==1){
                        contentHolder.mName.setText("原图");
                        // The decoded bitmap is kept for the click handler, which shows it in the
                        // screen's filter icon.
                        final Bitmap bitmap = BitmapFactory.decodeStream(mContext.getAssets().open("filters/none.png"));
                        GlideApp.with(mContext).load(bitmap)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(contentHolder.mIcon);
                        contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_left);
                        if (mFilters.get(position-1).isSelect){
                            contentHolder.mIcon.setSelected(true);
                            contentHolder.mView.setVisibility(View.VISIBLE);
                        }else{
                            contentHolder.mIcon.setSelected(false);
                            contentHolder.mView.setVisibility(View.INVISIBLE);
                        }
                        contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returning early when the row is already selected also keeps the
                                // step below from clearing the flag it just set.
                                if(oldPosition==position) {
                                    return;
                                }
                                // The original entry reports an empty category to the listener and
                                // a null selection here.
                                mSelectedFilter=null;
                                mFilterClick.click("");
                                GlideApp.with(mContext).load(bitmap)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(getView().getFilter());
                                getView().getFilter().setSelected(true);
                                // 点击新的一项，就把新的一项置为选中的状态
                                mFilters.get(position-1).isSelect = true;
                                // notifyItemChanged without a payload passes an empty payload
                                // list, so both rows go through the full bind again.
                                mFilterListAdapter.notifyItemChanged(position);
                                // 把点击之前的一项再置为未选中的状态
                                mFilters.get(oldPosition-1).isSelect = false;
                                mFilterListAdapter.notifyItemChanged(oldPosition);
                                // 最后一定要把oldPosition置为position，这样点击还是原来的滤镜，就不会重复加载了
                                oldPosition = position;
                            }
                        });
                    }else if (!isHead(position)&&!isFoot(position)){
                        // The dark background is applied first so that only the last filter
                        // (position == size) switches to the right-rounded shape.
                        contentHolder.filter_rl.setBackgroundColor(Color.parseColor("#80000000"));
                        if(position==mFilters.size()){
                            contentHolder.filter_rl.setBackgroundResource(R.drawable.filter_right);
                        }
                        if (mFilters.get(position-1).isSelect){
                            contentHolder.mIcon.setSelected(true);
                            contentHolder.mView.setVisibility(View.VISIBLE);
                        }else{
                            contentHolder.mIcon.setSelected(false);
                            contentHolder.mView.setVisibility(View.INVISIBLE);
                        }

                        // Captured per row, so each click handler reports its own category.
                        final FilterBean filter = mFilters.get(position-1);
                        contentHolder.mName.setText(filter.getName());
                        final Bitmap bitmap = BitmapFactory.decodeStream(mContext.getAssets().open("filters/" + filter.getCategory() + ".png"));
                        GlideApp.with(mContext)
                            .load(bitmap)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(contentHolder.mIcon);

                        contentHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击的还是之前的那一项的话，就什么也不要做了
                                if(oldPosition==position) {
                                    return;
                                }

                                // The listener receives the category, not the display name.
                                mSelectedFilter = filter.getCategory();
                                mFilterClick.click(mSelectedFilter);
                                GlideApp.with(mContext)
                                    .load(bitmap)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(getView().getFilter());
                                getView().getFilter().setSelected(true);
                                // 点击新的一项，就把新的一项置为选中的状态
                                filter.isSelect = true;
                                mFilterListAdapter.notifyItemChanged(position);
                                // 把点击之前的一项再置为未选中的状态
                                mFilters.get(oldPosition-1).isSelect = false;
                                mFilterListAdapter.notifyItemChanged(oldPosition);
                                // 最后一定要把oldPosition置为position，这样点击还是原来的滤镜，就不会重复加载了
                                oldPosition = position;
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            //holder为要更新的Holder，position为更新的position，payloads为更新的信息
            if (payloads.isEmpty()){
                // An empty payload list means a full bind; a non-empty one only hides the marker
                // and assumes a content row.
                onBindViewHolder(holder, position);
            }else {
                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.mView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            if (mFilters!=null) {
                // Counts one header and one footer around the filters; a null list shows nothing
                // at all.
                return mFilters.size()+HEAD_COUNT+FOOT_COUNT;
            }else {
                return 0;
            }
        }

        public boolean isHead(int position) {
            return position == 0;
        }

        private class HeadHolder extends RecyclerView.ViewHolder {
            public HeadHolder(View itemView) {
                super(itemView);
            }
        }

        private class FootHolder extends RecyclerView.ViewHolder {
            public FootHolder(View itemView) {
                super(itemView);
            }
        }

        private class ContentHolder extends RecyclerView.ViewHolder {
            public ImageView mIcon;
            public TextView mName;
            public View mView;
            public LinearLayout filter_rl;
            public ContentHolder(View itemView) {
                super(itemView);
                filter_rl = (LinearLayout) itemView.findViewById(R.id.filter_rl);
                mIcon = (ImageView) itemView.findViewById(R.id.icon);
                mName = (TextView) itemView.findViewById(R.id.name);
                mView = (View) itemView.findViewById(R.id.bottom_view);
            }
        }
    }
}
