/*
 * Builds its whole layout in code: a root that fills the dialog holds a bar at the bottom with the
 * text field and a send label. The keyboard's send action and the label both call send. send trims
 * the text, hands it to LiveHelper.sendCmd and then waits. Only the callback decides what follows:
 * on success it tells the listener and closes the dialog, and on failure it shows a toast and
 * keeps the text.
 */
package com.melvilia.io.live.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.io.live.model.ChatEntity;
import com.melvilia.io.live.presenters.LiveHelper;
import com.melvilia.io.live.utils.SxbLog;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * The chat input bar of a live room. A line sent to the room's group is handed to the listener
 * with the sender's name; tapping outside the bar closes the dialog.
 */
public class InputTextMsgDialog extends Dialog {

    /**
     * Implemented by the room screen; refresh runs on the UI thread, after the group has accepted
     * the line.
     */
    public interface RefreshTextListenser {
        /**
         * @param type the ChatEntity type of the line
         */
        void refresh(String text, String name, int type);
    }

    private static final String TAG = "InputTextMsgDialog";
    /**
     * Longest line that can be sent.
     */
    private static final int MAX_LENGTH = 50;
    /**
     * Passed on to the listener as the name of the line's sender.
     */
    private final String mUserName;
    private final EditText mEditText;
    private RefreshTextListenser mRefreshTextListenser;

    public InputTextMsgDialog(Context context, int themeResId, String userName) {
        super(context, themeResId);
        mUserName = userName;
        // 8 dp in pixels, used as the padding of both the bar and the send label; at density 2 it
        // is 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        FrameLayout root = new FrameLayout(context);
        // The root fills the dialog, so a tap anywhere outside the bar lands here and dismisses
        // it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // A clickable bar consumes taps on its own area, so they never reach the root's dismiss
        // listener.
        bar.setClickable(true);
        mEditText = new EditText(context);
        mEditText.setHint("说点什么吧");
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Typing stops at 50 characters, so send never sees more than that before trimming.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                send();
                return true;
            }
        });
        // Width 0 with weight 1 lets the field take all the width the send label leaves.
        bar.addView(mEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView sendView = new TextView(context);
        sendView.setText("发送");
        sendView.setTextColor(Color.parseColor("#8E50F7"));
        sendView.setPadding(padding, padding, padding, padding);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(sendView);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Keeps the keyboard shown and resizes the window above it, so the bottom-gravity bar sits
        // just over the keyboard.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setRefreshTextListenser(RefreshTextListenser refreshTextListenser) {
        mRefreshTextListenser = refreshTextListenser;
    }

    /**
     * The listener hears the line only once the group has taken it; the dialog closes then.
     */
    private void send() {
        final String text = mEditText.getText().toString().trim();
        // Input of only spaces trims to empty: "  " becomes "", so only the toast shows and
        // nothing is sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // text is the trimmed value captured here, so the listener gets what was sent even if the
        // field changes while the send is under way.
        LiveHelper.sendCmd(LiveHelper.CMD_TEXT, text, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                // post runs the work on the UI thread, where the views and the listener can be
                // touched.
                mEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshTextListenser != null) {
                            mRefreshTextListenser.refresh(text, mUserName, ChatEntity.TYPE_TEXT);
                        }
                        // Clearing before dismiss leaves the field empty if the same dialog is
                        // shown again.
                        mEditText.setText("");
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(final int code, final String desc) {
                // On failure the text stays in the field and the dialog stays open, so the user
                // can send it again.
                mEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        SxbLog.i(TAG, "send->failed:" + code + "|" + desc);
                        Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
