/*
 * Pager adapter that turns a list of video entries into card pages for the profile pager. It keeps
 * a parallel list of the CardViews currently instantiated, so a page transformer can reach them
 * through CardAdapter. A null entry is drawn as an empty record prompt whose image posts
 * IndexFragmentEvent type 100. A non-null entry shows its cover image and an optional question
 * caption, and opens the player on tap. addCardItem swaps in both lists and the user, and the
 * fragment follows it with notifyDataSetChanged.
 */
package com.melvilia.io.ui.index;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvilia.io.R;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexMyFragmentAdapter extends PagerAdapter implements CardAdapter {

    private List<SelfieBean> mData;
    /**
     * Indexed the same as mData; each slot holds the card of an attached page or null, and must
     * already exist, since it is only written with set.
     */
    private List<CardView> mViews;
    private UserBean bean;
    private Context mContext;
    /**
     * Elevation of the first card built, read from the layout; zero means not yet captured.
     */
    private float mBaseElevation;

    public IndexMyFragmentAdapter(Context context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        mContext = context;
    }

    /**
     * Takes the caller's lists by reference rather than copying them, so instantiateItem later
     * writes into the caller's view list, which must be as long as selfieBeens.
     */
    public void addCardItem(List<SelfieBean> selfieBeens, List<CardView> mViews, UserBean user) {
        this.mData = null;
        this.mViews = null;
        this.bean = null;
        this.mData = selfieBeens;
        this.mViews = mViews;
        this.bean = user;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Out-of-range positions fall back to the first card, which is null while that page is not
        // attached.
        if (position >= mViews.size()) {
            return mViews.get(0);
        }
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their root view, since instantiateItem returns the view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_index_other_item, container, false);

        container.addView(view);
        if (mData.get(position) == null) {
            bindNone(view);
        } else {
            bind(mData.get(position), view);
        }
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // Captured from the first card so every later card uses the same base; max elevation is
        // set to eight times it (a base of 2 gives 16), leaving shadow room for elevation changes
        // while swiping.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * 8);
        // Records the live card so getCardViewAt can return it; destroyItem clears the slot again.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Hides the question caption and the play icon and shows the no-video layout; tapping the
     * image asks the fragment, through type 100, to show the record-or-import sheet.
     */
    private void bindNone(View view) {
        ImageView ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
        LinearLayout havenovideo = (LinearLayout) view.findViewById(R.id.havenovideo);
        ImageView play = (ImageView) view.findViewById(R.id.play);
        FrameLayout anwser_f1 = (FrameLayout) view.findViewById(R.id.anwser_f1);
        anwser_f1.setVisibility(View.GONE);
        havenovideo.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到录视频
                EventBus.getDefault().post(new IndexFragmentEvent(100));
            }
        });
    }

    private void bind(final SelfieBean selfieBean, View view) {
        ImageView ivHeader = (ImageView) view.findViewById(R.id.ivHeader);
        final ImageView anwser_m1 = (ImageView) view.findViewById(R.id.anwser_m1);
        final TextView anwser_t1 = (TextView) view.findViewById(R.id.anwser_t1);
        final FrameLayout anwser_f1 = (FrameLayout) view.findViewById(R.id.anwser_f1);
        anwser_f1.setVisibility(View.VISIBLE);
        // The caption frame stays visible only for a non-null, non-empty question.
        if (selfieBean.ask != null && !selfieBean.ask.equals("")) {
            anwser_t1.setText(selfieBean.ask);
            anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    anwser_f1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // multi-line questions pin the icon to the top (once: new params would lay out again)
                    if (anwser_t1.getLineCount() > 1 && ((FrameLayout.LayoutParams) anwser_m1.getLayoutParams()).gravity != Gravity.TOP) {
                        // The replacement params make the icon 14dp square, with a 9dp left and a
                        // 12dp top margin, converted to pixels.
                        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(UIUtil.dip2px(mContext, 14), UIUtil.dip2px(mContext, 14));
                        lps.gravity = Gravity.TOP;
                        lps.setMargins(UIUtil.dip2px(mContext, 9), UIUtil.dip2px(mContext, 12), 0, 0);
                        anwser_m1.setLayoutParams(lps);
                    }

                }
            });
        } else {
            anwser_f1.setVisibility(View.GONE);
        }
        // The cover image shows a placeholder while loading and a default head image on failure.
        GlideApp
                .with(mContext)
                .load(selfieBean.photo_url)
                .error(R.mipmap.ic_main_head)
                .placeholder(R.drawable.user_xml)
                .into(ivHeader);
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player gets the video and user details with the same empty-field fallbacks
                // as the fragment's profile; bean comes from addCardItem and is read at click
                // time.
                IndexMyPlayer.startActivity(false, (Activity) (mContext), selfieBean.video_url, selfieBean.selfie_id,
                        selfieBean.photo_url, TextUtils.isEmpty(bean.user_name) ? "还没有昵称" : "" + bean.user_name,
                        TextUtils.isEmpty(bean.user_age) ? "18岁" : bean.user_age + "岁"
                        , bean.head_url, bean.user_sex,
                        TextUtils.isEmpty(bean.user_about) ? "我还在想一个独特的交友宣言" : bean.user_about
                        , bean.user_number, selfieBean.selfie_id, selfieBean.ask
                );
            }
        });
    }
}
