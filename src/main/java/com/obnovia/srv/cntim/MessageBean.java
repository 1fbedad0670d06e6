/*
 * Chat message model that moves between components as a Parcel and converts to and from a smaller
 * JSON form. The Parcel path carries every field in a fixed order, while the JSON constructor and
 * toJson cover only nine content fields: type, message, ext1 under external_data, the local and
 * remote file and voice paths, voice length and thumbnail URL. Sender, receiver, ids, timestamps
 * and state therefore survive a Parcel round trip but not a JSON one.
 */
package com.obnovia.srv.cntim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.srv.cntim.goods.MessageExtension.SenderType;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  聊天消息，包含用户ID、聊天内容等收发信息
 */
public class MessageBean implements Parcelable {

    /**
     * Every field keeps its initializer default: empty strings, zero numbers, state 1 and role
     * buyer.
     */
    public MessageBean(){

    }

    public MessageBean(Parcel in){
        // The field initializers have already run, so each field is then overwritten from the
        // Parcel.
        readFromParcel(in);

    }

    /**
     * Keys that are absent or JSON null keep the defaults, because field initializers run before
     * this body even though they are declared below it. The external_data key fills ext1.
     */
    public MessageBean(JSONObject jsonObject) {
        try{
            if (!jsonObject.isNull("message")) {
                this.message = jsonObject.getString("message");
            }
            if (!jsonObject.isNull("type")) {
                // getInt also accepts numeric strings; anything else throws JSONException, which
                // ends the reading. Example: {"message":"hi","type":"abc","thumbUrl":"t"} sets
                // message to hi, then fails at type, so thumbUrl stays empty.
                this.type = jsonObject.getInt("type");
            }
            if (!jsonObject.isNull("external_data")) {
                this.ext1 = jsonObject.getString("external_data");
            }
            if (!jsonObject.isNull("localPath")) {
                this.localPath = jsonObject.getString("localPath");
            }
            if (!jsonObject.isNull("remoteUrl")) {
                this.remoteUrl = jsonObject.getString("remoteUrl");
            }
            if (!jsonObject.isNull("localVoicePath")) {
                this.localVoicePath = jsonObject.getString("localVoicePath");
            }
            if (!jsonObject.isNull("voiceLength")) {
                this.voiceLength = jsonObject.getLong("voiceLength");
            }
            if (!jsonObject.isNull("remoteVoiceUrl")) {
                this.remoteVoiceUrl = jsonObject.getString("remoteVoiceUrl");
            }

            if (!jsonObject.isNull("thumbUrl")) {
                this.thumbUrl = jsonObject.getString("thumbUrl");
            }
        }catch(JSONException e){
            // Fields read before the failing key keep their parsed values and later ones stay at
            // their defaults; the bean is still returned.
            e.printStackTrace();
        }
    }




    public static final Creator<MessageBean> CREATOR = new MessageBeanCreator();

    /**
     * 发送聊天信息的用户ID
     */
    private String fromUser = "";
    /**
     * 接收聊天信息的用户ID
     */
    private String toUser = "";
    /**
     * 消息内容类型
     */
    private int type = 0;
    /**
     * 消息的内容
     */
    private String message = "";
    /**
     * Parcel-only, since neither JSON path reads or writes it.
     */
    private String title = "";
    /**
     * 消息的状态，发送失败或发送成功
     */
    private int state = 1;
    /**
     * 发送或接收消息的时间戳
     */
    private long timestamp = 0;
    /**
     * 消息的方向，是发送还是接收
     */
    private int direction = 0;
    /**
     * msg读取标志
     */
    private int readFlag = 0;
    /**
     * 发送或接收信息的ID，用于在数据库中检索
     */
    private String msgId = "";
    /**
     * 消息内容类型为文件时，本地存储的路径
     */
    private String localPath = "";

    /**
     * Travels in JSON under the key localVoicePath, and in the Parcel right after localPath.
     */
    private String localVoicePath = "";
    /**
     * 消息内容类型为文件时，缩略图路径
     */
    private String thumbUrl = "";
    /**
     * Serves as the fallback in getThumbOrRemoteUrl when thumbUrl is empty.
     */
    private String remoteUrl = "";
    private String remoteVoiceUrl = "";

    /**
     * 文件大小
     */
    private long fileSize = 0;
    /**
     * 消息阅读有关信息
     */
    private String remark = "";
    /**
     * 语音时长
     */
    private long voiceLength = 0;
    /**
     * ACK消息标识
     */
    private String fileTag = "";
    /**
     * 消息附件标识
     */
    private String attachment = "";

