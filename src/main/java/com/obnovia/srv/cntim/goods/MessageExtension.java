/*
 * Message payload extension for the msgext element that keeps each value in two places. A public
 * field feeds the JSON form, and the inherited attribute map feeds the XML form. The int
 * constructor and the setters fill both places. The JSON constructor fills only the fields, so
 * such an object renders as an empty element. An extension filled only through addAttribute still
 * answers through the getters.
 */
package com.obnovia.srv.cntim.goods;

import android.text.TextUtils;

import com.obnovia.lib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message extension carrying media, store and sender details; the getters fall back
 * to the element attributes when a field is empty.
 */
public class MessageExtension extends BaseExtension {
	public static final String ELEMENT_NAME = "msgext";
	public static final String NAMESPACE = "urn:xmpp:message:2";

	public static final String ATTR_TYPE = "type";
	public static final String ATTR_THUMB_URL = "thumb_url";
	public static final String ATTR_REMOTE_URL = "remote_url";
	public static final String ATTR_FILE_SIZE = "file_size";
	public static final String ATTR_VOICE_URL = "voice_url";
	public static final String ATTR_VOICE_LEN = "voice_len";
	public static final String ATTR_EXTERNAL_DATA = "external_data";
	public static final String ATTR_STORE_ID = "store_id";
	public static final String ATTR_STORE_NAME = "store_name";
	public static final String ATTR_SENDER_NAME = "sender_name";
	public static final String ATTR_SENDER_TYPE = "sender_type";
	public static final String ATTR_TEXT = "text";

	/**
	 * -1 means no type was set; getType then looks at the attribute.
	 */
	public int type = -1;
	/**
	 * String fields start empty, so the getters' emptiness checks send unset fields to the
	 * attribute map.
	 */
	public String thumbUrl = "";
	public String remoteUrl = "";
	public String fileSize = "";
	public String voiceUrl = "";
	public String voiceLen = "";
	public String externalData = "";
	public String storeId = "";
	public String storeName = "";
	public String senderName = "";
	public String senderType = "";
	public String text = "";
	
    public MessageExtension() {
        super(ELEMENT_NAME, NAMESPACE);
    }
    
    /**
     * Sets both the field and the type attribute, e.g. 3 gives type='3' in the XML.
     */
    public MessageExtension(int type){
        super(ELEMENT_NAME, NAMESPACE);
        this.type = type;
        addAttribute(ATTR_TYPE, "" + type);
    }
    
    public MessageExtension(String jsonStr){
        super(ELEMENT_NAME, NAMESPACE);
        parseJson(jsonStr);
    }

	/**
	 * A cheap text test, not a parse. It is true for any non-empty string containing a brace and
	 * the word type anywhere, e.g. {"type":2} or even {} type, and false for plain text like
	 * hello.
	 */
	public static boolean isMsgExtensionJson(String msgStr) {
		if (!TextUtils.isEmpty(msgStr) && msgStr.contains("{") && msgStr.contains(ATTR_TYPE)) {
			return true;
		} else {
			return false;
		}
	}

