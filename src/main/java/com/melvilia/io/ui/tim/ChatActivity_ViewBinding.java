/*
 * Looks up the chat screen's views in the activity's window or a given root, stores twenty of them
 * in ChatActivity fields, and sends clicks on nine of them to target.onClick, which must tell them
 * apart by view id. Every view is required, so a missing id or a wrong view type fails during
 * binding with a message that names the field. The clickable views are also kept in private
 * fields, so unbind() can detach their listeners before both sets of references are cleared.
 */
package com.melvilia.io.ui.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.ticker.TickerView;

/**
 * Binds ChatActivity's @BindView fields and routes its nine @OnClick views to target.onClick.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings are already cleared.
   */
  private ChatActivity target;

  /**
   * Each of these View fields mirrors one clickable view, so unbind() can remove its listener even
   * after the activity's own field is nulled.
   */
  private View ibtn_backView;

  private View btn_sendView;

  private View btn_imgView;

  private View btn_faceView;

  private View chat_voiceView;

  private View chat_keyboardView;

  private View et_sendmessageView;

  private View et_sendvoiceView;

  private View whoView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view holds the content only after setContentView has run, so this constructor must
    // be called after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // The message input is both a field and a click source, so it is found untyped first and then
    // cast with a type check against EditText.
    view = Utils.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage' and method 'onClick'");
    target.et_sendmessage = Utils.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'", EditText.class);
    et_sendmessageView = view;
    // Debouncing drops a click that lands before the re-enable step posted by the previous click
    // has run, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_keyboard, "field 'chat_keyboard' and method 'onClick'");
    target.chat_keyboard = Utils.castView(view, R.id.chat_keyboard, "field 'chat_keyboard'", ImageView.class);
    chat_keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_img, "field 'btn_img' and method 'onClick'");
    target.btn_img = Utils.castView(view, R.id.btn_img, "field 'btn_img'", ImageView.class);
    btn_imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageView.class);
    btn_sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'btn_face' and method 'onClick'");
    target.btn_face = Utils.castView(view, R.id.btn_face, "field 'btn_face'", ImageView.class);
    btn_faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in a single call.
    target.lv_chat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lv_chat'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srf_chat = Utils.findRequiredViewAsType(source, R.id.srf_chat, "field 'srf_chat'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClick'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    ibtn_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sendvoice, "field 'et_sendvoice' and method 'onClick'");
    // Bound as a TextView, so a layout change to any other type fails here.
    target.et_sendvoice = Utils.castView(view, R.id.et_sendvoice, "field 'et_sendvoice'", TextView.class);
    et_sendvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.move_text = Utils.findRequiredViewAsType(source, R.id.move_text, "field 'move_text'", TextView.class);
    target.microphone = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'microphone'", ImageView.class);
    target.vg_bottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vg_bottom'", ViewGroup.class);
    target.vg_root_container = Utils.findRequiredViewAsType(source, R.id.vg_root_container, "field 'vg_root_container'", ViewGroup.class);
    // voiceSendingView must be a RelativeLayout and voiceSendingViewOut a FrameLayout; changing
    // either type in the layout makes binding throw.
    target.voiceSendingView = Utils.findRequiredViewAsType(source, R.id.voice_sending, "field 'voiceSendingView'", RelativeLayout.class);
    target.voiceSendingViewOut = Utils.findRequiredViewAsType(source, R.id.voice_sending_out, "field 'voiceSendingViewOut'", FrameLayout.class);
    // The id is index_chat_who but the field is who, and the message names both the field and the
    // method so a failure can be traced.
    view = Utils.findRequiredView(source, R.id.index_chat_who, "field 'who' and method 'onClick'");
    target.who = Utils.castView(view, R.id.index_chat_who, "field 'who'", ImageView.class);
    whoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_voice, "field 'chat_voice' and method 'onClick'");
    target.chat_voice = Utils.castView(view, R.id.chat_voice, "field 'chat_voice'", ImageView.class);
    chat_voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ticker2 feeds the tickerView field; any class other than TickerView fails the type
    // check.
    target.tickerView = Utils.findRequiredViewAsType(source, R.id.ticker2, "field 'tickerView'", TickerView.class);
    target.emoticonPanel = Utils.findRequiredViewAsType(source, R.id.emoticonPanel, "field 'emoticonPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind() throws rather than running the
    // clearing twice.
    this.target = null;

    // After this, ChatActivity code that touches any bound field sees null.
    target.et_sendmessage = null;
    target.chat_keyboard = null;
    target.btn_img = null;
    target.btn_send = null;
    target.btn_face = null;
    target.lv_chat = null;
    target.tv_title = null;
    target.srf_chat = null;
    target.ibtn_back = null;
    target.et_sendvoice = null;
    target.move_text = null;
    target.microphone = null;
    target.vg_bottom = null;
    target.vg_root_container = null;
    target.voiceSendingView = null;
    target.voiceSendingViewOut = null;
    target.who = null;
    target.chat_voice = null;
    target.tickerView = null;
    target.emoticonPanel = null;

    // Listeners capture target, so they are removed to keep a surviving view from holding the
    // activity or sending it clicks after unbind().
    ibtn_backView.setOnClickListener(null);
    ibtn_backView = null;
    btn_sendView.setOnClickListener(null);
    btn_sendView = null;
    btn_imgView.setOnClickListener(null);
    btn_imgView = null;
    btn_faceView.setOnClickListener(null);
    btn_faceView = null;
    chat_voiceView.setOnClickListener(null);
    chat_voiceView = null;
    chat_keyboardView.setOnClickListener(null);
    chat_keyboardView = null;
    et_sendmessageView.setOnClickListener(null);
    et_sendmessageView = null;
    et_sendvoiceView.setOnClickListener(null);
    et_sendvoiceView = null;
    whoView.setOnClickListener(null);
    whoView = null;
  }
}
