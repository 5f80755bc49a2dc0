/*
 * Rebuilds the cached conversation list from the IM SDK's current conversations, then finds the
 * newest displayable message for each non-system conversation. start() merges on a single-thread
 * scheduler while locked on the shared IMData list, then refreshes the UI on the main thread. Each
 * conversation's fetch counts itself finished exactly once in finish_taskCount; when that reaches
 * totalTaskCount, success is reported, and on the first completion after friends have loaded,
 * processOnce first removes conversations whose peer is not a contact. destory sets canceled, and
 * every async callback checks it before touching state.
 */
package com.melvilia.io.tim;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.xf.callback.CommonAction;
import com.melvilia.io.xf.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GetConversationManager {
    /**
     * Snapshot of the SDK's conversation list taken in the constructor; it is released once the
     * merge in start() has consumed it.
     */
    private List<TIMConversation> source_data;
    /**
     * Number of non-system conversations whose last message must be fetched; it is raised in
     * processNewData before any fetch starts.
     */
    private int totalTaskCount;
    /**
     * Count of conversations whose fetch chain has ended, by success, empty page or error;
     * compared against totalTaskCount to detect the end.
     */
    private int finish_taskCount;
    private Disposable task;
    /**
     * Volatile because it is read on the single, io and main schedulers and in SDK callbacks.
     */
    private volatile boolean canceled;
    /**
     * Becomes true only after processOnce has reported success, so later completions skip the
     * contact pruning.
     */
    private volatile boolean once;
    private ConversationDataManager conversationDataManager;
    private CommonAction<Void> action;
    public GetConversationManager(ConversationDataManager conversationDataManager,CommonAction<Void> action){
        this.conversationDataManager=conversationDataManager;
        this.action=action;
        this.source_data= TIMManagerExt.getInstance().getConversationList();
    }

    public void start() {
        // The status and running notice are published before any work is scheduled, so listeners
        // see the running state before any success.
        IMManager.getInstance().setGetConversationStatus(2);
        IMManager.getInstance().notifyCmd(IMManager.NotifyType.GETCONVERSATION_RUNNING,null);
        // The subscription is kept so destory can dispose it if the merge has not been delivered
        // yet.
        task=Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                List<IMConversation> oldData=IMData.getInstance().getConversation();
                List<IMConversation> result_data;
                // Other code that synchronizes on this same list object never sees it half-cleared
                // between clear and addAll.
                synchronized (oldData) {
                    LogUtil.d("腾讯IM-获取会话列表-数量：新数据："+source_data.size()+",老数据："+oldData.size());
                    // Keeps only old entries of type 1 or 2 whose identifier matches a non-system
                    // peer. Example: old [A, B, C(type 3)] with new [A, D, System] gives [A];
                    // processNewData then appends D.
                    result_data = processOldAndNewData(oldData, source_data);
                    LogUtil.d("腾讯IM-获取会话列表-数量：结果数据："+result_data.size());
                    // totalTaskCount is raised here on the single thread; the main-thread check below
                    // runs after this emission, so it reads the final count.
                    processNewData(source_data, result_data);
                    // The list is refilled in place rather than replaced, so every holder of
                    // IMData's list object sees the merged result.
                    oldData.clear();
                    oldData.addAll(result_data);
                }
                LogUtil.d("腾讯IM-获取会话列表-数量：新结果数据："+result_data.size());
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if(!canceled) {
                    // Drops the snapshot; it is not needed after the merge.
                    source_data = null;
                    LogUtil.d("腾讯IM-获取会话列表-获取群通知和好友通知");
                    conversationDataManager.resetUnReaderNum();
                    conversationDataManager.refreshUI();
                    // With no non-system conversations no fetch is started, so nothing else would
                    // ever report success.
                    if(totalTaskCount==0) {
                        IMManager.getInstance().setGetConversationStatus(1);
                        IMManager.getInstance().notifyCmd(IMManager.NotifyType.GETCONVERSATION_SUCCESS,null);
                    }
                    // The action runs as soon as the merge is shown, not after the last-message
                    // fetches finish.
                    if(action!=null){
                        action.call(null);
                    }
                }else{
                    LogUtil.d("腾讯IM-获取会话列表-取消3");
                }
            }
        });
    }



    /**
     * 从内存数据中获取最新会话列表
     * @param source_olds 保存在文件中的历史数据
     * @param source_news TIM内存中获取的最新会话列表
     */
    private List<IMConversation> processOldAndNewData(List<IMConversation> source_olds,List<TIMConversation> source_news){
        // Result order follows the old list; old entries with no live peer are dropped, and each
        // kept entry gets the fresh SDK conversation attached.
        List<IMConversation> result_data=new ArrayList<>();
        for (IMConversation conversation:source_olds) {
            // 1：单聊，2：群聊
            if(conversation.getType()!= 1&&conversation.getType()!= 2){
                continue;
            }
            for (TIMConversation conversation1:source_news) {
                if(conversation1.getType()==TIMConversationType.System){
                    continue;
                }
                // The first non-system peer with an equal identifier wins; the inner loop then
                // stops.
                if(conversation1.getPeer().equals(conversation.getIdentifier())) {
                    conversation.setConversation(conversation1);
                    result_data.add(conversation);
                    break;
                }
            }
        }
        return result_data;
    }

    /**
     * 清理资源
     */
    public void destory(){
        // The guard makes repeated calls dispose only once; callbacks still in flight see canceled
        // and return before using the fields cleared below.
        if(!canceled) {
            canceled = true;
            if(!task.isDisposed()){
                task.dispose();
            }
        }
        source_data=null;
        conversationDataManager=null;
        task=null;
    }


    /**
     * 处理新数据
     * @param source_news TIM内存中获取的最新会话列表
     * @param target  保存在文件中的历史数据
     */
    private void processNewData(List<TIMConversation> source_news,List<IMConversation> target){
        // Counting every conversation before the second loop starts any fetch means no completion
        // can compare finish_taskCount against a partial total.
        for (TIMConversation conversation:source_news) {
            if(conversation.getType()!=TIMConversationType.System){
                totalTaskCount++;
            }
        }
        for (TIMConversation conversation:source_news) {
            if(conversation.getType()==TIMConversationType.System){
                continue;
            }
            TIMConversationType tim_type= conversation.getType();
            boolean finded=findConverstaionByIdentifier(target,conversation.getPeer());
            // Only peers absent from the merged list are added; a non-system type other than C2C
            // or Group is not added but is still fetched and counted.
            if(!finded) {
                // 1：单聊，2：群聊
                if(tim_type==TIMConversationType.C2C) {
                    target.add(new IMConversation(conversation,null,1));
                }else if(tim_type==TIMConversationType.Group){
                    target.add(new IMConversation(conversation,null,2));
                }
            }
            // The first page is requested with a null anchor; later pages pass the last message of
            // the previous page.
            getLastMessage(tim_type,conversation.getPeer(),null);
        }
    }
    /**
     * Linear scan comparing identifiers with equals; true on the first match.
     */
    private boolean findConverstaionByIdentifier(List<IMConversation> target,String identifier){
        boolean result=false;
        for (IMConversation conversation:target) {
            if(conversation.getIdentifier().equals(identifier)){
                result=true;
                break;
            }
        }
        return result;
    }


    /**
     * 递归获取单聊、群消息列表
     */
    private synchronized void getLastMessage(final TIMConversationType type, final String identifier, TIMMessage lastmessage){
        LogUtil.d("腾讯IM-获取最后一条消息中-id："+identifier+"->结束数量："+finish_taskCount+","+lastmessage);
        TIMConversationExt ext=new TIMConversationExt(TIMManager.getInstance().getConversation(type,identifier));
        // Page size: each request asks the SDK for at most 5 messages.
        final int count=5;
        ext.getMessage(count, lastmessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                if(canceled){
                    LogUtil.d("腾讯IM-获取最后一条消息中-id："+identifier+"-取消");
                    return;
                }
                LogUtil.e("腾讯IM-获取最后一条消息失败-id："+identifier+"->结束数量："+finish_taskCount+",错误码："+i+",原因："+s,null);
                // A failed conversation still counts as finished so the total can be reached; this
                // path reports success directly and never runs processOnce.
                finish_taskCount++;
                LogUtil.d("腾讯IM-获取最后一条消息失败-判断是否是最终统计结果-id："+identifier+",结束任务数量"+finish_taskCount+",总任务数量："+totalTaskCount);
                if(finish_taskCount==totalTaskCount){
                    conversationDataManager.refreshUI();
                    IMManager.getInstance().setGetConversationStatus(1);
                    IMManager.getInstance().notifyCmd(IMManager.NotifyType.GETCONVERSATION_SUCCESS,null);
                }
            }

            @Override
            public void onSuccess(final List<TIMMessage> list) {
                if(canceled){
                    LogUtil.d("腾讯IM-获取最后一条消息中-id："+identifier+"-取消");
                    return;
                }
                // Used only for the log line; a null list is treated as size 0.
                final int size=list!=null?list.size():0;
                LogUtil.d("腾讯IM-获取最后一条消息成功-过滤前-id："+identifier+"->结束数量："+finish_taskCount+",消息数量："+size);
                // Filtering the page runs on the io scheduler instead of the SDK callback thread.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                        if(list!=null&&list.size()>0) {
                            // Index 0 holds the chosen message or null, index 1 the remind flag.
                            Object[] result = processMessage(list);
                            TIMMessage msg=null;
                            if(result[0]!=null)msg=(TIMMessage) result[0];

                            boolean isAT=(boolean)result[1];
                            // No displayable message on this page: fetch the next one. This page
                            // emits nothing, so the conversation is counted once, when a message
                            // is found or the pages run out.
                            if(msg==null) {
                                // Example: a page of 5 messages all hidden by processMessage makes
                                // the 5th message the anchor for the next page.
                                TIMMessage last_message=list.get(list.size() - 1);
                                getLastMessage(type,identifier,last_message);
                            }else{
                                LogUtil.d("腾讯IM-获取最后一条消息成功-id："+identifier+"->结束数量："+finish_taskCount);
                                // Stores the found message and remind flag; this runs on the io
                                // thread.
                                conversationDataManager.setLastMessage(identifier,msg,isAT);
                                emitter.onNext(true);
                            }
                        }else{
                            // An empty or null page ends the search for this conversation without
                            // setting a last message.
                            emitter.onNext(true);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if(canceled) {
                            LogUtil.d("腾讯IM-获取最后一条消息中-id："+identifier+"-取消");
                            return;
                        }
                        // Incremented on the main thread. Example: with totalTaskCount 3, the
                        // third completion makes both equal 3 and triggers the success path.
                        finish_taskCount++;
                        LogUtil.d("腾讯IM-获取最后一条消息成功-判断是否是最终统计结果-id："+identifier+",结束任务数量"+finish_taskCount+",总任务数量："+totalTaskCount);
                        if (finish_taskCount == totalTaskCount) {
                            LogUtil.d("腾讯IM-获取最后一条消息成功-id："+identifier+"-成功-通知UI");
                            // When friends are loaded and pruning has not yet succeeded,
                            // processOnce does the refresh and success notice itself.
                            if(!once&&IMData.getInstance().loadFriendSuccessed) {
                                processOnce();
                            }else{
                                conversationDataManager.refreshUI();
                                IMManager.getInstance().setGetConversationStatus(1);
                                IMManager.getInstance().notifyCmd(IMManager.NotifyType.GETCONVERSATION_SUCCESS,null);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Removes from the cached list every conversation whose identifier has no contact, deletes it
     * through ConversationDataManager and subtracts its unread count, then reports success.
     */
    private void processOnce(){
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                List<IMConversation> oldData = IMData.getInstance().getConversation();
                if (oldData != null) {
                    synchronized (oldData) {
                        boolean needSaveData=false;
                        // Iterating from the end keeps the indices of the entries not yet visited
                        // valid after a removal.
                        for(int i=oldData.size()-1;i>=0;i--){
                            IMConversation conversation=oldData.get(i);
                            if(conversation!=null) {
                                if (IMData.getInstance().findContactByKey(conversation.getIdentifier()) == null) {
                                    ConversationDataManager.getInstance().deleteConversation(conversation.getConversation().getType(), conversation.getIdentifier());
                                    oldData.remove(conversation);
                                    ConversationDataManager.getInstance().minusUnRaderNum(conversation.getUnReadNum(), false);
                                    needSaveData=true;
                                }
                            }
                        }
                        // The list is saved and the unread change notified only when at least one
                        // entry was removed.
                        if(needSaveData){
                            IMData.saveConversation(oldData);
                            IMData.getInstance().notifyUIByUnReaderNumChange();
                        }
                    }
                    // If getConversation returned null nothing is emitted, so the accept below
                    // does not run.
                    emitter.onNext(true);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(canceled){
                    return;
                }
                conversationDataManager.refreshUI();
                IMManager.getInstance().setGetConversationStatus(1);
                IMManager.getInstance().notifyCmd(IMManager.NotifyType.GETCONVERSATION_SUCCESS, null);
                // Set only after a successful, uncanceled run, so a canceled run leaves the next
                // completion free to try the pruning again.
                once=true;
            }
        });
    }
    /**
     * 筛选出第一条可显示的消息，并返回是否提醒
     * @param messages 消息列表
     */
    private Object[] processMessage(List<TIMMessage> messages){
        // Returns the first message that is not deleted and is shown. Self messages are shown if
        // any non-null element is neither Custom nor a Sound or File element of a failed send;
        // messages from others are always shown.
        TIMMessage msg=null;
        boolean isAT=false;
        for (TIMMessage msg_:messages) {
            if(msg_.status()== TIMMessageStatus.HasDeleted){
                continue;
            }
            boolean show=true;

            if(msg_.isSelf()){
                show=false;
                for (int i=0;i<msg_.getElementCount();i++){
                    TIMElem elem=msg_.getElement(i);
                    if(elem!=null) {
                        if (msg_.status() == TIMMessageStatus.SendFail && (elem.getType() == TIMElemType.Sound || elem.getType() == TIMElemType.File)) {
                            //不需要处理
                        } else if (elem.getType() == TIMElemType.Custom) {
                            //不需要判断
                        } else {
                            show=true;
                            break;
                        }
                    }
                }
            }else{
                for (int i=0;i<msg_.getElementCount();i++){
                    TIMElem elem=msg_.getElement(i);
                    if(elem!=null&&elem.getType()== TIMElemType.Custom){
                        // Only messages from others set the flag; with several Custom elements,
                        // the last one decides. Since such a message is always shown, the flag
                        // comes from the returned message.
                        isAT=conversationDataManager.getRemind(msg_,elem);
                    }
                }
            }
            if(!show){
                continue;
            }
            msg=msg_;
            break;
        }
        // Callers cast element 0 to TIMMessage and element 1 to boolean.
        return new Object[]{msg,isAT};
    }

}
