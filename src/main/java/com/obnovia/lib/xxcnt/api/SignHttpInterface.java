/*
 * Syncs, adds, deletes and queries sign records for one store in SignDao. Each request method
 * posts a StoreRequest named by an act string, and onResult matches that string. A sync reply's
 * array is inserted, a delete reply removes its sign_id, and an add reply fills in the server's id
 * and time on the Sign held from requestAddSign and inserts it. That held Sign is a single field,
 * so each add reply is applied to the Sign from the most recent requestAddSign. quest_sign replies
 * go only to sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.SignDao;
import com.obnovia.lib.xxcnt.model.Sign;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignHttpInterface extends BaseHttpTask implements HttpCallback{

    public SignHttpInterface(Context context, Handler handler, int w, String storeId) {
        super(context, handler, w, storeId);
    }
    /**
     * Read once when the object is built. Each request joins it with the store id and the act into
     * the StoreRequest's last argument.
     */
    public int userId=PreferenceStore.getInstance().getUserId();
    @Override
    public void onResult(String act, Object param, HttpResponse2 response) {
        Bundle b = new Bundle();
        try {
            if (response.isSuccess()) {
                JSONObject group = response.getJson();
                if("act=sign&op=syn_sign" == act) {
                	saveSyncedSigns(group.getJSONArray("datas"));
                }
                else if("act=sign&op=del_sign" == act) {
                	deleteSign(group.getJSONObject("datas"));
                } else if("act=sign&op=add_sign" == act) {
                	saveAddedSign(group.getJSONObject("datas"));
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(b, response);
    }
    
    /**
     * The int argument is sent as the "sign_id" parameter in decimal text.
     */
    public void requestSignSync(int currentTime) {
        try {
            StoreRequest req = new StoreRequest("act=sign&op=syn_sign",this,null,getStoreId(),false,(userId+getStoreId()+"act=sign&op=syn_sign"));
            req.addParam("sign_id", String.valueOf(currentTime));
            System.out.println("synsign  sign_id=="+currentTime);
            req.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * All items are parsed before insertSigns, so one unreadable item drops the whole batch. A
     * null array does nothing.
     */
    public void saveSyncedSigns(JSONArray array) {
    	try {
            if (array != null) {
                ArrayList<Sign> list = new ArrayList<Sign>();
            	SignDao sd=SignDao.getInstance();
                for (int i = 0, count = array.length(); i < count; ++i) {
                    JSONObject item = array.getJSONObject(i);
                    Sign s = new Sign(item);
                    list.add(s);
                    
                }
                sd.insertSigns(getStoreId(), list);
            }
        } catch (JSONException e) {
            System.out.println("同步签到返回数据错误！");
            e.printStackTrace();
        }
	}
        
    public void requestDeleteSign(int signId) {
        try {
            StoreRequest req = new StoreRequest("act=sign&op=del_sign",this,null,getStoreId(),false,(userId+getStoreId()+"act=sign&op=del_sign"));
            req.addParam("sign_id", String.valueOf(signId));
            System.out.println("delsign  sign_id=="+signId);
            req.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void deleteSign(JSONObject object) {
    	try {
			if (object != null) {
				// A reply without "sign_id", or with it set to null, deletes nothing.
				if (!object.isNull("sign_id")) {
					SignDao sd = SignDao.getInstance();
					int signId = object.getInt("sign_id");
					sd.deleteSign(this.getStoreId(), signId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void saveAddedSign(JSONObject object) {
        if (object != null) {
	    	try {
				// The reply writes its values into the object the caller passed to requestAddSign,
				// so the caller's reference also sees them. With no earlier add, currentSign is
				// null, and the exception is caught and printed.
				currentSign.signId = object.getInt("sign_id");
				currentSign.signTime = object.getInt("sign_time");
				SignDao sd = SignDao.getInstance();
				sd.insertSign(getStoreId(), currentSign);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Holds the Sign from the latest requestAddSign until saveAddedSign fills in its id and time.
     */
    private Sign currentSign;
	public void requestAddSign(Sign sign) {
    	currentSign = sign;
    	try {
            StoreRequest req = new StoreRequest("act=sign&op=add_sign",this,null,getStoreId(),false,(userId+getStoreId()+"act=sign&op=add_sign"));
            // Only the fields below are sent; signId and signTime come back in the reply and are
            // applied in saveAddedSign.
            JSONObject js=new JSONObject();
            js.put("store_id", sign.storeId);
            js.put("member_id", sign.memberId);
            js.put("member_name",sign.memberName);
            js.put("sign_type", sign.signType);
            js.put("sign_score", sign.signScore);
            js.put("sign_day", sign.signDay);
        	req.addParam("sign",js.toString());
            req.start();
         } catch (Exception e) {
         	e.printStackTrace();
         }
	}

	public void requestQuestSign() {
    	try {
            // Sends no parameters of its own, and nothing from the reply is stored locally.
            StoreRequest req = new StoreRequest("act=sign&op=quest_sign",this,null,getStoreId(),false,(userId+getStoreId()+"act=sign&op=quest_sign"));
            req.start();
         } catch (Exception e) {
         	e.printStackTrace();
         }
	}
}
