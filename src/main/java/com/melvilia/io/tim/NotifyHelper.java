/*
 * Builds and posts status-bar notifications for incoming instant messages and friend events, and
 * plays a throttled vibration and tone. The singleton must be configured once through init with a
 * Context before any send path runs, because the managers, package name and digest strings loaded
 * there are used without checks afterwards. onNewMessage counts messages and distinct senders
 * while the app is in the background and picks the last message. Unless that sender's chat is
 * open, it hands off to a builder that also sets a badge count or to sendNotification, which uses
 * createNotification. resetIM and removeFromUser shrink that state and cancel the background
 * notification.
 */
package com.melvilia.io.tim;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.melvilia.io.R;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.xf.util.ActivityStack;
import com.melvilia.io.xf.util.ForegroundUtil;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.ThreadPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NotifyHelper {
    private static NotifyHelper mInstance;
    private Context mContext;
    //通知ID
    private static final int BACKGROUNDNOTIFYID_IM = 201781;
    /**
     * Posting again under the background ID replaces the earlier notification instead of adding
     * one; this foreground ID is cancelled right after each post.
     */
    private static final int FOREGROUNDNOTIFYID_IM = 201782;

    /**
     * Every ID stored here is cancelled by cancelByForegroundNotifyCall.
     */
    private Map<String, Integer> call_foregroundNotifyIDs = new HashMap<>();

    /**
     * getMessageDigest reads indexes 0 to 6, and the send methods format index 7 with one argument
     * and index 8 with two, so the resource array needs at least nine entries.
     */
    private String[] msgDigests;

    private NotificationManager notificationManager = null;

    private Ringtone ringtone = null;

    /**
     * Both start enabled and are checked separately in viberateAndPlayTone.
     */
    private boolean isRing = true, isVibrate = true;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private String packageName;

    /**
     * These hold the distinct senders and total message count gathered in the background; one
     * sender selects the single-chat digest and target, more than one the multi-sender digest.
     */
    private HashSet<String> fromUsers = new HashSet<String>();
    private int notificationNum = 0;

    public static synchronized NotifyHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyHelper();
        }
        return mInstance;
    }

    private NotifyHelper() {
    }

    /**
     * Set by the first init, so later calls keep the first Context and system services.
     */
    private boolean once;

    public NotifyHelper init(Context context) {
        if (once) {
            return this;
        }
        once = true;
        mContext = context;

        msgDigests = mInstance.mContext.getResources().getStringArray(R.array.im_msg);
        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        packageName = mContext.getApplicationInfo().packageName;

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        return this;
    }

    /**
     * After this, the next background message starts again from a count of one and a single
     * sender.
     */
    public void resetIM() {
        notificationNum = 0;
        fromUsers.clear();
        cancelByBackgroundNotifyIM();
    }

    public void cancelByBackgroundNotifyIM() {
        if (notificationManager != null) {
            notificationManager.cancel(BACKGROUNDNOTIFYID_IM);
        }
    }

    public void cancelByForegroundNotifyCall() {
        if (notificationManager != null) {
            for (String key : call_foregroundNotifyIDs.keySet()) {
                notificationManager.cancel(call_foregroundNotifyIDs.get(key));
            }
        }
    }

    /**
     * Time of the last alert attempt; alerts closer than 1000 ms to it are dropped.
     */
    private long lastNotifiyTime;

    private void viberateAndPlayTone() {
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            return;
        }
        try {
            // The timestamp is updated before the silent-mode check, so an alert in silent mode
            // still starts the one-second window.
            lastNotifiyTime = System.currentTimeMillis();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            if (isVibrate) {
                // Pattern in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120; repeat
                // index -1 plays it once.
                long[] pattern = {0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }
            if (isRing) {
                // The ringtone is looked up once and cached; if none is available the method
                // returns without sound, and the lookup runs again on the next call.
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(mContext, notificationUri);
                    if (ringtone == null) {
                        return;
                    }
                }

                // Checking isPlaying first keeps a tone that is still sounding from an earlier
                // message from being restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();

                    // Samsung devices may keep ringing, so stop the tone after 3 seconds
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("通知栏-viberateAndPlayTone-e>", e);
        }
    }

    /**
     * When the last sender is removed, the background notification is cancelled; notificationNum
     * is left as it is.
     */
    public void removeFromUser(String user) {
        if (fromUsers.contains(user)) {
            fromUsers.remove(user);
            if (fromUsers.size() == 0 && notificationManager != null) {
                notificationManager.cancel(BACKGROUNDNOTIFYID_IM);
            }
        }
    }

    /**
     * Nothing happens when notifications are off in settings. The chat check here depends only on
     * foreground state, so a notification is sent only in the background, while the vibration and
     * tone run in either case.
     */
    public synchronized void onFriendNewMessage(String identifier) {
        if (!IMData.getInstance().getSettingNotify()) {
            return;
        }
        boolean isBackground = !ForegroundUtil.get().isForeground();
        boolean isCurChat = isBackground ? false : true;
        if (!isCurChat) {
            sendFriendNotification(identifier, isBackground);
        }
        viberateAndPlayTone();
    }

    /**
     * The list must be non-empty, since the last message is read by index; notifications off in
     * settings skip everything, including counting.
     */
    public synchronized void onNewMessage(List<TIMMessage> msgs) {
        if (!IMData.getInstance().getSettingNotify()) {
            return;
        }
        boolean isBackground = !ForegroundUtil.get().isForeground();
        // Example: three background messages from senders A and B raise notificationNum by 3 and
        // leave fromUsers as {A, B}, which later selects the multi-sender digest.
        if (isBackground) {
            for (TIMMessage item : msgs) {
                notificationNum++;
                fromUsers.add(item.getSender());
            }
        }

        String identifier = msgs.get(msgs.size() - 1).getSender();
        // The message counts as the current chat only in the foreground, when a chat screen
        // instance exists and its identifier equals the last sender; every other case posts a
        // notification.
        boolean isCurChat = isBackground ? false : (identifier == "" ? false : (ChatActivity.INSTANCE == null ? false : (ChatActivity.INSTANCE.identifier.equals(identifier) ? true : false)));
        if (!isCurChat) {
            // The manufacturer check, ignoring case, sends matching devices to the builder that
            // also sets a badge count; all others go to sendNotification.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                sendXiaomiNotification(msgs.get(msgs.size() - 1), isBackground);
            } else {
                sendNotification(msgs.get(msgs.size() - 1), isBackground);
            }
        }
        viberateAndPlayTone();
        Log.d("aasdasdasd", "onNewMessage: 1");


    }

    /**
     * Image, Sound, Location, Video, File, Face and Custom map to indexes 0 to 6 in that order;
     * Text and any other type yield an empty string.
     */
    public String getMessageDigest(TIMElemType elem) {
        String user = "";
        if (elem == TIMElemType.Image)
            user = msgDigests[0];
        else if (elem == TIMElemType.Sound)
            user = msgDigests[1];
        else if (elem == TIMElemType.Location)
            user = msgDigests[2];
        else if (elem == TIMElemType.Video)
            user = msgDigests[3];
        else if (elem == TIMElemType.File)
            user = msgDigests[4];
        else if (elem == TIMElemType.Face)
            user = msgDigests[5];
        else if (elem == TIMElemType.Custom)
            user = msgDigests[6];
        return user;
    }

    /**
     * 发送好友邀请通知
     */
    protected void sendFriendNotification(String identifier, boolean isBackground) {
        String title = mContext.getString(R.string.app_name);

        Activity lastActivity = ActivityStack.getLastActivity();

        // The tap opens the launch intent when no activity is on the stack, otherwise the index
        // screen; the identifier is passed as the ticker and the body text is fixed.
        Intent newIntent = lastActivity == null ? mContext.getPackageManager().getLaunchIntentForPackage(packageName) : new Intent(mContext, IndexActivity.class);
        Notification notification = createNotification(newIntent, title, "哇哦恭喜~你又一个新的", identifier);

        // In the foreground the notification is posted and cancelled at once, so no entry stays in
        // the shade.
        if (isBackground) {
            notificationManager.notify(BACKGROUNDNOTIFYID_IM, notification);
        } else {
            notificationManager.notify(FOREGROUNDNOTIFYID_IM, notification);
            notificationManager.cancel(FOREGROUNDNOTIFYID_IM);
        }
    }

    /**
     * 发送未读消息通知
     */
    protected void sendXiaomiNotification(TIMMessage msg, boolean isBackground) {
        // Content and tap target are chosen as in sendNotification, but the platform builder is
        // used so that a badge field can be set, and the result is posted only in the background.
        try {
            String digest = "";
            TIMElem elem = msg.getElement(0);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text || type == TIMElemType.Face) {
                digest = IMManager.getFaceStr(msg, true);
            } else if (type == TIMElemType.Custom) {
                digest = "我们匹配成功啦，谢谢你也喜欢了我！让我们开始聊天吧";
            } else {
                digest = getMessageDigest(type);
            }

            // When the contact lookup returns the sender ID itself, the name falls back to the
            // profile nickname, or to empty if there is none.
            String name = IMData.getInstance().getContactName(msg.getSender());
            if (name.equals(msg.getSender())) {
                name = "";
                if (msg.getSenderProfile() != null
                        && !TextUtils.isEmpty(msg.getSenderProfile().getNickName())) {
                    name = msg.getSenderProfile().getNickName();
                }
            }
            String ticker = TextUtils.isEmpty(name) ? String.format(
                    mContext.getString(R.string.im_def_newmsg),
                    mContext.getString(R.string.im_def_newmsg))
                    : (name + ": " + digest);

            String title = mContext.getString(R.string.app_name);
            Intent intent = null;

            Activity lastActivity = ActivityStack.getLastActivity();
            if (lastActivity == null) {
                intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            }

            // With several senders the tap opens the launch intent or the index screen. With one
            // sender it opens the chat screen with the extras identifier, type (1 for one-to-one,
            // 2 for group) and title.
            int size = fromUsers.size();
            if (size > 1) {
                digest = String.format(msgDigests[8], size, notificationNum);
                intent = (intent == null) ? new Intent(mContext, IndexActivity.class) : intent;
            } else {
                TIMConversation conv = msg.getConversation();
                intent = new Intent(mContext, ChatActivity.class);
                if (null != conv) {
                    if (conv.getType() == TIMConversationType.C2C) {
                        intent.putExtra("identifier", msg.getSender());
                        intent.putExtra("type", 1);
                        if (!TextUtils.isEmpty(name)) {
                            intent.putExtra("title", name);
                        } else {
                            intent.putExtra("title", "");
                        }
                    } else if (conv.getType() == TIMConversationType.Group) {
                        intent.putExtra("identifier", conv.getPeer());
                        intent.putExtra("type", 2);
                        String group = IMData.getInstance().getGroupName(conv.getPeer());
                        // A group name equal to the group ID is treated as no name, so an empty
                        // title is sent.
                        group = group.equals(conv.getPeer()) ? "" : group;
                        intent.putExtra("title", group);
                    }
                }
                title = TextUtils.isEmpty(name) ? mContext.getString(R.string.app_name) : name;
                if (notificationNum != 1) {
                    digest = String.format(msgDigests[7], notificationNum);
                }
            }

            NotificationManager nm = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing the background ID as the request code with FLAG_UPDATE_CURRENT replaces the
            // pending intent's extras with the newest message's target.
            PendingIntent pendingintent = PendingIntent.getActivity(mContext, BACKGROUNDNOTIFYID_IM,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setContentTitle(title)
                    .setContentText(digest)
                    .setSmallIcon(R.mipmap.ic_launcher);
            builder.setPriority(Notification.PRIORITY_DEFAULT);

            builder.setContentIntent(pendingintent);
            builder.setTicker(ticker);
            builder.setAutoCancel(true);
            Notification notification = builder.build();

            // The unread total from the conversation manager becomes the badge count.
            int unreader = (int) ConversationDataManager.getInstance()
                    .getUnReaderNum();

            // MIUI badge count, set through reflection
            try {
                // The field and method are found by name at runtime; where they are absent, the
                // exception is printed and the notification is still posted without a badge.
                Field field = notification.getClass().getDeclaredField("extraNotification");

                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass()
                        .getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, unreader);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isBackground) {
                nm.notify(BACKGROUNDNOTIFYID_IM, notification);
            }
        } catch (Exception e) {
            LogUtil.e("腾讯IM-通知栏-sendNotification-e>", e);
        }
    }

    /**
     * 发送未读消息通知
     */
    protected void sendNotification(TIMMessage msg, boolean isBackground) {
        // The digest comes from the first element: text and face elements go through
        // IMManager.getFaceStr, custom elements get a fixed match text, and other types use
        // getMessageDigest.
        try {
            String digest = "";
            TIMElem elem = msg.getElement(0);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text || type == TIMElemType.Face) {
                digest = IMManager.getFaceStr(msg, true);
            } else if (type == TIMElemType.Custom) {
                digest = "我们匹配成功啦，谢谢你也喜欢了我！让我们开始聊天吧";
            } else {
                digest = getMessageDigest(type);
            }

            String name = IMData.getInstance().getContactName(msg.getSender());
            if (name.equals(msg.getSender())) {
                name = "";
                if (msg.getSenderProfile() != null
                        && !TextUtils.isEmpty(msg.getSenderProfile().getNickName())) {
                    name = msg.getSenderProfile().getNickName();
                }
            }
            // The ticker shows "name: digest" when a name is known, otherwise the default
            // new-message string.
            String ticker = TextUtils.isEmpty(name) ? String.format(
                    mContext.getString(R.string.im_def_newmsg),
                    mContext.getString(R.string.im_def_newmsg))
                    : (name + ": " + digest);

            String title = mContext.getString(R.string.app_name);
            Intent intent = null;

            Activity lastActivity = ActivityStack.getLastActivity();
            if (lastActivity == null) {
                intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            }

            int size = fromUsers.size();
            if (size > 1) {
                // msgDigests[8] takes the sender count and then the message count, for example 2
                // and 5 for five messages from two senders.
                digest = String.format(msgDigests[8], size, notificationNum);
                intent = (intent == null) ? new Intent(mContext, IndexActivity.class) : intent;
            } else {
                TIMConversation conv = msg.getConversation();
                intent = new Intent(mContext, ChatActivity.class);
                if (null != conv) {
                    if (conv.getType() == TIMConversationType.C2C) {
                        intent.putExtra("identifier", msg.getSender());
                        intent.putExtra("type", 1);
                        if (!TextUtils.isEmpty(name)) {
                            intent.putExtra("title", name);
                        } else {
                            intent.putExtra("title", "");
                        }
                    } else if (conv.getType() == TIMConversationType.Group) {
                        intent.putExtra("identifier", conv.getPeer());
                        intent.putExtra("type", 2);
                        String group = IMData.getInstance().getGroupName(conv.getPeer());
                        group = group.equals(conv.getPeer()) ? "" : group;
                        intent.putExtra("title", group);
                    }
                }
                title = TextUtils.isEmpty(name) ? mContext.getString(R.string.app_name) : name;
                // A count of 1 keeps the message digest; any other count, for example 4, shows the
                // count format instead, and so does 0 when nothing was counted because the app was
                // in the foreground.
                if (notificationNum != 1) {
                    digest = String.format(msgDigests[7], notificationNum);
                }
            }

            // Any exception while building or posting is logged, and the message then gets no
            // notification.
            Notification notification = createNotification(intent, title, digest, ticker);

            if (isBackground) {
                notificationManager.notify(BACKGROUNDNOTIFYID_IM, notification);
            } else {
                notificationManager.notify(FOREGROUNDNOTIFYID_IM, notification);
                notificationManager.cancel(FOREGROUNDNOTIFYID_IM);
            }
        } catch (Exception e) {
            LogUtil.e("腾讯IM-通知栏-sendNotification-e>", e);
        }
    }

    /**
     * Builds an auto-cancelling, default-priority notification stamped with the current time.
     * Every call shares the background request code, so a newer pending intent updates the extras
     * of the previous one rather than adding another.
     */
    private Notification createNotification(Intent newIntent, String title, String digest, String ticker) {
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, BACKGROUNDNOTIFYID_IM,
                newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setTicker(ticker);
        builder.setContentText(digest);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder.build();
    }
}
