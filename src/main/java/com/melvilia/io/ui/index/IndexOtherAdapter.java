/*
 * Pager adapter that shows one card per SelfieBean, with card views kept in a list indexed by page
 * position. addCardItem replaces the data, card list and profile bean as a set; instantiateItem
 * inflates and binds a page, stores its card and sets the shared elevation, and destroyItem
 * removes it and clears its slot. Tapping a card's photo opens IndexMyPlayer with the clip and the
 * profile fields.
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
import android.widget.TextView;

import com.melvilia.io.R;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexOtherAdapter extends PagerAdapter implements CardAdapter {

  /**
   * Page data; getCount is its size, so pages exist only for these items.
   */
  private List<SelfieBean> mData;
  private float mBaseElevation;
  /**
   * One slot per position: a card while its page exists, null after destroyItem.
   */
  private List<CardView> mViews;
  private Context mContext;
  private MatchBean bean;

  public IndexOtherAdapter(Context mContext) {
    mData = new ArrayList<>();
    mViews = new ArrayList<>();
    this.mContext = mContext;
  }

  /**
   * Stores the given lists by reference. mViews must already have an entry for each data position,
   * because instantiateItem writes into it with set, which cannot grow the list.
   */
  public void addCardItem(List<SelfieBean> mData, List<CardView> mViews, MatchBean bean) {
    this.mData = mData;
    this.mViews = mViews;
    this.bean = bean;
  }

  @Override
  public float getBaseElevation() {
    return mBaseElevation;
  }

  /**
   * Returns null for a position whose page was destroyed or never created.
   */
  @Override
  public CardView getCardViewAt(int position) {
    return mViews.get(position);
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.activity_index_other_item, container, false);
    container.addView(view);
    bind(mData.get(position), view);

    CardView cardView = (CardView) view.findViewById(R.id.cardView);

    // The base elevation is taken from the first card and then kept; for example a card elevation
    // of 2 gives a maximum of 16 on every card.
    if (mBaseElevation == 0) {
      mBaseElevation = cardView.getCardElevation();
    }

    cardView.setMaxCardElevation(mBaseElevation * 8.0F);
    mViews.set(position, cardView);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    mViews.set(position, null);
  }

  private void bind(SelfieBean item, View view) {
    ImageView social = (ImageView) view.findViewById(R.id.ivHeader);
    ImageView anwser_m1 = (ImageView) view.findViewById(R.id.anwser_m1);
    TextView anwser_t1 = (TextView) view.findViewById(R.id.anwser_t1);
    FrameLayout anwser_f1 = (FrameLayout) view.findViewById(R.id.anwser_f1);
    // The caption starts visible and is hidden below when there is no answer.
    anwser_f1.setVisibility(View.VISIBLE);
    if (item.ask != null && !item.ask.equals("")){
      anwser_t1.setText(item.ask);
      anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Any line count above 0 means the text has been laid out, so the listener is removed
          // after this first measured pass; the check below still runs in this same call.
          if (anwser_t1.getLineCount() > 0) {
            anwser_f1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          }
          // The gravity check skips replacing the params when the icon is already at the top.
          if (anwser_t1.getLineCount()>1 && ((FrameLayout.LayoutParams) anwser_m1.getLayoutParams()).gravity != Gravity.TOP) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.dip2px(mContext, 14),
                UIUtil.dip2px(mContext, 14));
            params.gravity = Gravity.TOP;
            params.setMargins(UIUtil.dip2px(mContext, 9), UIUtil.dip2px(mContext, 12), 0, 0);
            anwser_m1.setLayoutParams(params);
          }
        }
      });
    }else {
      anwser_f1.setVisibility(View.GONE);
    }





    GlideApp.with(mContext)
        .load(item.photo_url)
        .error(R.mipmap.ic_main_head)
        .placeholder(R.drawable.user_xml)
        .into(social);
    social.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Empty profile values fall back to fixed text; the age gets a suffix, so "20" becomes
        // "20岁", and an empty age becomes "18岁". selfie_id is passed both as the user id and the
        // video id, and mContext must be an Activity for the cast to work.
        IndexMyPlayer.startActivity(true, (Activity) mContext,
            item.video_url,
            item.selfie_id,
            item.photo_url,
            TextUtils.isEmpty(bean.user_name) ? "还没有昵称" : "" + bean.user_name,
            TextUtils.isEmpty(bean.user_age) ? "18岁" : bean.user_age + "岁",
            bean.head_url,
            bean.user_sex,
            TextUtils.isEmpty(bean.user_about) ? "我还在想一个独特的交友宣言" : bean.user_about,
            bean.user_number, item.selfie_id, item.ask);
      }
    });
  }
}
