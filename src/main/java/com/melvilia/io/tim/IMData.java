/*
 * Holds the logged-in account's IM contacts, conversations and groups in memory. It loads them
 * from the file cache at start and keeps them current from Tencent IM friendship, group and
 * refresh notifications. update() routes each notification to a method that does its work on the
 * ThreadPool. That method changes the shared synchronized lists and copies contact or group names
 * and headers onto matching conversations. It then writes each changed list as JSON under a cache
 * key made from its prefix and the IM key, and posts an IMEvent on EventBus: 1 for friends, 2 for
 * conversations, 3 for groups, 4 for the unread count. A single instance serves the app;
 * addObserver() must be called before notifications arrive, and destroy() saves, clears,
 * unregisters and drops the instance.
 */
package com.melvilia.io.tim;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupAssistant;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxy;
import com.melvilia.io.DJApplication;
import com.melvilia.io.tim.entity.IMContact;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.tim.entity.IMGroup;
import com.melvilia.io.tim.event.FriendshipEvent;
import com.melvilia.io.tim.event.GroupEvent;
import com.melvilia.io.tim.event.RefreshEvent;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.cache.Cache;
import com.melvilia.io.xf.cache.FileCache;
import com.melvilia.io.xf.event.IMEvent;
import com.melvilia.io.xf.event.MatchEvent;
import com.melvilia.io.xf.util.GsonUtil;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

import zensavik.ShortCutUtil;

public class IMData implements Observer {

    /**
     * Each prefix is joined with IMManager.getIMKey(), so every IM account gets its own cache
     * entries, e.g. "imcontact_" followed by the key.
     */
    public static final String KEY_IMCONTACT = "imcontact_";//key
    public static final String KEY_IMCONVERSATION = "imconversaction_";//key
    public static final String KEY_IMGROUP = "imgroup_";//key
    /**
     * Same value as the literal "0" that copyIMConversationsFilterService leaves out.
     */
    public static final String SERVICE_IDENTIFIER = "0";


    public static final String CHATROOM = "ChatRoom";
    public static final String AVCHATROOM = "AVChatRoom";
    public static final String PUBLICGROUP = "Public";
    public static final String PRIVATEGROUP = "Private";


    /**
     * Created lazily under the class lock; destroy() sets it back to null from a pool thread, so
     * the next getInstance() after that builds a fresh object that re-reads the settings from
     * prefs.
     */
    private static IMData mInstance = null;
    public static synchronized IMData getInstance () {
        if (mInstance == null) mInstance = new IMData();
        return mInstance;
    }

    /**
     * The three lists are Collections.synchronizedList wrappers: single calls lock by themselves,
     * but every iteration or sort in this class holds the list's own monitor with a synchronized
     * block, and any new iteration must do the same.
     */
    private List<IMContact> imContacts;
    private List<IMConversation> imConversations;
    private List<IMGroup> imGroups;
    /**
     * Set to true only after getIMFriends has rebuilt the contacts from a non-empty friend list;
     * written on a pool thread, hence volatile.
     */
    public volatile boolean loadFriendSuccessed;
    /**
     * Last sticky MatchEvent posted, kept so it can be removed before a new one replaces it.
     */
    private MatchEvent matchEvent;
    private boolean settingNotity;
    private boolean settingMsgSound;
    private boolean settingMsgVibrate;

    public void addObserver () {
        FriendshipEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
    }

    private IMData () {
        imContacts = Collections.synchronizedList(new ArrayList<IMContact>());
        imConversations = Collections.synchronizedList(new ArrayList<IMConversation>());
        imGroups = Collections.synchronizedList(new ArrayList<IMGroup>());
        // A missing pref defaults to "1", so notification, sound and vibration start enabled until
        // a "0" is saved.
        settingNotity = MainApp.getPref("im_notify", "1").equals("1");
        settingMsgSound = MainApp.getPref("im_msgsound", "1").equals("1");
        settingMsgVibrate = MainApp.getPref("im_msgvibrate", "1").equals("1");
    }

