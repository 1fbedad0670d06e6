// Stand-in for the WeChat SDK (no registry serves it): an answer from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
