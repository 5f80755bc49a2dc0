/*
 * Runs a one-to-one or group chat screen on the IM SDK. It loads history in pages into mData,
 * shows that list through MessageAdapter, and sends text, recorded voice and picked or captured
 * images. Each outgoing message is added to the list at once. The static TIMVALUECALLBACK later
 * reports the SDK result back through the static INSTANCE, so a result that arrives after exit
 * finds INSTANCE null and does nothing. beforeMessage holds the oldest loaded message and is where
 * the next history page starts, so it must be kept in step whenever entries are added or removed.
 * Leaving the screen marks messages read, updates the shared conversation data in IMData and
 * ConversationDataManager, and onPause saves any typed text as a draft.
 */
package com.melvilia.io.ui.tim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.shortvideo.utils.PermissionChecker;
import com.melvilia.io.ticker.TickerUtils;
import com.melvilia.io.ticker.TickerView;
import com.melvilia.io.tim.ConversationDataManager;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.tim.adapter.MessageAdapter;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.tim.entity.IMContact;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.tim.entity.IMGroup;
import com.melvilia.io.ui.index.IndexOthersActivity;
import com.melvilia.io.utils.FileProvider7;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.xf.Common;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.util.AndroidBug5497Workaround;
import com.melvilia.io.xf.util.KeyBoardManager;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.NetUtil;
import com.melvilia.io.xf.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity
        implements View.OnFocusChangeListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * These are the values of the "type" intent extra. getConversation also uses them to choose a
     * C2C or a Group conversation.
     */
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_GROUP = 2;
    /**
     * These are the characters the ticker view cycles through when it shows the recording
     * countdown.
     */
    private static final char[] NUMBER_LIST = TickerUtils.getDefaultNumberList();
    /**
     * One shared send callback serves every outgoing message. Because it is static, it reaches the
     * live screen only through INSTANCE. onError always goes to sendError. onSuccess is passed on
     * only when the message's conversation peer equals the current identifier, so a success
     * reported for another chat's message does not refresh this one.
     */
    private static TIMValueCallBack TIMVALUECALLBACK = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int i, String s) {
            if (ChatActivity.INSTANCE != null) {
                ChatActivity.INSTANCE.sendError(i);
            }
        }

        @Override
        public void onSuccess(TIMMessage timMessage) {
            if (ChatActivity.INSTANCE != null && ChatActivity.INSTANCE.identifier.equals(timMessage.getConversation().getPeer())) {
                ChatActivity.INSTANCE.sendSuccess(timMessage);
            }

        }
    };
    /**
     * This is the history page size. getMessage asks for this many messages and treats a shorter
     * page as the end of the history.
     */
    private static final int PAGESIZE = 20;
    /**
     * This holds the chat screen currently shown. initData sets it, and exit and onDestroy clear
     * it. Async SDK callbacks and bindData check it for null so they skip work once the screen is
     * gone.
     */
    public static ChatActivity INSTANCE;
    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    /**
     * Holds the absolute path of the file that sendPhoto asks the camera to write.
     * onActivityResult reads it back when the capture result arrives.
     */
    String filePath = null;
    /**
     * showSendTextModel sets the content height through this helper, so it must be created in
     * initView before any click on the input box.
     */
    public AndroidBug5497Workaround androidBug5497Workaround;
    @BindView(R.id.et_sendmessage)
    EditText et_sendmessage;
    @BindView(R.id.chat_keyboard)
    ImageView chat_keyboard;
    @BindView(R.id.btn_img)
    ImageView btn_img;
    @BindView(R.id.btn_send)
    ImageView btn_send;
    @BindView(R.id.btn_face)
    ImageView btn_face;
    @BindView(R.id.lv_chat)
    ListView lv_chat;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srf_chat)
    SwipeRefreshLayout srf_chat;
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    @BindView(R.id.et_sendvoice)
    TextView et_sendvoice;
    @BindView(R.id.move_text)
    TextView move_text;
    @BindView(R.id.microphone)
    ImageView microphone;
    @BindView(R.id.vg_bottom)
    ViewGroup vg_bottom;
    @BindView(R.id.vg_root_container)
    ViewGroup vg_root_container;
    @BindView(R.id.voice_sending)
    RelativeLayout voiceSendingView;
    @BindView(R.id.voice_sending_out)
    FrameLayout voiceSendingViewOut;
    @BindView(R.id.index_chat_who)
    ImageView who;
    @BindView(R.id.chat_voice)
    ImageView chat_voice;
    @BindView(R.id.ticker2)
    TickerView tickerView;
    /**
     * Set while the finger has slid more than 100 px above the press point during recording.
     * endSendVoice then drops the recording instead of sending it.
     */
    private boolean isCanceled = false;
    private String title = "";
    /**
     * True from ACTION_DOWN to ACTION_UP on the voice button. updateVoiceView starts or ends
     * recording depending on it.
     */
    private boolean isHoldVoiceBtn;
    /**
     * True while the match-info request is running, so that exit knows to cancel the
     * "getMatchingUserInfo" request tag.
     */
    private boolean isHttpRunning;
    @BindView(R.id.emoticonPanel)
    LinearLayout emoticonPanel;
    public MessageAdapter mMessageAdapter;
    public int type;
    public String identifier;
    private IMGroup imGroup;
    /**
     * Starts from the "grouptype" extra, which defaults to 1, and is replaced by the cached
     * group's type whenever IMData has that group.
     */
    private int grouptype;
    /**
     * 是否是小助手
     */
    public boolean isService;
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * Holds the display entries, oldest first. History pages are inserted at index 0, while
     * incoming and sent messages are appended at the end. The same list object is handed to the
     * adapter.
     */
    private List<ChatEntity> mData;
    /**
     * Cleared once a page comes back shorter than asked for, or empty. onRefresh then stops
     * loading history.
     */
    private boolean haveMoreData = true;
    private KeyBoardManager keyBoardManager;

    /**
     * When true, onResume requires the friend or group to exist in IMData before it marks messages
     * read or refreshes the screen.
     */
    private boolean verify;

    /**
     * The oldest message loaded so far, passed to getMessage as the point to load older messages
     * from. Null means loading starts from the newest message.
     */
    private TIMMessage beforeMessage;
    /**
     * Takes the timestamp of the first message not sent by the user while it is still zero, and
     * onNewMessage then overwrites it with each incoming message's time.
     */
    private long lastFriendSendTime;
    /**
     * True from the start of a getMessage chain until getMessageResult, so that pull-to-refresh
     * cannot start a second load at the same time.
     */
    private boolean isloading;


    /**
     * Builds the launch intent for a one-to-one chat. The title extra is added only when it is
     * non-empty; otherwise init keeps its empty default.
     */
    public static Intent getIntentByFriend(Context context, String identifier, String title, boolean verify) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identifier", identifier);
        intent.putExtra("type", TYPE_FRIEND);
        intent.putExtra("verify", verify);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        return intent;
    }

    /**
     * Keeps the contact-existence check on by passing verify as true.
     */
    public static Intent getIntentByFriend(Context context, String identifier, String title) {
        return getIntentByFriend(context, identifier, title, true);
    }

    /**
     * The assistant chat uses identifier "0". init recognises that value and sets isService.
     * verify is false, so onResume does not require a matching contact.
     */
    public static Intent getIntentByService(Context context) {
        return getIntentByFriend(context, "0", "小助手", false);
    }


    /**
     * Builds the launch intent for a group chat. It sets no "grouptype" extra, so init uses 1
     * unless the group is cached.
     */
    public static Intent getIntentByGroup(Context context, String identifier, String title, boolean verify) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identifier", identifier);
        intent.putExtra("type", TYPE_GROUP);
        intent.putExtra("verify", verify);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        return intent;
    }

    public static Intent getIntentByGroup(Context context, String identifier, String title) {
        return getIntentByGroup(context, identifier, title, true);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_chat_new;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean initBefore() {
        if (!UserData.isLogin()) {
            //提示未登录
            UserData.againEnterLoginPage(this, 3, "");
            finish();
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        keyBoardManager = new KeyBoardManager(this);
        identifier = getIntent().getStringExtra("identifier");
        verify = getIntent().getBooleanExtra("verify", true);
        type = getIntent().getIntExtra("type", TYPE_FRIEND);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (type == TYPE_FRIEND) {
            // friendNickname becomes the nickname shown on the match card that addMatchInfo
            // builds.
            friendNickname = title;
            if (identifier.equals("0")) {
                isService = true;
            }
        } else if (type == TYPE_GROUP) {
            grouptype = getIntent().getIntExtra("grouptype", 1);
            imGroup = IMData.getInstance().findGroupByKey(identifier);
            if (imGroup != null) {
                grouptype = imGroup.getType();
            }

        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Creates the screen-dim wake lock; onPause releases it when it is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "appflint");
        // The registration check stops a double register. The screen is unregistered again in exit
        // and in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }


    /**
     * Pressing starts recording, and releasing ends and sends the recording. If the 60-unit event
     * has already ended the recording (isTolong), the release only resets that flag, so the
     * recording is not ended twice.
     */
    private void updateVoiceView() {
        if (isHoldVoiceBtn) {
            et_sendvoice.setText("松开  结束");
            startSendVoice();
        } else {
            et_sendvoice.setText("按下  说话");
            if (!isTolong) {
                endSendVoice();
            }
            isTolong = false;
        }

    }

    private void showSendTextModel() {
        // Sets the content height to the second value of Common.getScreenSpec minus the bottom
        // bar's measured height. For example, 1920 minus a 150 px bar gives 1770.
        androidBug5497Workaround.setChildOfContentHeight((int) (Common.getScreenSpec(ChatActivity.this)[1] - vg_bottom.getMeasuredHeight()));
    }

    private float downY;


    @Override
    public void initView() {

        androidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        // The listener always returns true, so the voice button consumes the whole gesture and
        // keeps receiving MOVE and UP events.
        et_sendvoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isHoldVoiceBtn = true;
                        downY = event.getY();
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // The upward drag is downY minus the current y. Above 100 px it shows the
                        // cancel state, and below 20 px it clears it. Between 20 and 100 px the
                        // previous state stays, so the hint does not flicker. For example, a press
                        // at y 500 moved to 380 gives 120 and cancels, and moving back to 490
                        // gives 10 and clears the cancel.
                        if (downY - moveY > 100) {
                            isCanceled = true;
                            move_text.setText("松开手指，取消发送");
                            move_text.setTextColor(Color.parseColor("#FFDB00"));
                            microphone.setImageResource(R.drawable.voice_up);
                        }
                        if (downY - moveY < 20) {
                            isCanceled = false;
                            move_text.setText("手指上滑，取消发送");
                            move_text.setTextColor(Color.parseColor("#FFFFFF"));
                            microphone.setImageResource(R.drawable.voice_noup);
                        }
                        break;
                }
                return true;
            }
        });
        tickerView.setCharacterList(NUMBER_LIST);
    }

    @Override
    public void initData() {
        tv_title.setText(title);
        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // handle clicks.
        lv_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //回收底部菜单
                resetBtns();
                return false;
            }
        });
        srf_chat.setColorSchemeResources(R.color.colorPrimary);
        srf_chat.setOnRefreshListener(this);
        et_sendmessage.addTextChangedListener(this);
        et_sendmessage.setOnFocusChangeListener(this);
        et_sendmessage.setOnClickListener(this);
        mData = new ArrayList<ChatEntity>();
        // beforeMessage is still null here, so this first page starts from the newest message.
        getMessage(PAGESIZE, new ArrayList<ChatEntity>(), beforeMessage);
        // INSTANCE is set only here, once the views and listeners are ready.
        INSTANCE = this;
        TIMConversation conversation = getConversation();
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // Restores a saved draft, but only when its first element is text. initData runs this
        // once, and onPause writes the draft.
        if (ext.hasDraft()) {
            TIMMessageDraft draft = ext.getDraft();
            List<TIMElem> elements = draft.getElems();
            if (elements != null && elements.size() > 0 && elements.get(0).getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) elements.get(0);
                et_sendmessage.setText(textElem.getText());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Loads an older page only when the first row is visible, no load is running and more
        // history exists. Otherwise the spinner is stopped at once.
        if (lv_chat.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
            getMessage(PAGESIZE, new ArrayList<ChatEntity>(), beforeMessage);
        } else {
            srf_chat.setRefreshing(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The send button is enabled only for non-blank text. Its visibility follows the raw
        // length, so whitespace-only input shows the send button but leaves it disabled.
        boolean enable = !StringUtil.isBlank(editable);
        if (editable == et_sendmessage.getText()) {
            btn_send.setEnabled(enable);
        }
        if (editable.length() > 0) {
            btn_img.setVisibility(View.INVISIBLE);
            btn_send.setVisibility(View.VISIBLE);

        } else {
            btn_img.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The emoticon panel is built once, on the first face-button click.
     */
    private boolean isEmoticonReady;
    /**
     * Set by the voice event at 60 units after it has already called endSendVoice, so the
     * following finger release does not end the recording a second time.
     */
    private boolean isTolong;

    //输入框焦点改变的时候
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    @OnClick({R.id.ibtn_back, R.id.btn_send, R.id.btn_img, R.id.btn_face, R.id.chat_voice, R.id.chat_keyboard, R.id.et_sendmessage, R.id.et_sendvoice, R.id.index_chat_who})
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.ibtn_back:
                handlerExit();
                break;
            //发送文字
            case R.id.btn_send:
                // sendText clears the input box itself, and only once the text passes its checks.
                sendText(et_sendmessage.getText().toString(), false);
                emoticonPanel.setVisibility(View.GONE);
                break;
            //发送图片
            case R.id.btn_img:
                // With the image permission granted, sendImage opens the camera/gallery popup. The
                // actual send happens after the preview screen returns.
                if (isImagePermissionOK()) {
                    sendImage();
                    if (emoticonPanel.getVisibility() == View.VISIBLE) {
                        emoticonPanel.setVisibility(View.GONE);
                    }
                    resetBtns();
                }

                break;
            //发送表情
            case R.id.btn_face:
                // Switches back to text input, builds the panel on first use, then toggles it.
                // Opening the panel also hides the keyboard.
                et_sendvoice.setVisibility(View.INVISIBLE);
                et_sendmessage.setVisibility(View.VISIBLE);
                chat_keyboard.setVisibility(View.INVISIBLE);
                chat_voice.setVisibility(View.VISIBLE);
                if (!isEmoticonReady) {
                    prepareEmoticon();
                }
                if (emoticonPanel.getVisibility() == View.VISIBLE) {
                    emoticonPanel.setVisibility(View.GONE);
                } else {
                    resetBtns();
                    emoticonPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chat_voice: {
                // Switches to voice mode and clears typed text only when recording permission is
                // granted. The panel is hidden and the keyboard dismissed either way.
                if (isPermissionOK()) {
                    et_sendvoice.setVisibility(View.VISIBLE);
                    et_sendmessage.setVisibility(View.INVISIBLE);
                    chat_keyboard.setVisibility(View.VISIBLE);
                    chat_voice.setVisibility(View.INVISIBLE);
                    et_sendmessage.getText().clear();

                }
                emoticonPanel.setVisibility(View.GONE);
                resetBtns();
                break;
            }
            case R.id.chat_keyboard:
                et_sendvoice.setVisibility(View.INVISIBLE);
                et_sendmessage.setVisibility(View.VISIBLE);
                chat_keyboard.setVisibility(View.INVISIBLE);
                chat_voice.setVisibility(View.VISIBLE);
                break;
            case R.id.et_sendmessage:
                emoticonPanel.setVisibility(View.GONE);
                // Tapping the input hides the emoticons and resizes the content area for the
                // keyboard.
                showSendTextModel();
                break;
            case R.id.index_chat_who:
                IndexOthersActivity.startActivity(this, identifier, "chat");
                break;
            default:
                break;
        }
    }


    /**
     * A new intent for the same identifier keeps this screen. An intent for a different identifier
     * finishes this screen and starts a fresh one with that intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String identifier = intent.getStringExtra("identifier");
        if (this.identifier.equals(identifier)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }


    /**
     * 清空聊天记录
     */
    private void clearHistory() {
        // Resets the cached conversation's unread count, last message and remind flag, and
        // re-sorts the shared list. It then empties the local list and cursor and rebinds.
        IMConversation im = IMData.getInstance().findConversationByKey(identifier);
        if (im != null) {
            im.setUnReadNum(0);
            im.setLastMessage(null);
            im.resetMessage();
            im.setRemind(false);
        }
        ConversationDataManager.getInstance().sort();
        mData = new ArrayList<>();
        beforeMessage = null;
        refreshList(true);

    }


    private void refreshList(boolean isToBottom) {
        // The argument reaches bindData as isToHistory. With true and a non-empty list, bindData
        // selects the last row, which scrolls to the bottom.
        bindData(null, isToBottom);
    }

    /**
     * 删除联系人
     */
    private void deleteConversation() {
        // The conversation type comes from the SDK conversation when there is one, otherwise from
        // this screen's type. The entry leaves IMData only when the manager reports the delete
        // succeeded.
        IMConversation conversation = IMData.getInstance().findConversationByKey(identifier);
        if (conversation != null) {
            TIMConversationType timConversationType = null;
            if (conversation.getConversation() != null) {
                timConversationType = conversation.getConversation().getType();
            } else if (type == TYPE_FRIEND) {
                timConversationType = TIMConversationType.C2C;
            } else if (type == TYPE_GROUP) {
                timConversationType = TIMConversationType.Group;
            }
            if (timConversationType != null)
                if (ConversationDataManager.getInstance().deleteConversation(timConversationType, conversation.getIdentifier())) {
                    IMData.getInstance().removeConversation(identifier, true);
                }
        }
    }

    private void resetBtns() {
        // Hides the soft keyboard; bottom-menu resets go through this.
        keyBoardManager.hideKeyBoard(null);
    }


    /**
     * Always returns false after calling exit.
     */
    private boolean handlerExit() {
        exit();
        return false;
    }

    private void deleteGroup() {
        if (NetUtil.isAvailable(this)) {
            showDialogByProgressDialog("");
            // Any outcome closes the progress dialog first. Error code 10009 is handled like
            // success and leaves the screen. Other errors only show a toast.
            TIMGroupManager.getInstance().quitGroup(identifier, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    dismissByProgressDialog();
                    LogUtil.e("腾讯IM-退出群-失败->" + i + "," + s, null);
                    if (i == 10009) {
                        exit();
                    } else {
                        showMessageByRoundToast("退出失败");
                    }
                }

                @Override
                public void onSuccess() {
                    dismissByProgressDialog();
                    exit();
                }
            });
        } else {
            showMessageByRoundToast(getString(R.string.error_unnet));
        }
    }

    /**
     * With isToHistory and a new page of k entries, it puts the page at the front, moves
     * beforeMessage to the new oldest entry and selects row k-1 to keep the reading place. For
     * example, 15 shown plus a page of 20 gives 35 rows with row 19 selected. With no page and a
     * non-empty list, it selects the last row. Position 0 leaves the selection unchanged.
     */
    private void bindData(List<ChatEntity> datas, boolean isToHistory) {
        // Skips all work once the screen has exited, because async loads can call in afterwards.
        if (INSTANCE == null) {
            return;
        }
        int position = 0;
        if (isToHistory) {
            if (datas != null && datas.size() > 0) {
                position = datas.size() - 1;
                mData.addAll(0, datas);
                beforeMessage = mData.get(0).getMessage();
            } else if (mData != null && mData.size() > 0) {
                position = mData.size() - 1;
            }
        }
        // The first call creates the adapter and hides the list until the selection is applied, so
        // the list does not jump. The list is made visible again further down.
        if (mMessageAdapter == null) {
            lv_chat.setVisibility(View.INVISIBLE);
            mMessageAdapter = new MessageAdapter(this, identifier, getConversation(), type, mData, new MessageAdapter.Callback() {

                @Override
                public void delete(ChatEntity msg, int position) {
                    handlerDeleteMessage(msg, position, false, false);
                }

                @Override
                public void resend(ChatEntity msg, int position) {
                    handlerResend(msg, position);
                }

                @Override
                public void detail(ChatEntity msg, int position) {
                }
            });

            lv_chat.setAdapter(mMessageAdapter);
        } else {
            // Later calls point the existing adapter at mData again and redraw it.
            mMessageAdapter.setData(mData);
            mMessageAdapter.notifyDataSetChanged();
        }
        if (position > 0) {
            lv_chat.setSelection(position);

        }
        if (lv_chat.getVisibility() == View.INVISIBLE) {
            lv_chat.setVisibility(View.VISIBLE);
        }
        // Every bind also updates the unread count and last message in the shared conversation
        // list.
        refreshUnread();
    }

    /**
     * Checks the network before removing anything, so an entry is not lost while offline. Only
     * text messages are resent: the failed entry is deleted, then its text goes out as a new
     * message. isResend true leaves whatever is in the input box untouched.
     */
    private void handlerResend(ChatEntity msg, int position) {
        if (!NetUtil.isAvailable(this)) {
            showMessageByRoundToast(getString(R.string.error_unnet));
            return;
        }
        TIMElemType type = msg.getMessage().getElement(0).getType();
        if (type == TIMElemType.Text) {
            handlerDeleteMessage(msg, position, true, true);
            if (type == TIMElemType.Text) {
                sendText(((TIMTextElem) msg.getMessage().getElement(0)).getText(), true);
            }
        }
    }

    /**
     * Removes the message from the SDK's local storage and from the list. If it was the history
     * cursor, the cursor moves to the new first entry, or to null when the list is empty.
     */
    private void handlerDeleteMessage(ChatEntity msg, int position, boolean needScrollToBottom, boolean isResend) {
        new TIMMessageExt(msg.getMessage()).remove();
        mData.remove(msg);
        if (beforeMessage == msg.getMessage()) {
            if (mData.size() > 0) {
                beforeMessage = mData.get(0).getMessage();
            } else {
                beforeMessage = null;
            }
        }
        refreshList(needScrollToBottom);
    }

    /**
     * Entries are inserted at index 0 of container as they are read, and the page's last message
     * becomes the start of the next request. The code therefore treats each page as ordered from
     * newest to oldest. The same container passes through recursive calls until one full visible
     * page is built or history ends.
     */
    private void getMessage(final int pageSize, final List<ChatEntity> container, final TIMMessage after) {
        // Cleared again in getMessageResult, which runs on error and at the end of a successful
        // chain.
        isloading = true;
        new TIMConversationExt(getConversation()).getMessage(pageSize, after, new TIMValueCallBack<List<TIMMessage>>() {

            @Override
            public void onError(int i, String s) {
                if (INSTANCE == null) {
                    return;
                }
                getMessageResult();
            }

            @Override
            public void onSuccess(List<TIMMessage> datas) {
                if (INSTANCE == null) {
                    return;
                }
                if (datas != null && datas.size() > 0) {
                    int size = datas.size(), delectCount = 0;
                    for (int j = 0; j < size; j++) {
                        TIMMessage msg = datas.get(j);
                        // This is counted before the deleted-message check, so even a deleted
                        // message from the other side can set the time.
                        if (!msg.isSelf() && lastFriendSendTime == 0) {
                            lastFriendSendTime = msg.timestamp();
                        }
                        // Messages the SDK marks as deleted get no entry.
                        if (msg.status() == TIMMessageStatus.HasDeleted) {
                            continue;
                        }
                        TIMElem timElem = null;
                        for (int i = 0; i < msg.getElementCount(); i++) {
                            TIMElem elem = msg.getElement(i);
                            if (elem != null) {
                                // The user's own custom elements are skipped, as are sound or file
                                // elements of failed sends. The first remaining element decides
                                // the entry type, and a message with none left is not shown.
                                if (msg.isSelf() && (elem.getType() == TIMElemType.Custom)) {
                                    continue;
                                }
                                if (msg.status() == TIMMessageStatus.SendFail && (elem.getType() == TIMElemType.Sound || elem.getType() == TIMElemType.File)) {
                                    continue;
                                }
                                if (elem.getType() == TIMElemType.Custom) {
                                    Log.d("custom", "onSuccess: " + msg.getMsg());
                                }
                                if (timElem == null) {
                                    timElem = elem;
                                }
                            }
                        }
                        // Despite its name, delectCount counts the messages kept as entries.
                        if (timElem != null) {
                            delectCount++;
                            ChatEntity entity = new ChatEntity();
                            entity.setMessage(msg);
                            entity.setType(ChatEntity.getType(timElem));
                            entity.setAdd(false);
                            if (type == TYPE_GROUP) {
                                entity.initNicknameAndHeader();
                            }
                            container.add(0, entity);
                        }
                    }
                    // A full page means more history may exist. A short page ends the history and
                    // adds the match card.
                    if (size == pageSize) {
                        haveMoreData = true;
                    } else {
                        haveMoreData = false;
                        addMatchInfo();
                    }
                    // If the page was full but some messages were dropped, it requests the
                    // shortfall older than the page's last message. For example, 20 returned with
                    // 17 kept requests 3 more. The early return means bindData and
                    // getMessageResult run only at the end of the chain.
                    if (haveMoreData && delectCount != size) {
                        getMessage(pageSize - delectCount, container, datas.get(datas.size() - 1));
                        return;
                    }
                    boolean isToHistory = true;
                    bindData(container, isToHistory);
                } else {
                    // An empty page ends the history. It still binds whatever earlier calls in the
                    // chain put into container.
                    haveMoreData = false;
                    addMatchInfo();
                    if (container != null && container.size() > 0) {
                        boolean isToHistory = true;
                        bindData(container, isToHistory);
                    }
                }
                getMessageResult();
            }
        });
    }

    /**
     * Only runs for one-to-one chats while online. The server's match data becomes a TYPE_MATCH
     * entry at index 0, above all history, using the friend's header and nickname.
     */
    private void addMatchInfo() {
        if (type == TYPE_FRIEND && NetUtil.isAvailable(this)) {
            isHttpRunning = true;
            HttpParams params = new HttpParams();
            params.put("im_accounts", identifier);
            ApiUtils.getMatchingUserInfo(params, new JsonCallback<LzyResponse<MatchBean>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MatchBean>> response) {
                    isHttpRunning = false;
                    try {
                        MatchBean matchBean = response.body().data;
                        ChatEntity entity = new ChatEntity();
                        entity.setType(ChatEntity.Type.TYPE_MATCH);
                        entity.setHeader(friendFaceurl);
                        entity.setNickname(friendNickname);
                        Map<String, String> matchInfo = new HashMap<>();
                        matchInfo.put("timestamp", matchBean.succ_time);
                        matchInfo.put("user_about", matchBean.user_about);
                        matchInfo.put("user_sex", matchBean.user_sex);
                        matchInfo.put("distance", matchBean.distance);
                        entity.setParams(matchInfo);
                        mData.add(0, entity);
                        // Binding with no page and isToHistory true selects the last row.
                        bindData(null, true);
                    } catch (Exception e) {
                        LogUtil.e("错误", e);
                    }
                }

                @Override
                public void onError(Response<LzyResponse<MatchBean>> response) {
                    isHttpRunning = false;
                }
            });
        }
    }

    private void getMessageResult() {
        // The null check covers a call that arrives before the views are bound.
        if (srf_chat != null) {
            srf_chat.setRefreshing(false);
        }
        isloading = false;
    }


    /**
     * The entry type comes from the message's first non-custom element. A message with only custom
     * elements gets no entry but still updates lastFriendSendTime. The list refresh is posted with
     * runOnUiThread, so the method can be called from any thread.
     */
    public synchronized void onNewMessage(TIMMessage message) {
        if (mData != null) {
            TIMElem timElem = null;
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem != null && elem.getType() != TIMElemType.Custom) {
                    if (timElem == null) {
                        timElem = elem;
                    }
                }
            }
            if (timElem != null) {
                ChatEntity entity = new ChatEntity();
                entity.setMessage(message);
                entity.setType(ChatEntity.getType(timElem));
                if (type == TYPE_GROUP) {
                    entity.initNicknameAndHeader();
                }
                mData.add(entity);
            }
            lastFriendSendTime = message.timestamp();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lv_chat != null) {
                        // Scrolls to the bottom only when the last visible row's index equals the
                        // last index of mData.
                        if (mData != null && mData.size() > 0 && (lv_chat.getLastVisiblePosition() == mData.size() - 1)) {
                            refreshList(true);
                        } else {
                            refreshList(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * The text is trimmed and must not be empty or blank. Its UTF-8 size must be at most 1024
     * bytes: 400 three-byte Chinese characters make 1200 and are refused, while 341 make 1023 and
     * pass. The message is appended to the list at once, before the SDK reports the result.
     */
    public void sendText(String text, boolean isResend) {
        text = text.trim();
        if (text.length() == 0) {
            return;
        }
        if (StringUtil.isBlank(text)) {
            return;
        }
        try {
            if (text.getBytes("UTF-8").length > 1024) {
                showMessageByRoundToast(String.format(getString(R.string.im_error_sendtext_long), "1024"));
                return;
            }
        } catch (UnsupportedEncodingException e) {
            return;
        }
        if (!NetUtil.isAvailable(this)) {
            showMessageByRoundToast(getString(R.string.error_unnet));
            return;
        }
        TIMMessage mMessage = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();

        textElem.setText(text);
        int err = mMessage.addElement(textElem);
        if (err != 0) {
            return;
        }
        if (!isResend) {
            // Clears the input only for a fresh send. A resend keeps whatever the user is typing.
            et_sendmessage.setText("");        //清空输入框
        }
        getConversation().sendMessage(mMessage, TIMVALUECALLBACK);

        appendNewMessage(TIMElemType.Text, mMessage, null);
    }

    /**
     * Needs a non-empty file path and a non-zero duration. The recording is sent and shown right
     * away.
     */
    public void sendVoice(String path, long time) {
        if (path == null || path.equals("") || time == 0) {
            return;
        }
        if (!NetUtil.isAvailable(this)) {
            showMessageByRoundToast(getString(R.string.error_unnet));
            return;
        }
        TIMMessage mMessage = new TIMMessage();
        TIMSoundElem voiceElem = new TIMSoundElem();
        voiceElem.setPath(path);
        voiceElem.setDuration(time);
        int err = mMessage.addElement(voiceElem);
        if (err != 0) {
            return;
        }
        getConversation().sendMessage(mMessage, TIMVALUECALLBACK);
        appendNewMessage(TIMElemType.Sound, mMessage, null);
    }

    /**
     * isOriginal selects image level 0, otherwise level 1. The message is shown at once, like the
     * other sends.
     */
    public void sendImage(String path, boolean isOriginal) {
        if (path == null || path.equals("")) return;
        if (!NetUtil.isAvailable(this)) {
            showMessageByRoundToast(getString(R.string.error_unnet));
            return;
        }
        TIMMessage mMessage = new TIMMessage();
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(path);
        imageElem.setLevel(isOriginal ? 0 : 1);
        int err = mMessage.addElement(imageElem);
        if (err != 0) {
            return;
        }
        getConversation().sendMessage(mMessage, TIMVALUECALLBACK);
        appendNewMessage(TIMElemType.Image, mMessage, null);
    }

    /**
     * Rebinds so that the message's changed send status is drawn.
     */
    public void sendSuccess(TIMMessage message) {
        refreshList(false);
    }

    /**
     * Removes the first entry not appended locally (isAdd false) whose message failed to send with
     * a sound or file first element. If that entry was the cursor, the cursor moves to index 1,
     * which becomes the new first entry. Code 85 shows the same too-long toast as sendText's
     * 1024-byte check, and 6011 or 6013 show a generic send-error toast.
     */
    public void sendError(int errorCode) {
        if (mData != null && mData.size() > 0) {
            for (int i = 0, length = mData.size(); i < length; i++) {
                ChatEntity entity = mData.get(i);
                if (!mData.get(i).isAdd()) {
                    if (entity.getMessage() != null && entity.getMessage().status() == TIMMessageStatus.SendFail && (entity.getMessage().getElement(0).getType() == TIMElemType.Sound || entity.getMessage().getElement(0).getType() == TIMElemType.File)) {
                        if (beforeMessage == mData.get(i).getMessage()) {
                            if (mData.size() > 1) {
                                beforeMessage = mData.get(1).getMessage();
                            } else {
                                beforeMessage = null;
                            }
                        }
                        mData.remove(i);
                        break;
                    }
                }
            }
            refreshList(false);
        }
        if (errorCode == 85) {
            showMessageByRoundToast(String.format(getString(R.string.im_error_sendtext_long), "1024"));
        } else if (errorCode == 6011 || errorCode == 6013) {
            showMessageByRoundToast(getString(R.string.error_send));
        }
    }


    /**
     * Adds the entry only when the given type matches the message's first element. isAdd true
     * marks it as locally appended. It becomes the history cursor only if none was set yet, and
     * the list is not redrawn while the screen is finishing.
     */
    private void appendNewMessage(TIMElemType type, TIMMessage message, Map<String, String> params) {
        if (type == message.getElement(0).getType()) {
            ChatEntity entity = new ChatEntity();
            entity.setMessage(message);
            entity.setType(ChatEntity.getType(message.getElement(0)));
            entity.setAdd(true);
            entity.setParams(params);
            mData.add(entity);
            if (beforeMessage == null) {
                beforeMessage = message;
            }
            if (!ChatActivity.this.isFinishing()) {
                refreshList(true);
            }
        }
    }

    /**
     * 设置消息标记已读
     */
    private void setReadMessage() {
        // Passes null as the message, and only logs the result either way.
        new TIMConversationExt(getConversation()).setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("腾讯IM-设置已读-失败-错误码：" + i + ",消息：" + s, null);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("腾讯IM-设置已读-成功");
            }
        });
    }

    /**
     * Marks messages read and updates the shared lists before clearing INSTANCE. Once INSTANCE is
     * null, pending SDK and HTTP callbacks skip their work. The match request is cancelled by its
     * tag only while it is running.
     */
    private void exit() {
        keyBoardManager.hideKeyBoard(null);
        handler.removeCallbacksAndMessages(null);
        setReadMessage();
        refreshUnread();
        INSTANCE = null;
        if (isHttpRunning) {
            OkGo.getInstance().cancelTag("getMatchingUserInfo");
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finish();
        System.gc();
    }

    /**
     * If the conversation is cached, it subtracts its unread count from the global total, zeroes
     * it and stores the last message. If it is not cached, the last message is the user's own and
     * the contact or group exists, a new conversation entry is added so this chat appears in the
     * list. The conversation UI refreshes in every case.
     */
    private void refreshUnread() {
        if (mData != null && mData.size() > 0) {
            int size = mData.size();
            TIMMessage lastMsg = mData.get(size - 1).getMessage();
            if (lastMsg != null) {
                IMConversation im = IMData.getInstance().findConversationByKey(identifier);
                if (im != null) {
                    ConversationDataManager.getInstance().minusUnRaderNum(im.getUnReadNum(), true);
                    im.setUnReadNum(0);
                    im.setLastMessage(lastMsg);
                    im.resetMessage();
                    im.setRemind(false);
                } else {
                    if (lastMsg.isSelf()) {
                        boolean isContain = false;
                        if (type == TYPE_FRIEND) {
                            if (IMData.getInstance().findContactByKey(identifier) != null) {
                                isContain = true;
                            }
                        } else if (type == TYPE_GROUP) {
                            if (IMData.getInstance().findGroupByKey(identifier) != null) {
                                isContain = true;
                            }
                        }
                        if (isContain) {
                            IMConversation conversation = new IMConversation(getConversation(), lastMsg, type == TYPE_FRIEND ? 1 : 2);
                            conversation.initNameAndHeader();
                            IMData.getInstance().getConversation().add(conversation);
                        }
                    }
                }
            }
        }
        ConversationDataManager.getInstance().refreshUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes through exit. Repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handlerExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void autoFinish() {
    }

    public String friendNickname;
    /**
     * Set from the contact header in onResume, and used for the match card's header.
     */
    public String friendFaceurl;

    @Override
    protected void onResume() {
        super.onResume();
        //检查是否存在会话
        boolean b = false;
        // When the check fails, it calls autoFinish and returns early, skipping read marking, the
        // list refresh and the title update.
        if (verify) {
            if (type == TYPE_FRIEND) {
                if (IMData.getInstance().findContactByKey(identifier) != null) {
                    b = true;
                }
            } else if (type == TYPE_GROUP) {
                if (IMData.getInstance().findGroupByKey(identifier) != null) {
                    b = true;
                }
            }
            if (!b) {
                autoFinish();
                return;
            }
        }
        setReadMessage();
        String title = null;
        // Redraws on return, because messages may have changed while the screen was hidden.
        if (mMessageAdapter != null && lv_chat != null) {
            if (mData != null && mData.size() > 0 && (lv_chat.getLastVisiblePosition() == mData.size() - 1)) {
                refreshList(true);
            } else {
                refreshList(false);
            }
        }
        if (type == TYPE_FRIEND) {
            IMContact contact = IMData.getInstance().findContactByKey(identifier);
            if (contact != null) {
                title = contact.getName();
                friendFaceurl = contact.getHeader();
            } else {
                // A friend missing from contacts falls back to the identifier, which the title
                // check below then refuses.
                title = identifier;
            }
        } else if (type == TYPE_GROUP) {
            imGroup = IMData.getInstance().findGroupByKey(identifier);
            if (imGroup != null) {
                title = imGroup.getName();
            }
        }
        // The title is replaced after the first resume, or when no launch title was given. It is
        // never set to an empty value or to the raw identifier, so on the first resume a launch
        // title stays.
        if ((!isInit || TextUtils.isEmpty(this.title)) && !TextUtils.isEmpty(title) && !title.equals(identifier)) {
            tv_title.setText(title);
            if (type == TYPE_FRIEND) {
                friendNickname = title;
            }
        }
        isInit = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock only when it is held, since releasing a lock that is not held
        // throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Blank input clears the draft. Otherwise the whole untrimmed text is saved as one text
        // element with a timestamp in seconds, which initData restores.
        if (StringUtil.isBlank(et_sendmessage.getText().toString().trim())) {
            new TIMConversationExt(getConversation()).setDraft(null);
        } else {
            TIMTextElem draftElem = new TIMTextElem();
            draftElem.setText(et_sendmessage.getText().toString());
            new TIMConversationExt(getConversation()).setDraft(new TIMMessageDraft(java.util.Collections.<TIMElem>singletonList(draftElem), System.currentTimeMillis() / 1000));
        }
    }

    private TIMConversation getConversation() {
        // Looks up the SDK conversation again on each call, as C2C for friends and Group
        // otherwise.
        return type == TYPE_FRIEND ? TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                identifier) : TIMManager.getInstance().getConversation(TIMConversationType.Group,
                identifier);
    }

    private PowerManager.WakeLock wakeLock;

    /**
     * Stays true until the first onResume finishes, which lets the launch title survive that first
     * resume.
     */
    private boolean isInit = true;

    /**
     * exit removes all posted callbacks and messages from this handler.
     */
    private Handler handler = new Handler();

    @Subscribe
    public void onEventMainThread(ChatEvent vue) {
        if (vue.getType() == 1) {
            Log.d("MessageAdapter", "onClick: ");
            IndexOthersActivity.startActivity(this, identifier, "chat");
        }
    }

    @Subscribe
    public void onEventMainThread(ChatVoiceEvent vue) {
        if (vue.getType() == 1) {
            if (vue.getTime() <= 60 && vue.getTime() >= 50) {
                microphone.setVisibility(View.INVISIBLE);
                tickerView.setVisibility(View.VISIBLE);
                tickerView.setText((60 - vue.getTime()) + "");
            }
            if (vue.getTime() >= 60) {
                microphone.setVisibility(View.VISIBLE);
                tickerView.setVisibility(View.INVISIBLE);
                endSendVoice();
                isTolong = true;
            }


        }
    }


    /**
     * Turns off focus and clicks on the back, profile, face, image and keyboard controls while
     * recording, then starts the recorder.
     */
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingViewOut.setVisibility(View.VISIBLE);
        ibtn_back.setFocusable(false);
        who.setFocusable(false);
        ibtn_back.setClickable(false);
        who.setClickable(false);
        btn_face.setFocusable(false);
        btn_img.setFocusable(false);
        chat_keyboard.setFocusable(false);
        btn_face.setClickable(false);
        btn_img.setClickable(false);
        chat_keyboard.setClickable(false);
        recorder.startRecording();

    }

    /**
     * Restores the controls and stops the recorder, then picks one outcome from the interval.
     * Below 1 it shows a too-short toast. A cancelled recording is dropped and clears the flag.
     * Below 62 it is sent, so 5 is sent with duration 5. Anything longer only shows an error
     * toast.
     */
    public void endSendVoice() {
        voiceSendingView.setVisibility(View.GONE);
        voiceSendingViewOut.setVisibility(View.GONE);
        ibtn_back.setFocusable(true);
        who.setFocusable(true);
        ibtn_back.setClickable(true);
        who.setClickable(true);
        btn_face.setFocusable(true);
        btn_img.setFocusable(true);
        chat_keyboard.setFocusable(true);
        btn_face.setClickable(true);
        btn_img.setClickable(true);
        chat_keyboard.setClickable(true);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, "音频时间过短", Toast.LENGTH_SHORT).show();
        } else if (isCanceled) {
            isCanceled = false;
        } else if (recorder.getTimeInterval() < 62) {
            sendVoice(recorder.getFilePath(), recorder.getTimeInterval());
        } else {
            Toast.makeText(this, "音频格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears INSTANCE only while it still points to this screen, so a newer chat screen keeps
        // its reference.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * 准备表情
     */
    private void prepareEmoticon() {
        if (emoticonPanel == null) {
            return;
        }
        for (int line = 0; line < 5; line++) {
            LinearLayout container = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            container.setLayoutParams(layoutParams);

            for (int column = 1; column < 8; column++) {
                try {
                    AssetManager am = getAssets();
                    final int idx = line * 7 + column;
                    InputStream is = am.open(String.format("emoticon/%d.png", idx));
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    Matrix matrix = new Matrix();
                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    matrix.postScale(1.5f, 1.5f);
                    final Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    ImageView image = new ImageView(this);
                    image.setImageBitmap(resizeBmp);
                    image.setLayoutParams(lp);
                    container.addView(image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Tapping appends the emoticon's text from emoticonData at idx minus
                            // 1, covered by an ImageSpan of the scaled bitmap. The input shows the
                            // picture, but the text is what gets sent.
                            String test = EmticonUtil.emoticonData[idx - 1];

                            SpannableString ss = new SpannableString(EmticonUtil.emoticonData[idx - 1]);
                            ImageSpan span = new ImageSpan(ChatActivity.this, resizeBmp, ImageSpan.ALIGN_BASELINE);
                            ss.setSpan(span, 0, test.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            et_sendmessage.append(ss);
                        }
                    });
                    // The stream is closed only when decoding and view setup finish without an
                    // IOException.
                    is.close();
                } catch (IOException ex) {
                    // skip
                }
            }

            emoticonPanel.addView(container);
        }//END for
        isEmoticonReady = true;
    }

    /**
     * 拍照发送图片
     */
    public void sendPhoto() {
        // Works only when some app can handle image capture. The photo goes to a timestamp-named
        // .png in external storage, passed to the camera as a FileProvider7 Uri.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
            File file = new File(Environment.getExternalStorageDirectory(), format.format(new Date()) + ".png");
            filePath = file.getAbsolutePath();
            fileUri = FileProvider7.getUriForFile(this, file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    private Uri fileUri;

    public void sendImage() {
        // Only opens the camera/gallery popup. Sending happens later, through onActivityResult
        // after the preview.
        showGenderPopwindow();
    }

    private void showImagePreview(String path) {
        // The preview screen sends back "path" and "isOri", which onActivityResult reads.
        if (path == null) return;
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results preview the file set up in sendPhoto, and gallery results preview the
        // path resolved from the returned Uri. Once the preview is confirmed, the image is sent
        // only if the file exists, is non-empty and is at most 10 * 1024 * 1024 = 10485760 bytes.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (filePath != null) {
                    showImagePreview(filePath);
                }
            }

        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK && data != null) {
                String path = FileUtil.getFilePath(this, data.getData());
                showImagePreview(path);
            }

        } else if (requestCode == FILE_CODE) {

        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, "\u6587\u4ef6\u8fc7\u5927\uff0c\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    } else {
                        sendImage(path, isOri);
                    }
                } else {
                    Toast.makeText(this, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private boolean isImagePermissionOK() {
        PermissionChecker checker = new PermissionChecker(this);
        // Below API 23 permissions are granted at install time, so there is no runtime check.
        if (Build.VERSION.SDK_INT < 23 || checker.checkPermission()) {
            return true;
        }
        return false;
    }

    private boolean isPermissionOK() {
        VoicePermissionChecker checker = new VoicePermissionChecker(this);
        // Same rule as the image check, using the voice permission checker.
        if (Build.VERSION.SDK_INT < 23 || checker.checkPermission()) {
            return true;
        }
        return false;
    }

    private CustomPopWindow mCustomPopWindow;

    public void showGenderPopwindow() {
        //加载布局
        View bottomView = LayoutInflater.from(this).inflate(R.layout.view_pop_image, null);
        //处理逻辑
        handleMessage(bottomView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(bottomView)
                .setAnimationStyle(R.style.pop_up_window_anim)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
    }

    private void handleMessage(View contentView) {
        // Every button first dismisses the popup. The camera id starts a capture, and the location
        // id opens an image picker for IMAGE_STORE. The cancel button only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.edit_camera:
                        sendPhoto();

                        break;
                    case R.id.edit_location:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, IMAGE_STORE);
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.edit_camera).setOnClickListener(listener);
        contentView.findViewById(R.id.edit_location).setOnClickListener(listener);
        contentView.findViewById(R.id.w_out_cancel).setOnClickListener(listener);
    }
}
