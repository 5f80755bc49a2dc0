/*
 * Shows the instant-messaging conversation list along with a header of match and system entries, a
 * connection-state title, pull-to-refresh and per-row delete. onUserVisible wires everything
 * together: it adds the list footer once and binds conversations from IMData. It then binds the
 * match header from LoadDataManager's cached match info, requests fresh match data, sets the title
 * from IMManager's current state, and registers as an IMManager observer and an EventBus
 * subscriber. After that, IMManager notifications update the title through a Handler,
 * LoadDataEvent results rebind the match header or stop the spinner, and IMEvent action 2 rebinds
 * the conversation list. onDestroyView undoes the registrations and drops the adapter and footer,
 * so the next visible pass rebuilds them.
 */
package com.melvilia.io.ui.tim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseFragmentXf;
import com.melvilia.io.entity.MatchIndexInfo;
import com.melvilia.io.tim.ConversationDataManager;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.tim.adapter.ConversationAdapter;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.xf.Common;
import com.melvilia.io.xf.LoadDataManager;
import com.melvilia.io.xf.event.IMEvent;
import com.melvilia.io.xf.event.LoadDataEvent;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.NetUtil;
import com.melvilia.io.xf.widget.CircleImageView;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseFragmentXf implements Observer, SwipeRefreshLayout.OnRefreshListener {
    private ConversationAdapter mAdapter;
    @BindView(R.id.lv_message)
    ListView lv_container;
    private Handler handler = new Handler();
    @BindView(R.id.tv_title)
    TextView tv_title;


    private AlertDialog deleteDialog;
    private String delete_identifier;
    @BindView(R.id.srf_message)
    SwipeRefreshLayout srf_message;


    @BindView(R.id.empty)
    RelativeLayout empty;

    private CircleImageView iv_match_image;
    private TextView tv_match_content, tv_match_time, tv_match_count;
    private TextView tv_system_content, tv_system_time, tv_system_count;
    private ViewGroup vg_match_container;

    /**
     * Attaches an empty argument Bundle to a new instance.
     */
    public static ConversationFragment newInstance() {
        Bundle args = new Bundle();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onUserVisible() {
        Log.d("converstaion", "onUserVisible: ");
        inflater = LayoutInflater.from(getActivity());
        // The footer is added only while footview is null, so repeated visible passes do not stack
        // footers; onDestroyView clears footview so a recreated ListView gets one again.
        if (footview == null) {
            footview = (LinearLayout) inflater.inflate(R.layout.item_foot, null);
            lv_container.addFooterView(footview);
        }
        // bindData must run before bindDataByMatch, which calls notifyDataSetChanged on the
        // adapter that bindData creates.
        bindData();
        bindDataByMatch();
        // The header first shows cached match info; fresh data is applied when a LoadDataEvent
        // with action 1 arrives.
        LoadDataManager.getInstance().getMatchIndex();
        bindDataIMStatus();
        srf_message.setColorSchemeResources(R.color.colorPrimary);
        srf_message.setOnRefreshListener(this);
        IMManager.getInstance().addObserver(this);
        // The guard keeps repeated visible passes from registering twice with EventBus, which
        // would otherwise throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onUserInvisible() {
        Log.d("converstaion", "onUserInvisible: ");

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("converstaion", "onActivityCreated: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("converstaion", "onDestroyView: ");
        // Mirrors the registrations in onUserVisible, so observer and event callbacks stop once
        // the view is torn down.
        IMManager.getInstance().deleteObserver(this);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // Nulling these forces bindData to build a new adapter and onUserVisible to add a new
        // footer for the next view.
        mAdapter = null;
        footview = null;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void init(boolean isRefresh) {
        Log.d("converstaion", "init: ");
        // The header is built only when isRefresh is true, and bindDataByMatch dereferences these
        // header views, so it depends on this branch having run.
        if (isRefresh) {
            View headerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_header_message, null);
            // Both header rows report their clicks to this fragment's onClick.
            headerView.findViewById(R.id.vg_system_container).setOnClickListener(this);
            vg_match_container = (ViewGroup) headerView.findViewById(R.id.vg_match_container);
            vg_match_container.setOnClickListener(this);

            tv_system_content = (TextView) headerView.findViewById(R.id.tv_system_content);
            tv_system_time = (TextView) headerView.findViewById(R.id.tv_system_time);
            tv_system_count = (TextView) headerView.findViewById(R.id.tv_system_count);


            tv_match_content = (TextView) headerView.findViewById(R.id.tv_match_content);
            tv_match_time = (TextView) headerView.findViewById(R.id.tv_match_time);
            tv_match_count = (TextView) headerView.findViewById(R.id.tv_match_count);
            iv_match_image = (CircleImageView) headerView.findViewById(R.id.iv_match_image);
            // Added as a ListView header, so it scrolls with the list and is not counted by the
            // adapter's getCount used for the empty check.
            lv_container.addHeaderView(headerView);

        }

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void loadDataByMatchIndexError()
    {
        stopRefresh();
    }
    /**
     * Does nothing when srf_message is null, as it is after the view bindings are cleared.
     */
    public void stopRefresh()
    {
        Log.d("converstaion", "stopRefresh: ");
        if(srf_message!=null) {
            srf_message.setRefreshing(false);
        }
    }

    public void bindDataByMatch()
    {
        // When no match info is cached yet, the header is left as is and only the spinner is
        // stopped.
        MatchIndexInfo item = LoadDataManager.getInstance().matchIndexInfo;
        if(item!=null) {
            // friend_count must be an integer string; parseInt throws NumberFormatException on
            // anything else, including null.
            int unReadCount = Integer.parseInt(item.getFriend_count());
            // Without a matched friend, the whole match row is hidden and reset to the default
            // icon with no badge.
            if (item.getFriend_info() == null) {
                vg_match_container.setVisibility(View.GONE);
                tv_match_content.setText("");
                tv_match_time.setText("");
                iv_match_image.setImageResource(R.mipmap.ic_message_match);

                tv_match_count.setVisibility(View.GONE);
            } else {
                vg_match_container.setVisibility(View.VISIBLE);
                tv_match_content.setText(item.getFriend_info().user_name + "和你配对成功");
                tv_match_time.setText(item.getFriend_info().succ_time);
                String url = item.getFriend_info().head_url;
                if (!TextUtils.isEmpty(url)) {
                    Common.circle(getContext(), url, iv_match_image);
                } else {
                    iv_match_image.setImageResource(R.drawable.user_default_photo);
                }
                // The unread badge shows the friend_count parsed above through the shared
                // message-tip helper.
                com.melvilia.io.tim.util.Common.setMessageTip(tv_match_count, unReadCount);
            }
            // Requires bindData to have created mAdapter first; the list is asked to redraw after
            // the header changes.
            mAdapter.notifyDataSetChanged();
        }
        stopRefresh();
    }
    public void refreshConversation()
    {
        Log.d("converstaion", "refreshConversation: ");
        bindData();
    }
    /**
     * Synchronized, so concurrent calls cannot both see a null adapter and create two. The first
     * call builds the adapter from a filtered copy of IMData's conversations, together with the
     * row callbacks; later calls swap in a fresh copy.
     */
    private synchronized void bindData() {
        if (mAdapter == null) {
            mAdapter = new ConversationAdapter(getBaseActivity(), IMData.getInstance().copyIMConversationsFilterService(), new ConversationAdapter.Callback() {
                @Override
                public void detail(IMConversation imConversation) {
                    if (imConversation.getType() != 2) {
                        imConversation.getType();
                    }
                }

                @Override
                public void delete(IMConversation imConversation) {
                    // Types 3 and 4 are the notification rows handled in chat and cannot be
                    // deleted.
                    if (imConversation.getType() == 3 || imConversation.getType() == 4) {
                        return;
                    }
                    // The dialog is built once and reused; only its message and delete_identifier
                    // change from row to row.
                    if (deleteDialog == null) {
                        deleteDialog = new AlertDialog.Builder(getBaseActivity())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        deleteConversation();
                                    }
                                })
                                .create();
                    }
                    // Stored before show, so the positive button's deleteConversation acts on the
                    // row that opened the dialog.
                    delete_identifier = imConversation.getIdentifier();
                    deleteDialog.setMessage(String.format(getString(R.string.delete_conversation_msg), imConversation.getName()));
                    deleteDialog.show();
                }

                @Override
                public void chat(IMConversation imConversation, SwipeLayout swipeLayout) {

                    // A tap on a row whose swipe menu is open just closes the menu instead of
                    // opening the conversation.
                    if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        swipeLayout.close();
                    } else {
                        // Types 3 and 4 only mark their notifications read, 1 opens a one-to-one
                        // chat and 2 a group chat; any other type does nothing.
                        if (imConversation.getType() == 3) {
                            ConversationDataManager.getInstance().setReaderByFriendNotify();
                        } else if (imConversation.getType() == 4) {
                            ConversationDataManager.getInstance().setReaderByGroupNotify();
                        } else if (imConversation.getType() == 1) {
                            startActivity(ChatActivity.getIntentByFriend(getBaseActivity(), imConversation.getIdentifier(), imConversation.getName()));
                        } else if (imConversation.getType() == 2) {
                            startActivity(ChatActivity.getIntentByGroup(getBaseActivity(), imConversation.getIdentifier(), imConversation.getName()));
                        }
                    }
                }
            });
            lv_container.setAdapter(mAdapter);
        } else {
            mAdapter.setData(IMData.getInstance().copyIMConversationsFilterService());
            mAdapter.notifyDataSetChanged();
        }
        // The empty placeholder is shown only when the ChatHaveFriend flag in the PersonalCount
        // preferences is true and the adapter holds no rows; otherwise it is hidden and the list
        // jumps to its first position.
        boolean ChatHaveFriend = getActivity().getSharedPreferences("PersonalCount", FragmentActivity.MODE_PRIVATE)
                .getBoolean("ChatHaveFriend", false);
        if (ChatHaveFriend) {
            if (mAdapter.getCount() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
                lv_container.setSelection(0);
            }
        } else {
            empty.setVisibility(View.GONE);
            lv_container.setSelection(0);

        }
        stopRefresh();
    }

    public void deleteConversation() {
        // Looks up the identifier saved by the delete dialog; if that conversation is already
        // gone, nothing happens.
        IMConversation data = IMData.getInstance().findConversationByKey(delete_identifier);
        if (data != null) {
            // The local entry is removed only after ConversationDataManager reports success; a
            // missing underlying conversation or a false result shows the failure toast instead.
            if (data.getConversation() != null && ConversationDataManager.getInstance().deleteConversation(data.getConversation().getType(), data.getIdentifier())) {
                IMData.getInstance().removeConversation(delete_identifier, true);
            } else {
                getBaseActivity().showMessageByRoundToast(getString(R.string.delete_failed));
            }
        }
    }

    private void setStatus(final String status) {

        // Posted to the Handler, so IMManager notifications arriving on another thread still set
        // the title on the looper thread that created the fragment.
        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_title.setText(status);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("converstaion", "onDestroy: ");
        // Drops pending title updates so they don't run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void update(Observable observable, Object o) {
        Log.d("converstaion", "update: ");
        // A null payload is ignored, and command types not listed below leave the title unchanged.
        IMManager.NotifyCmd cmd = (IMManager.NotifyCmd) o;
        if (cmd == null)
            return;
        switch (cmd.type) {
            case CONNECTION_ERROR:
                setStatus("消息（未连接）");
                break;
            case CONNECTION_SUCCESS:
                setStatus("消息");
                break;
            case CONNECTION_RUNNING:
                setStatus("消息（连接中...）");
                break;
            case LOGIN_ERROR:
                setStatus("消息（登录失败）");
                break;
            case LOGIN_SUCCESS:
                setStatus("消息");
                break;
            case LOGIN_RUNNING:
                setStatus("消息（登录中...）");
                break;
            case GETCONVERSATION_RUNNING:
                setStatus("消息（拉取中...）");
                break;
            case GETCONVERSATION_SUCCESS:
                setStatus("消息");
                break;
        }
    }

    public void bindDataIMStatus() {
        // Sets the title from the state at the moment the fragment becomes visible, because
        // observer notifications only report later changes. Connect status 3 or any unknown value
        // shows the not-connected title and 2 the connecting title; 1 defers to login status,
        // where 3 shows login failed, 1 logging in, and anything else the plain title.
        int connectStatus = IMManager.getInstance().getConnectStatus();
        if (connectStatus == 3) {
            setStatus("消息（未连接）");
        } else if (connectStatus == 1) {
            int loginStatus = IMManager.getInstance().getLoginStatus();
            if (loginStatus == 3) {
                setStatus("消息（登录失败）");
            } else if (loginStatus == 1) {
                setStatus("消息（登录中...）");
            } else if (loginStatus == 2) {
                setStatus("消息");
            } else {
                setStatus("消息");
            }
        } else if (connectStatus == 2) {
            setStatus("消息（连接中...）");
        } else {
            setStatus("消息（未连接）");
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner stops at once; otherwise it keeps spinning until a
        // LoadDataEvent with action 1 or 2 arrives.
        if (!NetUtil.isAvailable(getBaseActivity())) {

            stopRefresh();
            return;
        }
        LoadDataManager.getInstance().getMatchIndex();
    }

    /**
     * Both handlers share one name; EventBus picks between them by parameter type and delivers on
     * the main thread. Action 1 rebinds the match header, action 2 only stops the spinner, and
     * other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(LoadDataEvent event) {
        int action = event.getAction();
        switch (action) {
            case 1:
                bindDataByMatch();
                break;
            case 2:
                loadDataByMatchIndexError();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        // Only action 2 is handled: it rebuilds the conversation list from IMData.
        int action = event.getAction();
        switch (action) {
            case 2:
                LogUtil.d("IM-显示会话-刷新");
                refreshConversation();
                break;
        }
    }

    private LayoutInflater inflater;
    private LinearLayout footview;

    private void setUnReaderNum() {
        ConversationDataManager.getInstance().getUnReaderNum();
    }
}