	private void parseJson(String jsonStr){
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// A JSONException, e.g. from a non-numeric type, is printed and stops parsing, leaving
			// the later fields empty.
			if (!jsonObject.isNull(ATTR_TYPE)) {
				type = jsonObject.getInt(ATTR_TYPE);
			}
			if (!jsonObject.isNull(ATTR_THUMB_URL)) {
				thumbUrl = jsonObject.getString(ATTR_THUMB_URL);
			}
			if (!jsonObject.isNull(ATTR_REMOTE_URL)) {
				remoteUrl = jsonObject.getString(ATTR_REMOTE_URL);
			}
			if (!jsonObject.isNull(ATTR_FILE_SIZE)) {
				fileSize = jsonObject.getString(ATTR_FILE_SIZE);
			}
			if (!jsonObject.isNull(ATTR_VOICE_URL)) {
				voiceUrl = jsonObject.getString(ATTR_VOICE_URL);
			}
			if (!jsonObject.isNull(ATTR_VOICE_LEN)) {
				voiceLen = jsonObject.getString(ATTR_VOICE_LEN);
			}
			if (!jsonObject.isNull(ATTR_EXTERNAL_DATA)) {
				externalData = jsonObject.getString(ATTR_EXTERNAL_DATA);
			}
			if (!jsonObject.isNull(ATTR_STORE_ID)) {
				storeId = jsonObject.getString(ATTR_STORE_ID);
			}
			if (!jsonObject.isNull(ATTR_STORE_NAME)) {
				storeName = jsonObject.getString(ATTR_STORE_NAME);
			}
			if (!jsonObject.isNull(ATTR_SENDER_NAME)) {
				senderName = jsonObject.getString(ATTR_SENDER_NAME);
			}
			if (!jsonObject.isNull(ATTR_SENDER_TYPE)) {
				senderType = jsonObject.getString(ATTR_SENDER_TYPE);
			}
			if (!jsonObject.isNull(ATTR_TEXT)) {
				text = jsonObject.getString(ATTR_TEXT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Every field is written, including empty strings, type -1 and text, which never
			// reaches the attribute map.
			jsonObject.put(ATTR_TYPE, type);
			jsonObject.put(ATTR_THUMB_URL, thumbUrl);
			jsonObject.put(ATTR_REMOTE_URL, remoteUrl);
			jsonObject.put(ATTR_FILE_SIZE, fileSize);
			jsonObject.put(ATTR_VOICE_URL, voiceUrl);
			jsonObject.put(ATTR_VOICE_LEN, voiceLen);
			jsonObject.put(ATTR_EXTERNAL_DATA, externalData);
			jsonObject.put(ATTR_STORE_ID, storeId);
			jsonObject.put(ATTR_STORE_NAME, storeName);
			jsonObject.put(ATTR_SENDER_NAME, senderName);
			jsonObject.put(ATTR_SENDER_TYPE, senderType);
			jsonObject.put(ATTR_TEXT, text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Sets the media URLs and sizes and adds them as attributes.
	 */
	public void setMediaInfo(String thumbUrl, String remoteUrl, String voiceUrl, long fileSize, long voiceLen) {
		this.thumbUrl = thumbUrl;
		this.remoteUrl = remoteUrl;
		this.voiceUrl = voiceUrl;
		// Sizes are stored as decimal strings, e.g. 2048 becomes "2048", which is what getFileSize
		// and getVoiceLen parse back.
		this.fileSize = "" + fileSize;
		this.voiceLen = "" + voiceLen;
		addAttribute(ATTR_THUMB_URL, thumbUrl);
		addAttribute(ATTR_REMOTE_URL, remoteUrl);
		addAttribute(ATTR_FILE_SIZE, "" + fileSize);
		addAttribute(ATTR_VOICE_URL, voiceUrl);
		addAttribute(ATTR_VOICE_LEN, "" + voiceLen);
	}

	public String getSenderName() {
		if (!TextUtils.isEmpty(senderName)) {
			return senderName;
		}
		// May return null when other attributes exist but this one does not; the empty string
		// comes back only while the map is still empty.
		return getValueByKey(ATTR_SENDER_NAME);
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
		addAttribute(ATTR_SENDER_NAME, senderName);
	}

	public String getStoreName() {
		if (!TextUtils.isEmpty(storeName)) {
			return storeName;
		}
		return getValueByKey(ATTR_STORE_NAME);
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
		addAttribute(ATTR_STORE_NAME, storeName);
	}

	public SenderType getSenderType(){
		if (!TextUtils.isEmpty(senderType)) {
			// An empty or unknown value maps to buyer through fromString.
			return SenderType.fromString(senderType);
		}
		return SenderType.fromString(getValueByKey(ATTR_SENDER_TYPE));
	}

	public void setSenderType(SenderType senderType){
		// Stored by enum name, e.g. seller, which fromString turns back into the constant.
		this.senderType = senderType.toString();
		addAttribute(ATTR_SENDER_TYPE, this.senderType);
	}

	public void setExternalData(String externalData) {
		this.externalData = externalData;
		addAttribute(ATTR_EXTERNAL_DATA, externalData);
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
		addAttribute(ATTR_STORE_ID, storeId);
	}

	public int getType(){
		if (type != -1) {
			return type;
		}
		// Attribute fallback: a missing value gives -1, and text that is not an integer is logged
		// and also gives -1; e.g. "7" gives 7 and "x" gives -1.
		String typeStr = getValueByKey(ATTR_TYPE);
		if (TextUtils.isEmpty(typeStr)) {
			return -1;
		}
		try {
			return Integer.parseInt(typeStr);
		} catch (Exception e){
			LogUtil.logException(e);
		}
		return -1;
	}

	public String getThumbUrl(){
		if (!TextUtils.isEmpty(thumbUrl)) {
			return thumbUrl;
		}
		return getValueByKey(ATTR_THUMB_URL);
	}

	public long getFileSize(){
		if (!TextUtils.isEmpty(fileSize)) {
			return Long.parseLong(fileSize);
		}
		// Falls back to the attribute, returning 0 when it is missing or not a number.
		String fileSizeStr = getValueByKey(ATTR_FILE_SIZE);
		if (TextUtils.isEmpty(fileSizeStr)) {
			return 0;
		}
		try {
			return Long.parseLong(fileSizeStr);
		} catch (Exception e){
			LogUtil.logException(e);
		}
		return 0;
	}

	public String getRemoteUrl(){
		if (!TextUtils.isEmpty(remoteUrl)) {
			return remoteUrl;
		}
		return getValueByKey(ATTR_REMOTE_URL);
	}

	public String getVoiceUrl(){
		if (!TextUtils.isEmpty(voiceUrl)) {
			return voiceUrl;
		}
		return getValueByKey(ATTR_VOICE_URL);
	}

	public String getExternalData(){
		if (!TextUtils.isEmpty(externalData)) {
			return externalData;
		}
		return getValueByKey(ATTR_EXTERNAL_DATA);
	}

	public String getStoreId(){
		if (!TextUtils.isEmpty(storeId)) {
			return storeId;
		}
		return getValueByKey(ATTR_STORE_ID);
	}

	public long getVoiceLen(){
		if (!TextUtils.isEmpty(voiceLen)) {
			return Long.parseLong(voiceLen);
		}
		String voiceLenStr = getValueByKey(ATTR_VOICE_LEN);
		if (TextUtils.isEmpty(voiceLenStr)) {
			return 0;
		}
		try {
			return Long.parseLong(voiceLenStr);
		} catch (Exception e){
			LogUtil.logException(e);
		}
		return 0;
	}

	public void setText(String text) {
		// Only the field is set; unlike the other setters this adds no attribute, so the text
		// travels in the JSON form alone.
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public enum SenderType {
		buyer,
		seller,
		maller,
		supplier,
		system;
		// Unknown or missing values fall back to buyer.
		public static SenderType fromString(String str){
			// valueOf is case-sensitive and throws on null, so Seller, an empty string and null
			// all leave this buyer in place.
			SenderType senderType = buyer;
			try {
				senderType = SenderType.valueOf(str);
			} catch (Exception e) {
			}
			return senderType;
		}
	}
}
