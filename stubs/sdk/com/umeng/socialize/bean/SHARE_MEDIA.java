// Stand-in for the Umeng social SDK (no registry serves it): the sign-in platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, QQ
}