    public void init () {
        // On RxJava's single thread, as GetConversationManager's merge, so the cache is loaded
        // before the IM's conversation list is merged into it.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe (@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Fills the three lists from the file cache on the single scheduler thread before
                // the main-thread consumer notifies the UI.
                initDataByCache();
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept (@NonNull Boolean aBoolean) throws Exception {
                notifyUIByFriends();
                notifyUIByGroups();
                notifyUIByConversation();
                // Runs after the cached conversations are in memory, so the unread total is
                // recomputed from them.
                ConversationDataManager.getInstance().resetUnReaderNum();
            }
        });

    }

    /**
     * Does nothing when logged out. Each list is read on its own, and its parsed items are
     * appended to what the list already holds. A cache entry that fails to parse is deleted, so
     * the next start does not fail on it again and that list stays empty.
     */
    private void initDataByCache () {
        if (!UserData.isLogin()) return;
        String key = KEY_IMCONTACT + IMManager.getIMKey();
        Cache cache = FileCache.getInstance().get(key);
        if (cache != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic List element type so Gson
                // builds IMContact objects rather than maps.
                TypeToken typeToken = new TypeToken<List<IMContact>>() {};
                List<IMContact> items = GsonUtil.getInstance().fromJson(cache.getContent(), typeToken.getType());
                if (items != null) imContacts.addAll(items);
            } catch (Exception e) {
                FileCache.getInstance().delete(key);
            }
        }
        key = KEY_IMCONVERSATION + IMManager.getIMKey();
        cache = FileCache.getInstance().get(key);
        if (cache != null) {
            try {
                TypeToken typeToken = new TypeToken<List<IMConversation>>() {};
                List<IMConversation> items = GsonUtil.getInstance().fromJson(cache.getContent(), typeToken.getType());
                if (items != null) imConversations.addAll(items);
            } catch (Exception e) {
                FileCache.getInstance().delete(key);
            }
        }
        key = KEY_IMGROUP + IMManager.getIMKey();
        cache = FileCache.getInstance().get(key);
        if (cache != null) {
            try {
                TypeToken typeToken = new TypeToken<List<IMGroup>>() {};
                List<IMGroup> items = GsonUtil.getInstance().fromJson(cache.getContent(), typeToken.getType());
                if (items != null) imGroups.addAll(items);
            } catch (Exception e) {
                FileCache.getInstance().delete(key);
            }
        }
        // Runs only when at least one of the three cached lists gave entries.
        if (imContacts.size() > 0 || imConversations.size() > 0 || imGroups.size() > 0) {
            IMManager.getInstance().handlerUnLogin();
        }
    }

    @Override
    public void update (java.util.Observable observable, Object data) {
        // Friendship commands carry a profile list for REFRESH-less cases ADD and PROFILE_UPDATE,
        // and an id list for DEL; the casts depend on that pairing.
        if (observable instanceof FriendshipEvent) {
            if (data instanceof FriendshipEvent.NotifyCmd) {
                //刷新通知
                FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
                LogUtil.d("腾讯IM-IMData-FriendshipEvent.NotifyCmd-" + cmd.type);
                switch (cmd.type) {
                    case REFRESH:
                        //获取所有好友信息
                        getIMFriends();
                        break;
                    case ADD:
                        //添加好友
                        List<TIMUserProfile> addFriends = (List<TIMUserProfile>) cmd.data;
                        updateFriends(addFriends, true);
                        break;
                    case DEL:
                        //删除好友
                        List<String> identifierList = (List<String>) cmd.data;
                        deleteFriends(identifierList);
                        break;
                    case PROFILE_UPDATE:
                        //好友信息变化
                        List<TIMUserProfile> user = (List<TIMUserProfile>) cmd.data;
                        updateFriends(user, false);
                        break;
                }
            }
        } else if (data instanceof GroupEvent.NotifyCmd) {
            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;
            LogUtil.d("腾讯IM-IMData-GroupEvent.NotifyCmd-" + cmd.type);
            switch (cmd.type) {
                case REFRESH:
                    getIMGroups();
                    break;
                case UPDATE:
                // UPDATE falls through to ADD: both upsert the group from its cache info.
                case ADD:
                    TIMGroupCacheInfo addGroupAssistInfo = (TIMGroupCacheInfo) cmd.data;
                    updateGroup(addGroupAssistInfo);
                    break;
                case DEL:
                    String quitGroupId = (String) cmd.data;
                    deleteGroup(quitGroupId);
                    break;
            }
        } else if (observable instanceof RefreshEvent) {
            LogUtil.d("腾讯IM-IMData-RefreshEvent");
            getIMFriends();
            getIMGroups();
        }
    }

    /**
     * A null list is ignored. The earlier sticky event is removed before the new one is posted, so
     * only the latest list of added contacts is held for late subscribers.
     */
    public void sendAddContactNotify (List<IMContact> imContacts) {
        if (imContacts == null) return;
        if (matchEvent != null) {
            EventBus.getDefault().removeStickyEvent(matchEvent);
        }
        matchEvent = new MatchEvent(1, imContacts);
        EventBus.getDefault().postSticky(matchEvent);
    }

    /**
     * 结束窗口
     */
    private void notifyChatFinish (int type, String id) {
        // Closes the open chat only when both its type and identifier match; the callers here pass
        // 1 for a removed friend and 2 for a removed group.
        if (ChatActivity.INSTANCE != null) {
            if (ChatActivity.INSTANCE.type == type && ChatActivity.INSTANCE.identifier.equals(id)) {
                ChatActivity.INSTANCE.autoFinish();
            }
        }
    }

    //更新群信息
    private void updateGroup (final TIMGroupCacheInfo info) {
        // Runs on the pool; a null info returns there. An existing group gets the new cache info,
        // otherwise a new IMGroup is appended. The group conversation (type 2) with the same id
        // takes the group's name and header. The group list is then re-sorted, saved and
        // announced.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (info == null) return;
                String id = info.getGroupInfo().getGroupId();
                IMGroup group = findGroupByKey(id);
                if (group != null) {
                    group.setGroupCacheInfo(info);
                } else {
                    group = new IMGroup(info);
                    imGroups.add(group);
                }
                //修改会话
                IMConversation conversation = findConversationByKey(id, 2);
                if (conversation != null) {
                    conversation.setName(group.getName());
                    conversation.setHeader(group.getHeader());
                    //通知界面刷新
                    saveConversation(imConversations);
                    notifyUIByConversation();
                }
                if (imGroups != null) {
                    // Sorting holds the list's lock so no other thread iterates or changes it
                    // midway.
                    synchronized (imGroups) {
                        Collections.sort(imGroups);
                    }
                }
                saveGroup(imGroups);
                notifyUIByGroups();
            }
        });
    }

    //更新或者添加好友，isAdd添加好友字段
    private void updateFriends (final List<TIMUserProfile> list, final boolean isAdd) {
        // Runs on the pool. A known profile updates its contact in place. An unknown one becomes a
        // new contact; when it lacks a nickname or face URL its id is queued for a profile query,
        // otherwise, on an add, a plain copy of it is queued for the add notice. Any contact
        // conversation (type 1) with that id takes the contact's name and header.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (list == null) return;
                boolean needUpdate = false;
                final List<String> search_ids = new ArrayList<>();
                List<IMContact> addContacts = null;
                for (TIMUserProfile profile : list) {
                    if (profile == null) continue;
                    IMContact contact = findContactByKey(profile.getIdentifier());
                    if (contact != null) {
                        contact.setUserProfile(profile);
                        LogUtil.d("腾讯IM-修改用户资料-：" + contact.getName());
                    } else {
                        contact = new IMContact(profile);
                        imContacts.add(contact);
                        //没有昵称或头像，需要再查询用户资料
                        if (TextUtils.isEmpty(profile.getNickName()) || TextUtils.isEmpty(profile.getFaceUrl())) {
                            search_ids.add(contact.getIdentifier());
                        } else {
                            if (isAdd) {
                                if (addContacts == null) addContacts = new ArrayList<>();
                                IMContact imContact = new IMContact();
                                imContact.setHeader(profile.getFaceUrl());
                                imContact.setName(profile.getNickName());
                                imContact.setIdentifier(profile.getIdentifier());
                                addContacts.add(imContact);
                            }
                        }
                    }
                    IMConversation conversation = findConversationByKey(profile.getIdentifier(), 1);
                    if (conversation != null) {
                        //修改会话
                        conversation.setName(contact.getName());
                        conversation.setHeader(contact.getHeader());
                        needUpdate = true;
                    }
                }
                // When any id needs a query, the add notice is left to getUsersProfile, which
                // lists only the queried contacts. Example: on ADD of profile A with nickname and
                // face URL and profile B with no face URL, A is queued in addContacts and B in
                // search_ids, so this branch runs and the notice reports B alone.
                if (search_ids.size() > 0) {
                    // The query is posted through IMManager's handler rather than started from
                    // this pool thread.
                    IMManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run () {
                            getUsersProfile(search_ids, isAdd);
                        }
                    });
                } else {
                    if (isAdd && addContacts != null && addContacts.size() > 0) {
                        //发送广播
                        sendAddContactNotify(addContacts);
                    }
                }
                if (needUpdate) {
                    //通知界面刷新
                    saveConversation(imConversations);
                    notifyUIByConversation();
                }
                //通知数据界面刷新
                saveContact(imContacts);
                notifyUIByFriends();
            }
        });
    }

    /**
     * 查询用户资料，更新联系人和会话
     */
    private void getUsersProfile (List<String> identifierList, final boolean isAdd) {
        LogUtil.d("腾讯IM-获取用户资料-ids集合：" + identifierList.toString());
        TIMFriendshipManager.getInstance().getUsersProfile(identifierList, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError (int i, String s) {
                LogUtil.e("腾讯IM-获取用户资料-失败->" + i + "," + s, null);
            }

            @Override
            public void onSuccess (final List<TIMUserProfile> timUserProfiles) {
                LogUtil.d("腾讯IM-获取用户资料-成功：线程名称->" + Thread.currentThread().getName());
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run () {
                        List<IMContact> addContacts = null;
                        if (timUserProfiles != null && timUserProfiles.size() > 0) {
                            for (TIMUserProfile profile : timUserProfiles) {
                                IMContact imContact = findContactByKey(profile.getIdentifier());
                                if (imContact != null) {
                                    if (!TextUtils.isEmpty(profile.getRemark())) {
                                        imContact.setName(profile.getRemark());
                                    } else if (!TextUtils.isEmpty(profile.getNickName())) {
                                        imContact.setName(profile.getNickName());
                                    }
                                    imContact.setHeader(profile.getFaceUrl());
                                    if (isAdd) {
                                        if (addContacts == null) addContacts = new ArrayList<>();
                                        IMContact addContact = new IMContact();
                                        addContact.setHeader(imContact.getHeader());
                                        addContact.setName(imContact.getName());
                                        addContact.setIdentifier(imContact.getIdentifier());
                                        addContacts.add(addContact);
                                    }
                                    IMConversation imConversation = findConversationByKey(profile.getIdentifier(), 1);
                                    if (imConversation != null) {
                                        //修改会话
                                        imConversation.setHeader(imContact.getHeader());
                                        imConversation.setName(imContact.getName());
                                    }
                                }
                            }
                        }
                        // Both lists are saved and announced even when the query returned no
                        // profiles.
                        saveContact(imContacts);
                        saveConversation(imConversations);
                        notifyUIByFriends();
                        notifyUIByConversation();
                        if (isAdd && addContacts != null && addContacts.size() > 0) {
                            //发送广播
                            sendAddContactNotify(addContacts);
                        }
                    }
                });
            }
        });
    }

    //删除群
    private void deleteGroup (final String identifier) {
        // Order matters: the group is dropped locally and from the SDK. removeConversation then
        // takes the conversation's unread count off the total before removing it, so the badge
        // update below reads the reduced number. Last, any open chat for the group is closed.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (TextUtils.isEmpty(identifier)) return;
                removeGroup(identifier, false);
                ConversationDataManager.getInstance().deleteConversation(TIMConversationType.Group, identifier);
                removeConversation(identifier, 2);
                // Contacts are saved here as well as groups. The conversations are saved too, so
                // the removed group conversation stays removed.
                saveContact(imContacts);
                saveConversation(imConversations);
                saveGroup(imGroups);
                notifyUIByGroups();
                notifyUIByConversation();
                notifyUIByUnReaderNumChange();
                //结束界面
                notifyChatFinish(2, identifier);
            }
        });
    }

    //删除朋友
    private void deleteFriends (final List<String> identifierList) {
        // Blank ids are skipped. Saving and notifying happen only when at least one non-blank id
        // was processed, even if it matched no contact.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                boolean needUpdate = false;
                if (identifierList == null) return;
                for (String id : identifierList) {
                    if (TextUtils.isEmpty(id)) continue;
                    removeContact(id, false);
                    ConversationDataManager.getInstance().deleteConversation(TIMConversationType.C2C, id);
                    removeConversation(id, 1);
                    //结束界面
                    notifyChatFinish(1, id);
                    needUpdate = true;
                }
                if (needUpdate) {
                    //通知界面刷新
                    saveContact(imContacts);
                    saveConversation(imConversations);
                    notifyUIByFriends();
                    notifyUIByConversation();
                    notifyUIByUnReaderNumChange();
                }
            }
        });
    }


    //获取朋友数据，腾讯IM
    public void getIMFriends () {
        // The friend list is read from TIMFriendshipProxy on the calling thread and applied on the
        // pool. A null or empty result leaves the current contacts and loadFriendSuccessed
        // unchanged. Otherwise the contacts are rebuilt from scratch while their lock is held.
        final List<TIMUserProfile> list = TIMFriendshipProxy.getInstance().getFriends();
        LogUtil.d("腾讯IM-获取好友数据：" + (list == null ? 0 : list.size()));
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (list != null && list.size() > 0) {
                    if (imContacts != null) {
                        synchronized (imContacts) {
                            imContacts.clear();
                            for (TIMUserProfile user : list) {
                                if (user == null) continue;
                                IMContact contact = new IMContact(user);
                                imContacts.add(contact);
                                //修改会话
                                IMConversation conversation = findConversationByKey(contact.getIdentifier(), 1);
                                LogUtil.d("腾讯IM-获取好友数据-更新会话-id：" + contact.getIdentifier());
                                if (conversation != null) {
                                    LogUtil.d("腾讯IM-获取好友数据-更新会话-" + contact.getName() + "," + contact.getHeader());
                                    conversation.setName(contact.getName());
                                    conversation.setHeader(contact.getHeader());
                                }
                            }
                        }
                    }
                    loadFriendSuccessed = true;
                    saveContact(imContacts);
                    notifyUIByFriends();
                    notifyUIByConversation();
                }
            }
        });

    }

    //获取群数据
    public void getIMGroups () {
        // Same flow as getIMFriends for groups: read from TIMGroupAssistant with a null argument
        // on the caller's thread, rebuild on the pool only when the result is non-empty, then
        // sort, save and notify.
        final List<TIMGroupCacheInfo> list = TIMGroupAssistant.getInstance().getGroups(null);
        LogUtil.d("腾讯IM-获取群数据：" + (list == null ? 0 : list.size()));
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (list != null && list.size() > 0) {
                    if (imGroups != null) {
                        synchronized (imGroups) {
                            imGroups.clear();
                            for (TIMGroupCacheInfo info : list) {
                                if (info == null) continue;
                                IMGroup group = new IMGroup(info);
                                imGroups.add(group);
                                //修改会话
                                IMConversation conversation = findConversationByKey(group.getIdentifier(), 2);
                                LogUtil.d("腾讯IM-获取群数据-更新会话-id：" + group.getIdentifier());
                                if (conversation != null) {
                                    LogUtil.d("腾讯IM-获取群数据-更新会话-" + group.getName() + "," + group.getHeader());
                                    conversation.setName(group.getName());
                                    conversation.setHeader(group.getHeader());
                                }
                            }
                        }
                    }
                    if (imGroups != null) {
                        synchronized (imGroups) {
                            Collections.sort(imGroups);
                        }
                    }
                    saveGroup(imGroups);
                    notifyUIByGroups();
                    notifyUIByConversation();
                }
            }
        });
    }

    //获取所有会话
    public List<IMConversation> copyIMConversations () {
        // A new list of the same element references, filled under the lock, so callers can iterate
        // without holding it; the elements themselves are still shared and live.
        List<IMConversation> list = new ArrayList<>();
        if (imConversations != null)
            synchronized (imConversations) {
                for (IMConversation conversation : imConversations) {
                    list.add(conversation);
                }
            }
        return list;
    }

    //获取服务号以外的所有会话
    public List<IMConversation> copyIMConversationsFilterService () {
        // Leaves out conversations whose identifier is "0"; any other identifier is kept whatever
        // its type.
        List<IMConversation> list = new ArrayList<>();
        if (imConversations != null) {
            synchronized (imConversations) {
                for (IMConversation conversation : imConversations) {
                    if (!conversation.getIdentifier().equals("0")) {
                        list.add(conversation);
                    }
                }
            }
        }
        return list;
    }

    //获取所有联系人
    public List<IMContact> copyIMContacts () {
        List<IMContact> list = new ArrayList<>();
        if (imContacts != null)
            synchronized (imContacts) {
                for (IMContact contact : imContacts) {
                    list.add(contact);
                }
            }
        return list;
    }

    //获取所有群
    public List<IMGroup> copyIMGroups () {
        List<IMGroup> list = new ArrayList<>();
        if (imGroups != null)
            synchronized (imGroups) {
                for (IMGroup group : imGroups) {
                    list.add(group);
                }
            }
        return list;
    }

    /**
     * Logs every contact under the list lock, then posts IMEvent code 1. EventBus posts from the
     * calling thread, often a pool thread here.
     */
    private void notifyUIByFriends () {
        if (imContacts != null) {
            synchronized (imContacts) {
                if (imContacts.size() > 0) {
                    for (IMContact contact : imContacts) {
                        LogUtil.d("腾讯IM-好友数据->名称：" + contact.getName() + ",id：" + contact.getIdentifier() + ",头像：" + contact.getHeader());
                    }
                }
            }
        }
        EventBus.getDefault().post(new IMEvent(1, null));
    }

    private void notifyUIByGroups () {
        if (imGroups != null) {
            synchronized (imGroups) {
                if (imGroups.size() > 0) {
                    for (IMGroup group : imGroups) {
                        LogUtil.d("腾讯IM-群数据->名称：" + group.getName() + ",id：" + group.getIdentifier() + ",头像：" + group.getHeader());
                    }
                }
            }
        }
        // Code 3 marks a group change.
        EventBus.getDefault().post(new IMEvent(3, null));
    }

    public void notifyUIByConversation () {
        if (imConversations != null) {
            // From a copy: getName may look up a contact, and contacts are locked before conversations (getIMFriends).
            for (IMConversation conversation : copyIMConversations()) {
                LogUtil.d("腾讯IM-会话数据->名称：" + conversation.getName() + ",id：" + conversation.getIdentifier() + ",内容：" + conversation.getContent() + ",最后发布日期：" + conversation.getLastMessageTime() + ",未读数：" + conversation.getUnReadNum());
            }
        }
        // Code 2 marks a conversation change.
        EventBus.getDefault().post(new IMEvent(2, null));
    }

    /**
     * Reads the total unread count from ConversationDataManager, narrows it to int and passes it
     * with the application context to ShortCutUtil.setShotCut. Then it posts IMEvent code 4.
     */
    public void notifyUIByUnReaderNumChange () {
        Log.d("aasdasdasd", "onNewMessage: 3");
        int num = (int) ConversationDataManager.getInstance().getUnReaderNum();
        new ShortCutUtil().setShotCut(DJApplication.getContext(), num);
        LogUtil.d("腾讯IM-未读数：" + ConversationDataManager.getInstance().getUnReaderNum());
        EventBus.getDefault().post(new IMEvent(4, null));
    }

    /**
     * 根据id找人
     */
    public IMContact findContactByKey (String identifier) {
        if (imContacts != null)
            synchronized (imContacts) {
                for (IMContact contact : imContacts) {
                    if (contact.getIdentifier().equals(identifier)) return contact;
                }
            }
        return null;
    }

    /**
     * 根据id找会话
     */
    public IMConversation findConversationByKey (String identifier) {
        if (imConversations != null)
            synchronized (imConversations) {
                for (IMConversation con : imConversations) {
                    if ((con.getType() == 1 || con.getType() == 2) && con.getIdentifier().equals(identifier)) {
                        return con;
                    }
                }
            }
        return null;
    }

    /**
     * 根据id和type找会话
     */
    public IMConversation findConversationByKey (String identifier, int type) {
        if (imConversations != null)
            synchronized (imConversations) {
                for (IMConversation con : imConversations) {
                    if (con.getType() == type && con.getIdentifier().equals(identifier)) {
                        return con;
                    }
                }
            }
        return null;
    }

    /**
     * 根据id找群
     */
    public IMGroup findGroupByKey (String identifier) {
        if (imGroups != null)
            synchronized (imGroups) {
                for (IMGroup group : imGroups) {
                    if (group.getIdentifier().equals(identifier)) return group;
                }
            }
        return null;
    }

    /**
     * 根据联系人ID获取联系人名称
     */
    public String getContactName (String identifier) {
        IMContact contact = findContactByKey(identifier);
        if (contact != null) return contact.getName();
        return identifier;
    }

    /**
     * 根据群ID获取群名称
     */
    public String getGroupName (String identifier) {
        IMGroup group = findGroupByKey(identifier);
        if (group != null) return group.getName();
        return identifier;
    }

    /**
     * 删除联系人
     */
    public void removeContact (String identifier, boolean needUpdate) {
        if (imContacts != null) {
            IMContact contact = findContactByKey(identifier);
            if (contact != null) imContacts.remove(contact);
        }
        if (needUpdate) {
            saveContact(imContacts);
            notifyUIByFriends();
        }
    }

    /**
     * 删除会话
     */
    public void removeConversation (final String identifier, final boolean needUpdate) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (imConversations != null) {
                    IMConversation conversation = findConversationByKey(identifier);
                    if (conversation != null) {
                        imConversations.remove(conversation);
                    }
                }
                saveConversation(imConversations);
                ConversationDataManager.getInstance().resetUnReaderNum();
                if (needUpdate) {
                    notifyUIByConversation();
                }
            }
        });
    }

    /**
     * 删除会话
     */
    public void removeConversation (String identifier, int type) {
        if (imConversations != null) {
            IMConversation conversation = findConversationByKey(identifier, type);
            if (conversation != null) {
                ConversationDataManager.getInstance().minusUnRaderNum(conversation.getUnReadNum(), false);
                imConversations.remove(conversation);
            }
        }
    }

    /**
     * 删除群
     */
    public void removeGroup (String identifier, boolean needUpdate) {
        if (imGroups != null) {
            IMGroup group = findGroupByKey(identifier);
            if (group != null) imGroups.remove(group);
        }
        if (needUpdate) {
            saveGroup(imGroups);
            notifyUIByGroups();
        }
    }

    /**
     * 保存联系人数据
     */
    public static void saveContact (List<IMContact> list) {
        if (!UserData.isLogin() || list == null) return;
        Cache cache = new Cache();
        synchronized (list) {
            cache.setContent(GsonUtil.getGsonSkipField(new String[]{"userProfile"}).toJson(list));
        }
        cache.setDate(new Date());
        String key = IMManager.getIMKey();
        if (TextUtils.isEmpty(key)) return;
        FileCache.getInstance().save(KEY_IMCONTACT + key, cache);
    }

    /**
     * 保存会话数据
     */
    public static void saveConversation (List<IMConversation> list) {
        // Each conversation's initMessage runs before serialization. The SDK-backed fields listed
        // below are excluded from the JSON. The two locked sections are separate, so the list may
        // change between them.
        if (!UserData.isLogin() || list == null) return;
        synchronized (list) {
            for (IMConversation conversation : list) {
                conversation.initMessage();
            }
        }
        Cache cache = new Cache();
        synchronized (list) {
            cache.setContent(GsonUtil.getGsonSkipField(new String[]{"conversationExt", "conversation", "lastMessage", "lastMessageByFriendFuture", "lastMessageByGroupPendency"}).toJson(list));
        }
        cache.setDate(new Date());
        String key = IMManager.getIMKey();
        if (TextUtils.isEmpty(key)) return;
        FileCache.getInstance().save(KEY_IMCONVERSATION + key, cache);
    }

    /**
     * 保存群数据
     */
    public static void saveGroup (List<IMGroup> list) {
        if (!UserData.isLogin() || list == null) return;
        Cache cache = new Cache();
        synchronized (list) {
            cache.setContent(GsonUtil.getGsonSkipField(new String[]{"groupCacheInfo"}).toJson(list));
        }
        cache.setDate(new Date());
        String key = IMManager.getIMKey();
        if (TextUtils.isEmpty(key)) return;
        FileCache.getInstance().save(KEY_IMGROUP + key, cache);
    }

    /**
     * These return the live synchronized lists, not copies; iterate them only while holding the
     * list's lock, or use the copy methods.
     */
    public List<IMContact> getContact () {
        return imContacts;
    }

    public List<IMConversation> getConversation () {
        return imConversations;
    }

    public List<IMGroup> getGroup () {
        return imGroups;
    }


    /**
     * Replaces the contents under the lock without saving or notifying.
     */
    public void setContact (List<IMContact> list) {
        synchronized (imContacts) {
            imContacts.clear();
            imContacts.addAll(list);
        }
    }

    public void setGroup (List<IMGroup> list) {
        synchronized (imGroups) {
            imGroups.clear();
            imGroups.addAll(list);
        }
    }

    /**
     * Observers are removed at once on the calling thread, while saving, clearing and dropping the
     * instance happen later on the pool. Until that runs, getInstance still returns this object.
     */
    public void destroy () {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run () {
                if (imContacts != null) {
                    saveContact(imContacts);
                    imContacts.clear();
                }
                if (imConversations != null) {
                    saveConversation(imConversations);
                    imConversations.clear();
                }
                if (imGroups != null) {
                    saveGroup(imGroups);
                    imGroups.clear();
                }
                mInstance = null;
            }
        });
        FriendshipEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
    }

    /**
     * Saves "1" or "0", the form the constructor reads back, and then updates the cached field;
     * the other two setters follow the same pattern.
     */
    public void saveSettingNotify (boolean settingNotify) {
        MainApp.savePref("im_notify", settingNotify ? "1" : "0");
        this.settingNotity = settingNotify;
    }

    public boolean getSettingNotify () {
        return settingNotity;
    }

    public void saveSettingMsgSound (boolean settingMsgSound) {
        MainApp.savePref("im_msgsound", settingMsgSound ? "1" : "0");
        this.settingMsgSound = settingMsgSound;
    }

    public boolean getSettingMsgSound () {
        return settingMsgSound;
    }

    public void saveSettingMsgVibrate (boolean settingMsgVibrate) {
        MainApp.savePref("im_msgvibrate", settingMsgVibrate ? "1" : "0");
        this.settingMsgVibrate = settingMsgVibrate;
    }

    public boolean getSettingMsgVibrate () {
        return settingMsgVibrate;
    }

}
