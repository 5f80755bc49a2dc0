/*
 * Wraps one IM SDK message for the chat list and adds the display fields the row delegates need: a
 * view type, the sender's nickname and avatar, a download flag and a list position. The
 * constructor and setMessage keep the message and its TIMMessageExt wrapper paired.
 * initNicknameAndHeader fills the display fields, and the static getType maps an SDK element to
 * the view type that the adapter delegates test in isForViewType.
 */
package com.melvilia.io.tim.entity;

import android.text.TextUtils;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.xf.UserData;

import java.util.Map;

public class ChatEntity {
    private TIMMessage message;
    private String header;
    private String nickname;
    /**
     * Drives delegate selection; neither constructor sets it, so it stays null until setType is
     * called.
     */
    private ChatEntity.Type type;
    private boolean add;
    private Map<String,String> params;
    private boolean downloading;
    private int position;
    private TIMMessageExt messageExt;

    public ChatEntity(TIMMessage message)
    {
        this.message = message;
        this.messageExt = new TIMMessageExt(message);
    }

    public ChatEntity(){}

    public TIMMessageExt getMessageExt() {
        return messageExt;
    }

    /**
     * Replaces only the wrapper and leaves message unchanged; setMessage is the path that sets
     * both together.
     */
    public void setMessageExt(TIMMessageExt messageExt) {
        this.messageExt = messageExt;
    }



    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }



    public ChatEntity.Type getType() {
        return type;
    }

    public void setType(ChatEntity.Type type) {
        this.type = type;
    }

    public enum Type {
        TYPE_TEXTANDFACE, TYPE_IMAGE, TYPE_VOICE, TYPE_DEFAULT,TYPE_MATCH,TYPE_CUSTOM
    }

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
        // Rebuilding messageExt here keeps it wrapping the same message that getMessage returns.
        this.messageExt = new TIMMessageExt(message);
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public Map<String,String> getParams() {
        return params;
    }

    public void setParams(Map<String,String> params) {
        this.params = params;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Fills header and nickname from the best source at hand and does nothing when no message is
     * set. For another sender, a cached IMContact wins outright. Without one, the sender profile
     * gives the face URL and nickname, and a non-empty group name card then replaces that
     * nickname. For the user's own messages the values come from UserData.
     */
    public void initNicknameAndHeader(){
        if(message != null){
            if(!message.isSelf()){
                IMContact contact = IMData.getInstance().findContactByKey(message.getSender());
                if(contact != null){
                    header = contact.getHeader();
                    nickname = contact.getName();
                }else {
                    // If neither profile is present, header and nickname keep whatever values they
                    // held before.
                    TIMUserProfile userProfile = message.getSenderProfile();
                    if(userProfile != null){
                        header = userProfile.getFaceUrl();
                        nickname = userProfile.getNickName();
                    }
                    if(message.getSenderGroupMemberProfile() != null){
                        String name = message.getSenderGroupMemberProfile().getNameCard();
                        if(!TextUtils.isEmpty(name)){
                            nickname = name;
                        }
                    }
                }
            }else {
                header = UserData.getHead(true);
                nickname = UserData.getNickName();
            }
        }
    }

    /**
     * Maps an SDK element kind to a row type: Text and Face both become TYPE_TEXTANDFACE, Sound,
     * Image and Custom map to their own types, and any other kind falls back to TYPE_DEFAULT. This
     * method never returns TYPE_MATCH.
     */
    public static ChatEntity.Type getType(TIMElem elem){
        ChatEntity.Type type = ChatEntity.Type.TYPE_DEFAULT;
        if(elem.getType() == TIMElemType.Face || elem.getType() == TIMElemType.Text){
            type = ChatEntity.Type.TYPE_TEXTANDFACE;
        }else if(elem.getType() == TIMElemType.Sound){
            type = ChatEntity.Type.TYPE_VOICE;
        }else if(elem.getType() == TIMElemType.Image){
            type = ChatEntity.Type.TYPE_IMAGE;
        }else if(elem.getType() == TIMElemType.Custom){
            type = ChatEntity.Type.TYPE_CUSTOM;
        }
        return type;
    }
}
