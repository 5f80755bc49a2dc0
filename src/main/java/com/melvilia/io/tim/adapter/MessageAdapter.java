/*
 * Binds chat entities to list rows for a one-to-one or group conversation. The constructor
 * registers one view delegate per message kind and direction, and most of them receive this
 * adapter so they can call back into its public handlers for text, match, sound, image and custom
 * rows. Each handler first runs the shared setup for timestamp, avatar and sender name, then binds
 * its own content. One copy/delete popup is built on the first long press and reused, with its
 * target position and copied text kept in adapter fields. Delete, avatar taps and resend are
 * forwarded to the owner's Callback, while voice, image and matched-user data load asynchronously
 * and write to views when they arrive.
 */
package com.melvilia.io.tim.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.tim.util.Common;
import com.melvilia.io.ui.index.GlideRoundTransform;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.ui.tim.ChatEvent;
import com.melvilia.io.ui.tim.ImageViewActivity;
import com.melvilia.io.ui.tim.MediaUtil;
import com.melvilia.io.ui.tim.SpannableUtil;
import com.melvilia.io.ui.tim.VoicePermissionChecker;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.MLImageView;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.abslistview.MultiItemTypeAdapter;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.util.DateUtil;
import com.melvilia.io.xf.util.FileUtil;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.SpannableCommon;
import com.melvilia.io.xf.widget.CircleImageView;
import com.melvilia.io.xf.widget.QuickPopup;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends MultiItemTypeAdapter<ChatEntity> {
    private Callback callback;
    /**
     * Conversation mode from the owner: 1 picks a C2C conversation and hides sender names on
     * received rows; 2 shows nicknames; every value other than 1 is treated as a group
     * conversation in getConversation.
     */
    private int type;


    /**
     * The constructor casts the given Context to BaseActivity, so any other Context fails with
     * ClassCastException.
     */
    private BaseActivity mContext;
    /**
     * Popup size in pixels, converted from dp on the first long press; zero means it has not been
     * computed yet.
     */
    private int popHeight;
    private int copyAndDeletePopWidht;
    private QuickPopup mCopyAndDeletePop;
    /**
     * Row targeted by the popup's delete button. The popup's listeners are created once, so they
     * read this field at click time rather than capturing a position.
     */
    private int mDeletePosition;
    private ClipboardManager mClipboard;
    /**
     * Text of the last long-pressed bubble, written on long press and put on the clipboard when
     * copy is tapped.
     */
    public String copyContent;
    /**
     * Peer account or group id; it selects the conversation, goes into the matched-user request,
     * and forms part of each voice file name.
     */
    String identifier = null;
    /**
     * Shared by every image row, so only one original-image download runs at a time across the
     * whole adapter; taps during a download are ignored.
     */
    private boolean isDownloading;

    public MessageAdapter(Context context, String mIdentifier, TIMConversation mConversation, int type, List<ChatEntity> datas, Callback callback) {
        super(context, datas);
        this.mContext = (BaseActivity) context;
        this.callback = callback;
        this.type = type;
        this.identifier=mIdentifier;
        // Clipboard service fetched once and reused by the copy button.
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        addItemViewDelegate(new TextMessageRecvDelegate(this,mContext, callback));
        addItemViewDelegate(new TextMessageSendDelegate(this,mContext, callback));
        addItemViewDelegate(new MatchMessageRecvDelegate(this,mContext, callback));
        addItemViewDelegate(new SoundMessageRecvDelegate(this,mContext, callback));
        addItemViewDelegate(new SoundMessageSendDelegate(this,mContext, callback));
        addItemViewDelegate(new ImageMessageRecvDelegate(this,mContext, callback));
        addItemViewDelegate(new ImageMessageSendDelegate(this,mContext, callback));
        addItemViewDelegate(new CustomMessageRecvDelegate(this,mContext, callback));
        // Registered last and, unlike the other delegates, not handed this adapter, so it cannot
        // call the handlers below.
        addItemViewDelegate(new OtherMessageDelegate(mContext, callback));
    }

    /**
     * Match entries carry no IM message to ask, so the type is checked first and they always count
     * as received; every other entry reports the IM message's own isSelf flag.
     */
    public static boolean isSelf(ChatEntity data) {
        if (data.getType() == ChatEntity.Type.TYPE_MATCH) return false;
        Log.d("warntest", "isSelf: "+data.getMessage().isSelf());

        return data.getMessage().isSelf();
    }

    //初始化复制以及删除消息弹窗弹窗
    private void initPopByCopyAndDelete(View v, int position) {
        // Stored before the popup is shown so the shared delete listener acts on this row.
        mDeletePosition = position;
        if (copyAndDeletePopWidht == 0)
            copyAndDeletePopWidht = Common.dp2px(90);
        if (popHeight == 0)
            popHeight = Common.dp2px(35);
        // Built and inflated only once; later long presses reuse the same content view and only
        // move it.
        if (mCopyAndDeletePop == null) {
            mCopyAndDeletePop = new QuickPopup(mContext);
            mCopyAndDeletePop.setHeight(popHeight);
            mCopyAndDeletePop.setWidth(copyAndDeletePopWidht);
            mCopyAndDeletePop.setViewListener(new QuickPopup.PopListener() {
                @Override
                public View createContentView() {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_msg_onlong_click, null);
                    view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCopyAndDeletePop.cancel();
                            mClipboard.setText(copyContent);
                        }
                    });
                    view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCopyAndDeletePop.cancel();
                            // The entity is looked up at click time from the stored position, so
                            // it reflects the current data list.
                            if (callback != null)
                                callback.delete(getItem(mDeletePosition), mDeletePosition);
                        }
                    });
                    return view;
                }

            });
            mCopyAndDeletePop.create();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Centres the popup horizontally over the bubble and puts its bottom edge on the bubble's
        // top. Example: bubble at x=100, width 300 px, popup width 270 px (90 dp at density 3)
        // gives x = 100 + (300 - 270) / 2 = 115 and y = top - 105.
        mCopyAndDeletePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (int) ((v.getWidth() - copyAndDeletePopWidht) / 2f), location[1] - popHeight);
    }

    /**
     * Custom entries return at once, so they get no timestamp, avatar or name binding. A timestamp
     * is shown on the first row, or when Common.isCloseEnough says this row's time is not close to
     * the previous row's time.
     */
    private void handlerCommon(final ChatEntity data, final int position, ViewHolder holder) {
        if (data.getType() == ChatEntity.Type.TYPE_CUSTOM) return;
        View v = holder.getView(R.id.tv_timestamp);

        // Hidden first so a recycled row does not keep a timestamp from its earlier binding; only
        // the branches below make it visible again.
        v.setVisibility(View.GONE);
        if (v != null) {
            long currTime = getTimestamp(data);
            if (position == 0) {
                ((TextView) v).setText(DateUtil.getTimestampString(new Date(DateUtil.timestampToMillisecond(currTime))));
                v.setVisibility(View.VISIBLE);
            } else {
                // The previous row's time comes from getTimestamp, which gives 0 for a null
                // entity.
                ChatEntity previousData = getItem(position - 1);
                long previousTime = getTimestamp(previousData);
                if (previousData == null || !Common.isCloseEnough(currTime, previousTime)) {
                    ((TextView) v).setText(DateUtil.getTimestampString(new Date(DateUtil.timestampToMillisecond(currTime))));
                    v.setVisibility(View.VISIBLE);
                }
            }
        }


        CircleImageView iv_faceimg = (CircleImageView) holder.getView(R.id.iv_userhead);
        String url = "";

        boolean isSelf = data.getType() == ChatEntity.Type.TYPE_MATCH ? false : data.getMessage().isSelf();
        if (isSelf) {
            url = UserData.getHead(true);
        } else {
            // When the open ChatActivity is of type 1, every received row uses the friend avatar
            // URL stored on that static instance; otherwise the entity's own header is used.
            if (ChatActivity.INSTANCE!=null&&ChatActivity.INSTANCE.type == 1) {
                url = ChatActivity.INSTANCE.friendFaceurl;
            } else {
                if (!TextUtils.isEmpty(data.getHeader())) url = data.getHeader();
            }
        }
        // An empty URL falls back to the default icon, which also replaces whatever image a
        // recycled row still showed.
        if (!TextUtils.isEmpty(url)) {
            com.melvilia.io.xf.Common.circle(getContext(), url, iv_faceimg);
        } else {
            iv_faceimg.setImageResource(R.mipmap.icon_user_def);
        }

        iv_faceimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.detail(data, position);
            }
        });
        // Names are handled only on received rows: mode 1 hides the name except on match rows,
        // mode 2 shows the nickname, and other modes leave the view unchanged.
        if (!isSelf(data)) {
            if (type == 1) {
                if (data.getType() != ChatEntity.Type.TYPE_MATCH) holder.setVisible(R.id.tv_name, false);
            } else if (type == 2) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(data.getNickname());
                tv_name.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Match entries keep their time as a string under the "timestamp" param. Missing or empty
     * values fall back to a fixed constant, and a non-numeric value throws NumberFormatException.
     * All other entries use the IM message's timestamp.
     */
    private long getTimestamp(ChatEntity data) {
        if (data == null) return 0;
        long currTime = 0;
        if (data.getType() == ChatEntity.Type.TYPE_MATCH) {
            String mathchTime = data.getParams().get("timestamp");
            if (mathchTime == null || mathchTime.equals("")) {
                currTime = 1514736000;
            } else {
                currTime = Long.parseLong(data.getParams().get("timestamp"));
            }
        } else {
            currTime = data.getMessage().timestamp();
        }
        return currTime;
    }


    //发送消息状态的处理
    public void handlerSendMessageStatus(final ChatEntity data, ViewHolder holder) {
        // Maps send status onto the two views. Success and Invalid hide both, failure shows only
        // the status icon, and Sending shows only the spinner. Any other status leaves both views
        // as they were.
        if (data.getMessage().status() == TIMMessageStatus.SendSucc) {
            holder.setVisible(R.id.pb_loading, false);
            holder.setVisible(R.id.iv_msg_status, false);
        }else   if (data.getMessage().status() == TIMMessageStatus.SendFail) {
            holder.setVisible(R.id.pb_loading, false);
            holder.setVisible(R.id.iv_msg_status, true);
        } else if (data.getMessage().status() == TIMMessageStatus.Sending) {
            holder.setVisible(R.id.pb_loading, true);
            holder.setVisible(R.id.iv_msg_status, false);
        } else if (data.getMessage().status() == TIMMessageStatus.Invalid) {
            holder.setVisible(R.id.pb_loading, false);
            holder.setVisible(R.id.iv_msg_status, false);
        }
    }

    /**
     * The retry listener is attached only while the status icon is visible, so this must run after
     * handlerSendMessageStatus has set that visibility for the same row.
     */
    public void resend(final ChatEntity message, final int position, ViewHolder holder) {
        View v = holder.getView(R.id.iv_msg_status);

            if (v != null&&v.getVisibility()==View.VISIBLE) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null)
                            callback.resend(message, position);
                    }
                });
            }
    }


    public void handlerTextMessage(final ChatEntity data, final int position, ViewHolder holder) {
        handlerCommon(data, position, holder);
        data.setPosition(position);

        // Message text in the form IMManager.getFaceStr returns; spannableFace then turns it into
        // a spannable with face images. Null or empty content clears the view so recycled rows
        // show no stale text.
        final String content = IMManager.getFaceStr(data.getMessage(), false);
        ViewGroup vg_chatcontent = (ViewGroup) holder.getView(R.id.vg_chatcontent);

        final TextView tv = ((TextView) holder.getView(R.id.tv_chatcontent));
        if (content != null && !content.equals("")) {
            tv.setText(new SpannableUtil().spannableFace(mContext, content), TextView.BufferType.SPANNABLE);
        } else {
            tv.setText("");
        }

        vg_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the text as currently shown in the TextView, read at the moment of the
                // long press.
                copyContent = tv.getText().toString();
                initPopByCopyAndDelete(vg_chatcontent, position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // Runs after the text is set, so it acts on the final bubble content.
        SpannableCommon.setSpannableContent(mContext, tv);
    }

    public void handlerMatchMessage(ChatEntity data, final int position, ViewHolder holder) {
        handlerCommon(data, position, holder);
        data.setPosition(position);
        ViewGroup vg_chatcontent = (ViewGroup) holder.getView(R.id.vg_chatcontent);
        TextView myMatchingTitle = ((TextView) holder.getView(R.id.tv_chatcontent));
        myMatchingTitle.setSelected(true);
        String name = data.getNickname();
        if (TextUtils.isEmpty(name)) {
            // A fixed placeholder is shown when the nickname is empty.
            myMatchingTitle.setText("无名");
        } else {
            myMatchingTitle.setText(name);
        }
        data.getHeader();

        final ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture only posts ChatEvent(1) on the default EventBus; a
                // subscriber decides what happens.
                EventBus.getDefault().post(new ChatEvent(1));
            }
        });
        HttpParams params = new HttpParams();
        // The account filter is added only when an identifier exists; without it the request goes
        // out with no im_accounts param.
        if (identifier!=null){
            params.put("im_accounts", identifier, new boolean[0]);
        }
        // A fresh request is sent every time a match row is bound. The response writes into views
        // looked up from the holder when it arrives.
        ApiUtils.getMatchingUserInfo(params, new JsonCallback<LzyResponse<MatchBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<MatchBean>> response) {
                MatchBean content = response.body().data;
                ImageView sex_img = (ImageView) holder.getView(R.id.user_gender);
                ImageView sex_bg_img = (ImageView) holder.getView(R.id.user_gender_bg);
                TextView user_age = (TextView) holder.getView(R.id.user_age);
                TextView user_distance = (TextView) holder.getView(R.id.user_far);
                // An empty age shows as zero. An empty distance shows a fixed unknown label, one
                // exact phrase is shown as-is, and any other value gets a prefix.
                user_age.setText(TextUtils.isEmpty(content.user_age)?"0岁":content.user_age+"岁");
                if(TextUtils.isEmpty(content.distance)){
                    user_distance.setText("未知");
                }else if(content.distance.equals("就在你身边啦")){
                    user_distance.setText(content.distance);
                }else{
                    user_distance.setText("距离你"+content.distance);
                }

                // Sex code "1" and "2" pick the two icon pairs. Any other value, including null,
                // hides both icons.
                if ("1".equals(content.user_sex)) {
                    sex_img.setVisibility(View.VISIBLE);
                    sex_bg_img.setVisibility(View.VISIBLE);
                    sex_img.setImageResource(R.mipmap.ic_gender_man);
                    sex_bg_img.setImageResource(R.mipmap.ic_gender_man_bg);
                } else if ("2".equals(content.user_sex)) {
                    sex_img.setVisibility(View.VISIBLE);
                    sex_bg_img.setVisibility(View.VISIBLE);
                    sex_bg_img.setImageResource(R.mipmap.ic_gender_woman_bg);
                    sex_img.setImageResource(R.mipmap.ic_gender_woman);
                }else{
                    sex_img.setVisibility(View.GONE);
                    sex_bg_img.setVisibility(View.GONE);
                }
                // Uses the first selfie URL when it is not null, otherwise the head URL. Both are
                // loaded centre-cropped with rounded corners of radius 15 and an error
                // placeholder. Loading is skipped once the activity is destroyed, because Glide
                // rejects a destroyed activity.
                if(content.selfie_one.photo_url!=null){

                    if(mContext!=null&&!mContext.isDestroyed()){
                        GlideApp.with(mContext)
                                .load(content.selfie_one.photo_url)
                                .centerCrop()
                                .error(R.mipmap.error_imgs)
                                .transform(new GlideRoundTransform(mContext, 15))
                                .into(iv);
                    }
                }else{
                    if(mContext!=null&&!mContext.isDestroyed()){
                        GlideApp.with(mContext)
                                .load(content.head_url)
                                .centerCrop()
                                .error(R.mipmap.error_imgs)
                                .transform(new GlideRoundTransform(mContext, 15))
                                .into(iv);
                    }
                }
            }

            // Failures are ignored, so the views keep whatever they showed before.
            @Override
            public void onError(Response<LzyResponse<MatchBean>> response) {

            }
        });



    }

    public void handlerSoundMessage(final ChatEntity message, final int position, ViewHolder holder) {
        handlerCommon(message, position, holder);
        message.setPosition(position);
        Log.d("sadfasdf", "handlerVoiceMessage: "+position);

        ViewGroup layout=(ViewGroup) holder.getView(R.id.vg_chatcontent);
        TextView tv_vioce_time = (TextView) holder.getView(R.id.tv_vioce_time);
        ImageView vioce = (ImageView) holder.getView(R.id.voice_img);
        ImageView vioce2 = (ImageView) holder.getView(R.id.voice_img2);
        ImageView vioce_played = (ImageView) holder.getView(R.id.vioce_played);
        final boolean isSelf = isSelf(message);
        // Assumes the message's first element is a sound element; any other element type fails
        // this cast.
        TIMSoundElem elem = (TIMSoundElem) message.getMessage().getElement(0);
        // With a zero duration the label and margins are left untouched. Otherwise the bubble
        // widens with length: the icon gets 22 + 3 × duration dp on the side away from the sender.
        // Example: 10 s gives 52 dp before dip2px.
        if (elem.getDuration() != 0){
            tv_vioce_time.setVisibility(View.VISIBLE);
            tv_vioce_time.setText(elem.getDuration() + "\"");
            if (isSelf){
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vioce.getLayoutParams());
                lp.setMargins(UIUtil.dip2px(mContext, (int) (22 + (elem.getDuration() * 3))),0,UIUtil.dip2px(mContext,5),0);
                vioce.setLayoutParams(lp);
            }else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vioce.getLayoutParams());
                lp.setMargins(UIUtil.dip2px(mContext,5),0,UIUtil.dip2px(mContext, (int) (22 + (elem.getDuration() * 3))),0);
                vioce.setLayoutParams(lp);
            }
        }
        // On received voice messages, a message-ext custom int of 0 marks the message as unheard
        // and shows the dot. playAudio sets it to 1 after a successful download.
        if (!isSelf) {
            if (message.getMessageExt().getCustomInt() == 0) {
                vioce_played.setVisibility(View.VISIBLE);
            } else {
                vioce_played.setVisibility(View.GONE);
            }
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the recording permission check passes. The dot is hidden
                // at once, before the download finishes.
                if (isPermissionOK()) {
                    if (!isSelf)
                        vioce_played.setVisibility(View.GONE);
                    // The stored row position is passed as the date argument, which playAudio uses
                    // in the file name.
                    playAudio(message, elem, message.getPosition(), isSelf(message), vioce, vioce2);
                }
            }
        });
    }

    /**
     * Looks up the conversation again from the SDK each call, using type 1 for C2C and group
     * otherwise, with identifier as the peer or group id.
     */
    private TIMConversation getConversation() {
        if (type==1){
            return  TIMManager.getInstance().getConversation(TIMConversationType.C2C,identifier);
        }else{
            return  TIMManager.getInstance().getConversation(TIMConversationType.Group,identifier);
        }

    }

    //message设置为已读
    private void setReadMessage(TIMMessage message) {
        // Marks the message read in the current conversation; both outcomes are only logged.
        TIMConversationExt conversationExt = new TIMConversationExt(getConversation());
        conversationExt.setReadMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("腾讯IM-设置已读-失败-错误码：" + code + ",消息：" + desc, null);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("腾讯IM-设置已读-成功");
            }
        });
    }

    private void playAudio(final ChatEntity message, TIMSoundElem elem, long date, boolean isSelf, final ImageView iv, ImageView vioce2) {
        FileUtil.createDir(Config.VOICE_STORAGE_DIR);
        // The path joins the voice directory, identifier and row position, so the same
        // conversation and position always map to the same .aac file.
        final String voiceName = Config.VOICE_STORAGE_DIR + identifier + date + ".aac";
        elem.getSoundToFile(voiceName, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // Download errors show the SDK's description text in a toast.
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                message.getMessageExt().setCustomInt(1);

                // The icon's drawable must be an AnimationDrawable, or this cast fails. Playback
                // starts before the animation, and the stop listener is registered afterwards.
                final AnimationDrawable frameAnimation = (AnimationDrawable) iv.getDrawable();
                MediaUtil.getInstance().play(voiceName);
                frameAnimation.start();
                // MediaUtil is a singleton, so each play replaces the listener, and only the
                // latest clip's animation is stopped on onStop.
                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                    @Override
                    public void onStop() {
                        frameAnimation.stop();
                        // Resets the animation to its first frame so the icon shows at rest.
                        frameAnimation.selectDrawable(0);
                    }
                });
            }
        });
    }

    private boolean isPermissionOK() {
        VoicePermissionChecker checker = new VoicePermissionChecker(this.mContext);
        // Runtime permissions do not exist below API 23, so older devices always pass; newer ones
        // defer to VoicePermissionChecker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checker.checkPermission()) {
            return true;
        }
        return false;
    }


    public void handlerImageMessage(final ChatEntity data, final int position, ViewHolder holder) {
        handlerCommon(data, position, holder);
        data.setPosition(position);
        final MLImageView tv_chatimg = (MLImageView) holder.getView(R.id.tv_chatimg);
        final AVLoadingIndicatorView load = (AVLoadingIndicatorView) holder.getView(R.id.pb_loading);
        // Assumes the first element is an image element. Only SendSucc and Sending rows bind an
        // image; other statuses leave the view as it was.
        final TIMImageElem elem = (TIMImageElem) data.getMessage().getElement(0);
        switch (data.getMessage().status()) {
            case SendSucc:
                for (final TIMImage image : elem.getImageList()) {
                    // Thumbnails are cached by uuid. A cached file is shown at once; otherwise it
                    // is downloaded to the cache path and shown when the download succeeds.
                    if (image.getType() == TIMImageType.Thumb) {
                        final String uuid = image.getUuid();

                        if (com.melvilia.io.ui.tim.FileUtil.isCacheFileExist(uuid)) {
                            showThumb(tv_chatimg, uuid);
                        } else {
                            image.getImage(com.melvilia.io.ui.tim.FileUtil.getCacheFilePath(image.getUuid()), new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {

                                }

                                public void onSuccess(byte[] data) {

                                }

                                @Override
                                public void onSuccess() {
                                    showThumb(tv_chatimg, uuid);
                                }
                            });
                        }
                    }

                    // The original-size image is not fetched here; the click handler downloads it
                    // on demand.
                    if (image.getType() == TIMImageType.Original) {
                        image.getUuid();
                        tv_chatimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navToImageview(image, mContext, load);
                            }
                        });
                    }
                }
                break;
            case Sending:
                // Still-sending images are drawn from the local file; a null thumbnail clears the
                // view.
                Bitmap bitmap = getThumb(elem.getPath());
                tv_chatimg.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * A cached original opens ImageViewActivity right away with its uuid as "filename". Otherwise
     * a spinner is shown and the file is downloaded before opening; both the error and success
     * paths clear the spinner and the shared download flag.
     */
    private void navToImageview(TIMImage image, final Context context, final AVLoadingIndicatorView load) {

        if (com.melvilia.io.ui.tim.FileUtil.isCacheFileExist(image.getUuid())) {
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("filename", image.getUuid());
            context.startActivity(intent);
        } else {
            if (!isDownloading) {
                load.setVisibility(View.VISIBLE);
                isDownloading = true;
                image.getImage(com.melvilia.io.ui.tim.FileUtil.getCacheFilePath(image.getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        load.setVisibility(View.GONE);
                        isDownloading = false;
                    }

                    @Override
                    public void onSuccess() {
                        isDownloading = false;
                        load.setVisibility(View.GONE);
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("filename", image.getUuid());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Bounding box, in pixels, that the sending-state thumbnail is sampled down to fit.
     */
    private static final int ROUND_WIDTH = 198;
    private static final int ROUND_HEIGHT = 198;

    //获得图片的缩略图，根据图片的旋转角度调整合适的角度显示
    private Bitmap getThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A missing or undecodable file reports a non-positive size, so null is returned before
        // any pixels are decoded.
        if (width <= 0 || height <= 0) return null;

        int req_width = ROUND_WIDTH;
        int req_height = ROUND_HEIGHT;

        if (width > height) {
            req_height = req_width * height / width;
        } else {
            req_width = req_height * width / height;
        }

        int suqare_size = 1;

        if (height > req_height || width > req_width) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / suqare_size) > req_height
                    && (halfWidth / suqare_size) > req_width) {
                suqare_size *= 2;
            }
        }

        Bitmap bitmap = null;
        try {
            options.inSampleSize = suqare_size;
            options.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) return null;
            ExifInterface exif = new ExifInterface(path);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only 90, 180 and 270 degree tags rotate. Any other tag leaves the matrix as identity.
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.postRotate(270);
                    break;
            }
            // Applies the EXIF rotation with filtering; with an identity matrix the result keeps
            // the decoded size and orientation.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (IOException e) {
            return null;
        }
    }


    private void showThumb(ImageView iv, String filename) {
        // Decodes the cached file at full size, without sampling. A failed decode leaves the
        // view's previous image.
        Bitmap bmp = BitmapFactory.decodeFile(com.melvilia.io.ui.tim.FileUtil.getCacheFilePath(filename));

        if (bmp != null) {
            iv.setImageBitmap(bmp);
        }
    }

    public void handlerCustomMessage(final ChatEntity data, int position, ViewHolder holder) {
        // handlerCommon returns at once for custom entries, so the only effect here is recording
        // the position.
        handlerCommon(data, position, holder);
        data.setPosition(position);
    }

    /**
     * Implemented by the owner: delete comes from the popup, detail from an avatar tap, and resend
     * from the failed-status icon.
     */
    public interface Callback {
        void delete(ChatEntity message, int position);

        void detail(ChatEntity message, int position);

        void resend(ChatEntity message, int position);
    }
}