    /**
     * ext1 is the only extension field in JSON, under the key external_data; ext2 to ext4 travel
     * only through the Parcel.
     */
    private String ext1 = "";
    private String ext2 = "";
    private String ext3 = "";
    private String ext4 = "";
    /**
     * 发信人的角色
     */
    private SenderType role = SenderType.buyer;



    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }

    public String getRemoteVoiceUrl() {
        return remoteVoiceUrl;
    }

    public void setRemoteVoiceUrl(String remoteVoiceUrl) {
        this.remoteVoiceUrl = remoteVoiceUrl;
    }

    public String getFromUser() {
        return this.fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return this.toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getThumbOrRemoteUrl() {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty thumbUrl falls back to
        // remoteUrl. Example: thumbUrl "" with remoteUrl "r" returns "r".
        return !TextUtils.isEmpty(thumbUrl) ? thumbUrl : remoteUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt1() {
        return ext1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    @Override
    public int describeContents() {
         // No file descriptors are written, so the flags are 0.
         return 0;
    }

    public String getFileTag() {
        return fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public SenderType getRole() {
        return role;
    }

    /**
     * Accepts any value, but writeToParcel calls role.toString(), so role must be non-null by
     * then.
     */
    public void setRole(SenderType role) {
        this.role = role;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes 25 values; readFromParcel must read the same types in the same order, so a new
        // field needs a matching line at the same position in both methods.
        dest.writeString(this.fromUser);
        dest.writeString(this.toUser);
        // type, state, direction and readFlag go out as ints, while timestamp, fileSize and
        // voiceLength go out as longs; each must be read back with the same width.
        dest.writeInt(this.type);
        dest.writeString(this.message);
        dest.writeString(this.title);
        dest.writeInt(this.state);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.direction);
        dest.writeInt(this.readFlag);
        dest.writeString(this.msgId);
        dest.writeString(this.localPath);
        dest.writeString(this.localVoicePath);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.remoteVoiceUrl);
        dest.writeLong(this.fileSize);
        dest.writeString(this.remark);
        dest.writeLong(this.voiceLength);
        dest.writeString(this.fileTag);
        dest.writeString(this.attachment);
        dest.writeString(this.ext1);
        dest.writeString(this.ext2);
        dest.writeString(this.ext3);
        dest.writeString(this.ext4);
        // The role is written by name and turned back into a SenderType through
        // SenderType.fromString.
        dest.writeString(this.role.toString());
    }

    public void readFromParcel(Parcel source) {
        // A string read back is null if null was written, which replaces the empty-string default.
        this.fromUser = source.readString();
        this.toUser = source.readString();
        this.type = source.readInt();
        this.message = source.readString();
        this.title = source.readString();
        this.state = source.readInt();
        this.timestamp = source.readLong();
        this.direction = source.readInt();
        this.readFlag = source.readInt();
        this.msgId = source.readString();
        this.localPath = source.readString();
        this.localVoicePath = source.readString();
        this.thumbUrl = source.readString();
        this.remoteUrl = source.readString();
        this.remoteVoiceUrl = source.readString();
        this.fileSize = source.readLong();
        this.remark = source.readString();
        this.voiceLength = source.readLong();
        this.fileTag = source.readString();
        this.attachment = source.readString();
        this.ext1 = source.readString();
        this.ext2 = source.readString();
        this.ext3 = source.readString();
        this.ext4 = source.readString();
        this.role = SenderType.fromString(source.readString());
    }

    public String toJson(){
        // Writes the same nine keys the JSON constructor reads, so feeding this output back gives
        // a bean with only those fields set.
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("type",this.type);
            jsonObject.put("message",this.message);
            jsonObject.put("localPath",this.localPath);
            jsonObject.put("remoteUrl",this.remoteUrl);
            jsonObject.put("external_data",this.ext1);
            jsonObject.put("localVoicePath",this.localVoicePath);
            // voiceLength goes in as a JSON number and comes back through getLong.
            jsonObject.put("voiceLength",this.voiceLength);
            jsonObject.put("remoteVoiceUrl",this.remoteVoiceUrl);
            jsonObject.put("thumbUrl",this.thumbUrl);

        }catch (JSONException e){
            // The catch prints and carries on, so any keys already put still appear in the
            // returned string.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
