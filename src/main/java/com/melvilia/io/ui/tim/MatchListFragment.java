/*
 * Lists the user's matches as chat contacts, merging server match data with local conversation
 * state and sorting newest first. Becoming visible wires pull-to-refresh, adds a footer once,
 * calls emptyNews, starts loadData and registers for EventBus. loadData fetches the matched list,
 * and mergeList(match) builds ContactExt entries on an io thread, replaces mData on the main
 * thread and calls bindData. bindData creates or updates the adapter, toggles the empty view and
 * writes the "ChatHaveFriend" preference. Swipe refresh, IM and match events, and a confirmed
 * delete all run loadData again; init re-merges unread counts and content into the current list
 * without a request.
 */
package com.melvilia.io.ui.tim;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMDelFriendType;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseFragmentXf;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.MatchList;
import com.melvilia.io.tim.ConversationDataManager;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.tim.adapter.MatchAdapter;
import com.melvilia.io.tim.entity.ContactExt;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.xf.event.IMEvent;
import com.melvilia.io.xf.event.MatchEvent;
import com.melvilia.io.xf.util.NetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchListFragment extends BaseFragmentXf implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static MatchListFragment newInstance() {
        MatchListFragment fragment = new MatchListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.srf_container)
    SwipeRefreshLayout srf_container;
    @BindView(R.id.lv_container)
    ListView lv_container;
    @BindView(R.id.empty)
    RelativeLayout empty;
    private LinearLayout footview;
    private LayoutInflater inflater;

    /**
     * Set while a matched-list request is in flight, so overlapping loadData calls return at once;
     * both callbacks clear it.
     */
    private boolean isHttpRunning;

    /**
     * Only the first non-empty bind scrolls the list to the top; bindData clears this afterwards.
     */
    private Boolean isFirst = true;

    private MatchAdapter mAdapter;
    /**
     * Replaced as a whole on the main thread after each server merge; the no-argument mergeList
     * edits its entries in place under its lock.
     */
    private List<ContactExt> mData;

    /**
     * Set from the contact whose delete was asked for, and read later by deleteConversation,
     * deleteContact and deleteContactSDK, so they act on the last contact picked.
     */
    private String delete_identifier;
    private String delete_userid;

    private AlertDialog deleteDialog;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onUserVisible() {
        // Runs on each time the fragment becomes visible, so listener, preferences and the event
        // bus check are set again each time.
        inflater = LayoutInflater.from(getActivity());
        srf_container.setColorSchemeResources(R.color.colorPrimary);
        srf_container.setOnRefreshListener(this);
        preferences = getActivity().getSharedPreferences("PersonalCount", Activity.MODE_PRIVATE);
        editor = preferences.edit();
        // footview is null only on first visibility or after onDestroyView, so the footer is added
        // once per view.
        if (footview == null) {
            footview = (LinearLayout) inflater.inflate(R.layout.item_foot, null);
            lv_container.addFooterView(footview);
        }
        emptyNews();
        // Already guarded against overlap, so repeat visibility does not start a second request
        // while one is running.
        loadData();
        // Registration is checked first so repeat visibility does not register this subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void init(boolean isFirst) {
        // Refreshes the current list from local conversations only; the isFirst argument is not
        // used.
        mergeList();
    }

    private void emptyNews() {
        if (NetUtil.isAvailable(getActivity())) {
            // Fires the request only when the network is available; both results are ignored.
            ApiUtils.emptyNews(new JsonCallback<LzyResponse<Void>>() {
                @Override
                public void onSuccess(Response<LzyResponse<Void>> response) {

                }

                @Override
                public void onError(Response<LzyResponse<Void>> response) {

                }
            });
        }
    }

    private void loadData() {
        // With the network down the refresh spinner is stopped instead, so it never spins without
        // a request.
        if (isHttpRunning) return;
        if(NetUtil.isAvailable(getActivity())){
            isHttpRunning = true;
            ApiUtils.matchedList(new JsonCallback<LzyResponse<MatchList>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MatchList>> response) {

                    isHttpRunning = false;

                    try {
                        // A null body or data, or any exception while reading it, falls through to
                        // stop the spinner; on the merge path the merge stops it instead.
                        MatchList data = response.body().data;
                        if (data != null) {
                            List<MatchBean> match = data.list;
                            // A null list is treated as empty, so the merge still runs and the
                            // screen shows its empty state.
                            if (match == null) {
                                match = new ArrayList<>();
                            }
                            mergeList(match);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    srf_container.setRefreshing(false);
                }

                @Override
                public void onError(Response<LzyResponse<MatchList>> response) {
                    isHttpRunning = false;
                    srf_container.setRefreshing(false);
                }
            });
        }else{
            srf_container.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged "matchedList" only while a load is flagged as running.
        if (isHttpRunning) {
            OkGo.getInstance().cancelTag("matchedList");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here and set to null so the next onUserVisible registers again, re-adds the
        // footer and bindData builds a new adapter for the new views.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        mAdapter = null;
        footview = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_list;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        // Actions 2 and 4 both reload the list; other actions are ignored.
        switch (event.getAction()) {
            case 2:
                loadData();
                break;
            case 4:
                loadData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(MatchEvent event) {
        switch (event.getAction()) {
            case 1:
                loadData();
                break;
        }
        // Removed whatever the action, so a sticky match event is handled once and not redelivered
        // on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void mergeList() {
        // Runs on an io thread and only updates existing entries, then binds on the main thread;
        // with no data yet it still binds, so the empty state is shown.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                if (mData != null) {
                    // Locks mData so the scan does not overlap other code synchronized on the same
                    // list.
                    synchronized (mData) {
                        int size = mData.size();
                        for (int i = 0; i < size; i++) {
                            ContactExt t = mData.get(i);
                            // Contacts with a conversation take its unread count and last content;
                            // the others get zero unread and a default prompt text.
                            IMConversation conversation = IMData.getInstance().findConversationByKey(t.getIdentifier(), 1);
                            if (conversation != null) {
                                t.setUnReadNum(conversation.getUnReadNum());
                                t.setContent(conversation.getContent());
                            } else {
                                t.setUnReadNum(0);
                                t.setContent("快来跟TA聊天吧");
                            }
                        }
                    }
                }
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        bindData();
                    }
                });
    }

    private void mergeList(final List<MatchBean> match) {
        // Built off the main thread and only handed to mData in the main-thread consumer, so the
        // adapter never sees a half-built list.
        final List<ContactExt> list = new ArrayList<ContactExt>();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // A new list is built here and replaces mData on the main thread; the server list
                // fully replaces the previous contacts.
                if (match != null) {
                    synchronized (list) {
                        int size = match.size();
                        for (int i = 0; i < size; i++) {
                            MatchBean t = match.get(i);
                            ContactExt contact = new ContactExt();
                            contact.setUserid(t.user_id);
                            contact.setName(t.user_name);
                            contact.setHeader(t.head_url);
                            contact.setIdentifier(t.im_accounts);
                            // succ_time must parse as a long; it is used as the match time and,
                            // without a conversation, as the sort time.
                            contact.setTime(Long.parseLong(t.succ_time));
                            contact.setTimeString(t.succ_time_data);
                            IMConversation conversation = IMData.getInstance().findConversationByKey(contact.getIdentifier(), 1);
                            if (conversation != null) {
                                contact.setUnReadNum(conversation.getUnReadNum());
                                contact.setContent(conversation.getContent());
                                contact.setLasttime(conversation.getLastMessageTime());
                                if (conversation.getLastMessage() != null) {
                                    // Status codes from the last message: "0" sent, "1" failed,
                                    // "2" sending, "3" invalid; any other status leaves status
                                    // unset.
                                    if (conversation.getLastMessage().status() == TIMMessageStatus.SendSucc) {
                                        contact.setStatus("0");
                                    } else if (conversation.getLastMessage().status() == TIMMessageStatus.SendFail) {
                                        contact.setStatus("1");
                                    } else if (conversation.getLastMessage().status() == TIMMessageStatus.Sending) {
                                        contact.setStatus("2");
                                    } else if (conversation.getLastMessage().status() == TIMMessageStatus.Invalid) {
                                        contact.setStatus("3");
                                    }
                                }
                            } else {
                                contact.setUnReadNum(0);
                                contact.setLasttime(Long.parseLong(t.succ_time));
                                contact.setContent(t.succ_time_data + "匹配成功");
                            }
                            list.add(contact);
                            // Sorting after every add keeps the list ordered; after the last add
                            // it is in full order.
                            sortData(list);
                        }
                    }
                }
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // Swapping in the new list, binding, then stopping the spinner all happen
                        // on the main thread in this order.
                        mData = list;
                        bindData();
                        srf_container.setRefreshing(false);
                    }
                });
    }
    /**
     * Orders by last time, newest first.
     */
    private void sortData(List<ContactExt> mData) {
        Collections.sort(mData, new Comparator<ContactExt>() {
            @Override
            public int compare(ContactExt object1, ContactExt object2) {
                Date date1 = new Date(object1.getLasttime());
                Date date2 = new Date(object2.getLasttime());
                if (date1.before(date2)) {
                    return 1;
                }
                if (date2.before(date1)) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" text; SimpleDateFormat.parse with a ParsePosition returns null
     * rather than throwing when the text does not match.
     */
    public static Date stringToDate(String str) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = sdf.parse(str, pos);
        return date;
    }

    /**
     * Synchronized on the fragment so two binds cannot create or update the adapter at the same
     * time.
     */
    private synchronized void bindData() {
        // The adapter and its callbacks are created once per view; later binds pass the new list
        // and notify.
        if (mAdapter == null) {
            mAdapter = new MatchAdapter(getActivity(), mData, new MatchAdapter.Callback() {

                @Override
                public void detail(ContactExt contact) {
                }

                @Override
                public void chat(ContactExt contact, SwipeLayout swipeLayout) {
                    // Tapping a row that is swiped open closes it and does not open the chat.
                    if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        swipeLayout.close();
                        return;
                    }
                    startActivity(ChatActivity.getIntentByFriend(getActivity(), contact.getIdentifier(), contact.getName(), false));
                }

                @Override
                public void delete(ContactExt contact) {
                    // The dialog is built once and reused; its confirm button reads
                    // delete_identifier, so that field is set before each show.
                    if (deleteDialog == null) {
                        deleteDialog = new AlertDialog.Builder(getActivity())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Confirming deletes the local conversation and reloads
                                        // from the server; the server-side removal in
                                        // deleteContact is not called here.
                                        deleteConversation();
                                        loadData();
                                    }
                                }).create();
                    }
                    delete_identifier = contact.getIdentifier();
                    delete_userid = contact.getUserid();
                    deleteDialog.setMessage(String.format(getString(R.string.delete_conversation_msg), contact.getName()));
                    deleteDialog.show();
                }
            });
            lv_container.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
        // The preference is set to true when the list is empty and false otherwise, and committed
        // at once on each bind.
        if (mAdapter.getCount() == 0) {
            editor.putBoolean("ChatHaveFriend", true);
            editor.commit();
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            editor.putBoolean("ChatHaveFriend", false);
            editor.commit();
            if (isFirst) {
                isFirst = false;
                lv_container.smoothScrollToPosition(0);
            }
        }
    }

    public void deleteConversation() {
        // Looks the conversation up by the stored identifier; if none is found nothing happens and
        // no message is shown.
        IMConversation conversation = IMData.getInstance().findConversationByKey(delete_identifier);
        if (conversation != null) {
            // The local index entry is removed only when the conversation manager reports the
            // delete succeeded; otherwise a failure toast is shown.
            if (conversation.getConversation() != null && ConversationDataManager.getInstance().deleteConversation(conversation.getConversation().getType(), conversation.getIdentifier())) {
                IMData.getInstance().removeConversation(delete_identifier, true);
            } else {
                getBaseActivity().showMessageByRoundToast(getString(R.string.delete_failed));
            }
        }
    }

    public void deleteContact() {
        // Does nothing offline; on server success it goes on to remove the friend in the IM SDK,
        // and a server error is ignored.
        if(NetUtil.isAvailable(getActivity())){
            ApiUtils.delMatch(delete_identifier, delete_userid, new JsonCallback<LzyResponse<Void>>() {
                @Override
                public void onSuccess(Response<LzyResponse<Void>> response) {
                    deleteContactSDK();
                }
                @Override
                public void onError(Response<LzyResponse<Void>> response) {

                }
            });
        }
    }

    private void deleteContactSDK() {
        TIMFriendshipManagerExt.DeleteFriendParam param = new TIMFriendshipManagerExt.DeleteFriendParam();
        // Deletes the friendship on both sides for the one identifier stored in delete_identifier.
        param.setType(TIMDelFriendType.TIM_FRIEND_DEL_BOTH);
        param.setUsers(Arrays.asList(delete_identifier));
        TIMFriendshipManagerExt.getInstance().delFriend(param, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                // Reloads only if a result entry matches the stored identifier; an empty result or
                // an SDK error leaves the list as it is.
                for (TIMFriendResult result : timFriendResults) {
                    if (result.getIdentifer().equals(delete_identifier)) {
                        loadData();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onRefresh() {
        Log.d("match", "onRefresh: ");
        // Pull-to-refresh reloads; if a load is already running this call returns and that load
        // stops the spinner.
        loadData();
    }

    @Override
    protected void onUserInvisible() {
    }
}
