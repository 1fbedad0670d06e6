/*
 * Sends the account requests of the store app: password, WeChat and QQ logins, registration, SMS
 * codes, phone and password changes, store lookup and profile updates. Every response is passed to
 * sendResult with an empty Bundle. The three login methods record lastRequestTime just before
 * starting. onResult then holds back a successful login response until at least 251 ms have passed
 * since that time, by sleeping the calling thread. updatePassword and both register methods hash
 * the password with Md5Util before sending.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.Seller;

import org.json.JSONObject;

public class MemberHttpInterface extends BaseHttpTask implements HttpCallback {
	
	/**
	 * Epoch milliseconds at which the latest login request was started. It is zero until then,
	 * which makes the offset in onResult large enough that no wait happens.
	 */
	private long lastRequestTime = 0;
	
	public MemberHttpInterface(Context context, Handler handler, int tag, String server) {
		super(context, handler, tag, server);
	}
	
	@Override
	public void onResult(String flag, Object obj, HttpResponse2 res) {
		
		Bundle data = new Bundle();
		
		try {
			if (res.isSuccess() ) {
				if("act=cntlogin&op=getstore" == flag){
					
				}else if("act=cntslogin&op=index" == flag ){
					// Example: a request started at 1000 ms and answered at 1100 ms gives an
					// offset of 100, so the thread sleeps 151 ms and the result goes out at about
					// 1251 ms. An offset of 251 or more means no sleep. An InterruptedException is
					// caught below, and sendResult still runs.
					long now =System.currentTimeMillis();
					long offset = now - lastRequestTime;
					if(offset < 251 ){
						Thread.sleep(251 - offset);
					}
				}else if("act=cntlogin" == flag ){
					long now =System.currentTimeMillis();
					long offset = now - lastRequestTime;
					if(offset < 251 ){
						Thread.sleep(251 - offset);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		sendResult(data, res);
	}
	
	
	/**
	 * 验证登录身份信息
	 * 
	 * @param name
	 *            登录名
	 * @param password
	 *            登陆密码
	 */
	public void requestLogin(String name, String password,String longitude,String latitude) {
		try {
			// The password is added as passed in, with is_md5 set to 1; unlike register and
			// updatePassword, this method does not hash it.
			StoreRequest req = new StoreRequest("act=cntlogin", this, null, getStoreId());
			req.addParam("is_md5", "1");
			req.addParam("username", name);
			req.addParam("password", password);
			req.addParam("longitude", longitude);
			req.addParam("latitude", latitude);
			req.addParam("channel_id", PrefUtils.getString(context, "channel_id"));

			// Recorded right before start, so the 251 ms floor in onResult counts from the send.
			lastRequestTime = System.currentTimeMillis();
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送短信验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @param channel_id
	 *            渠道id
	 */
	public void requestSmsCode(String mobile, String channel_id) {
		try {
			StoreRequest req = new StoreRequest("act=sms_verification&op=get_sms", this, null, getStoreId());
			req.addParam("tel", mobile);
			req.addParam("channel_id", channel_id);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更改手机号码
	 * 
	 * @param username
	 *            登录名
	 * @param tel
	 *            手机号
	 */
	public void requestChangeMobile(String username, String tel) {
		try {
			StoreRequest req = new StoreRequest("act=sms_verification&op=change_mm", this, null, getStoreId());
			req.addParam("username", username);
			req.addParam("tel", tel);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 微信登录
	 */
	public void loginWithWeixin(String openid,String nickname,
			String headImgUrl,String city,
			String sex,String longitude,
			String latitude) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin", this, null, getStoreId());
			req.addParam("wx_openid", openid);
			req.addParam("nickname", nickname);
			req.addParam("headimgurl", headImgUrl);
			req.addParam("city", city);
			req.addParam("sex", sex);
			// login_type 2 marks WeChat, loginWithQq sends 3, and requestLogin sends no
			// login_type.
			req.addParam("login_type","2");
			req.addParam("longitude", longitude);
			req.addParam("latitude", latitude);

			req.addParam("channel_id", 	PrefUtils.getString(context, "channel_id"));
			lastRequestTime = System.currentTimeMillis();
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void loginWithQq(String qq_openid, String nickname, String headimgurl,
							String city, String sex, String longitude, String latitude) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin", this, null, getStoreId());
			req.addParam("qq_openid", qq_openid);
			req.addParam("nickname", nickname);
			req.addParam("headimgurl", headimgurl);
			req.addParam("city", city);
			req.addParam("sex", sex);
			req.addParam("login_type","3");
			req.addParam("longitude", longitude);
			req.addParam("latitude", latitude);

			req.addParam("channel_id", 	PrefUtils.getString(context, "channel_id"));
			lastRequestTime = System.currentTimeMillis();
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取店铺信息
	 * 
	 * @param memberId
	 *            商家老板ID
	 */
	public void requestStore(String memberId) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin&op=getstore", this, null, getStoreId());
			// The current store id goes both to the request constructor and into the store_id
			// parameter.
			req.addParam("store_id", getStoreId());
			req.addParam("member_id", memberId);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改老板的个人信息
	 * @param seller
	 */
	public void updateSellerMember(Seller seller){
		try {
			StoreRequest req = new StoreRequest(HttpUrls.updateMemberCopy, this, null, getStoreId());
			
			// The seller's fields are packed into one JSON object and sent as a single member
			// parameter. org.json's put drops a key whose value is null, so null fields are left
			// out. sex is always sent as text.
			JSONObject content = new JSONObject();
			
			content.put("member_avatar", seller.avatar);
			content.put("member_sex", String.valueOf(seller.sex));
			content.put("member_nickname", seller.nickname);
			content.put("member_truename", seller.trueName);
			content.put("member_id", seller.memberId);
			content.put("member_tel", seller.tel);
			content.put("member_gdtel", seller.landline);
			content.put("member_birthday", seller.birthday);
			req.addParam("member", content.toString());
			System.out.println("update-sellermember:"+content.toString());
			req.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 重置密码 根据手机号和验证码
	 * 
	 * @param username
	 *            登录名
	 * @param tel
	 *            手机号
	 * @param code
	 *            手机接收的验证码
	 */
	public void resetPasswordByTel(String username,String tel, String code) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin&op=tel_forgetps", this, null, getStoreId());
			// A null argument throws NullPointerException at trim(); the catch below logs it, and
			// no request is sent.
			req.addParam("username", username.toString().trim());
			req.addParam("tel", tel.toString().trim());
			req.addParam("code", code);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查手机号码是否存在
	 * @param username
	 * @param email
	 * @param tel
	 */
	public void checkMemberMobile(String username,String email,String tel) {
		try {
			StoreRequest req = new StoreRequest("act=members&op=check_membermb", this, null, getStoreId());
			req.addParam("username", username.toString().trim());
			req.addParam("email", email.toString().trim());
			req.addParam("tel", tel.toString().trim());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改手机号
	 * @param userid  用户ID
	 * @param tel  新的手机号码
	 */
	public void updateMemberMobile(String userid,String tel) {
		try {
			StoreRequest req = new StoreRequest("act=members&op=update_membermb", this, null, getStoreId());
			req.addParam("userid", userid.toString().trim());
			req.addParam("tel", tel.toString().trim());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param username
	 *            登录名
	 * @param password
	 *            新密码，发送前做MD5
	 */
	public void updatePassword(String username, String password) {
		try {
			StoreRequest req = new StoreRequest("act=checkmember&op=update_member", this, null, getStoreId());
			req.addParam("is_md5", "1");
			req.addParam("username", username);
			// The hash is computed here, so callers pass the plain password.
			req.addParam("password", Md5Util.md5(password));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册用户
	 * 
	 * @param username
	 *            登录名
	 * @param password
	 *            密码，发送前做MD5
	 */
	public void register(String username, String password) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin&op=register", this, null, getStoreId());
			req.addParam("is_md5", "1");
			req.addParam("username", username);
			req.addParam("password", Md5Util.md5(password));
			// An empty or missing channel_id is sent as "0"; otherwise the stored value is read
			// again and sent.
			if(TextUtils.isEmpty(PrefUtils.getString(context, "channel_id"))){
				req.addParam("channel_id", "0");
			}else{
				req.addParam("channel_id", PrefUtils.getString(context, "channel_id"));
			}
			
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 电话号码注册
	 * @param username
	 * @param password
	 * @param code
	 */
	public void registerByTel(String username, String password, String code) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin&op=telregisternew", this, null, getStoreId());
			req.addParam("is_md5", "1");
			req.addParam("username", username);
			req.addParam("password", Md5Util.md5(password));
			req.addParam("code", code);
			if(TextUtils.isEmpty(PrefUtils.getString(context, "channel_id"))){
				req.addParam("channel_id", "0");
			}else{
				req.addParam("channel_id", PrefUtils.getString(context, "channel_id"));
			}
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The member id is sent under the username key, and the mobile under member_tel.
	 */
	public void setSecurityTel(String member_id, String mobile) {
		try {
			StoreRequest req = new StoreRequest("act=cntlogin&op=setmibao", this, null, getStoreId());
			req.addParam("username", member_id);
			req.addParam("member_tel", mobile);
			req.addParam("channel_id", PrefUtils.getString(context, "channel_id"));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
