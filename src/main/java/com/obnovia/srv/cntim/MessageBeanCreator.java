package com.obnovia.srv.cntim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a MessageBean from the parcel its writeToParcel filled.
 */
class MessageBeanCreator implements Parcelable.Creator<MessageBean> {

	@Override
	public MessageBean createFromParcel(Parcel source) {
		return new MessageBean(source);
	}

	@Override
	public MessageBean[] newArray(int size) {
		return new MessageBean[size];
	}
}
