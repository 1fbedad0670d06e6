package com.obnovia.srv.cntim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BroadcastBean from the parcel its writeToParcel filled.
 */
class BroadcastBeanCreator implements Parcelable.Creator<BroadcastBean> {

	@Override
	public BroadcastBean createFromParcel(Parcel source) {
		return new BroadcastBean(source);
	}

	@Override
	public BroadcastBean[] newArray(int size) {
		return new BroadcastBean[size];
	}
}
