/*
 * Sends phrase sync, delete, add and update requests for the current store and, on a successful
 * reply, applies its "datas" to PhraseDao. Sync replaces the stored phrases with the returned
 * array, while delete, add and update each act on one phrase object. Each helper catches its own
 * errors, so a bad reply is only printed and every response still reaches sendResult. No broadcast
 * is sent on success or failure.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.PhraseDao;
import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs and edits phrases on the server and mirrors the results into PhraseDao for the store given
 * by getStoreId(). Responses are matched by reference against the op constants.
 */
public class PhraseHttpInterface extends BaseHttpTask implements HttpCallback{
	public PhraseHttpInterface(Context context, Handler callback2Handler,
			int what, String url) {
		super(context, callback2Handler, what, url);
	}

	/**
	 * Read once at construction and used only as the url prefix, e.g. user 12 gives
	 * "12act=phrase&op=syn_phrase".
	 */
	public int sessionId = PreferenceStore.getInstance().getUserId();

	
	private final static String SynPhraseList = "act=phrase&op=syn_phrase";
	public void requestPhraseSync(int memberId){
		try {
			String url = sessionId+SynPhraseList;
			StoreRequest request = new StoreRequest(SynPhraseList, this, null, getStoreId(), false, url);
			request.addParam("member_id", String.valueOf(memberId));
			System.out.println("synphrase member_id=="+memberId);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final static String DelPhrase = "act=phrase&op=del_phrase";
	public void requestDeletePhrase(int phraseId){
		try {
			String url = sessionId+DelPhrase;
			StoreRequest request = new StoreRequest(DelPhrase, this, null, getStoreId(), false, url);
			request.addParam("phrase_id", String.valueOf(phraseId));
			System.out.println("delphrase  phrase_id=="+phraseId);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private final static String AddPhrase = "act=phrase&op=add_phrase";
	public void requestAddPhrase(Phrase phrase){
		try {
			String url = sessionId+AddPhrase;
			StoreRequest request = new StoreRequest(AddPhrase, this, null, getStoreId(), false, url);
			// The phrase travels as one JSON string under the parameter "phrase", each field first
			// converted with String.valueOf.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("store_id", String.valueOf(phrase.storeId));
			jsonObject.put("member_id", String.valueOf(phrase.memberId));
			jsonObject.put("phrase_content", String.valueOf(phrase.content));
			request.addParam("phrase",jsonObject.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private final static String UpdatePhrase = "act=phrase&op=update_phrase";
	public void requestUpdatePhrase(Phrase phrase){
		try {
			String url = sessionId+UpdatePhrase;
			StoreRequest request = new StoreRequest(UpdatePhrase, this, null, getStoreId(), false, url);
			// Same shape as the add request plus phrase_id.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("store_id", String.valueOf(phrase.storeId));
			jsonObject.put("phrase_id", String.valueOf(phrase.phraseId));
			jsonObject.put("member_id", String.valueOf(phrase.memberId));
			jsonObject.put("phrase_content", String.valueOf(phrase.content));
			request.addParam("phrase",jsonObject.toString());
			System.out.println("update-phrase:"+jsonObject.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onResult(String key, Object tag, HttpResponse2 httpResponse) {
		Bundle bundle = new Bundle();
		
		try {
			if (httpResponse.isSuccess()) {
				JSONObject allDataJson = httpResponse.getJson();
				// Sync replies carry datas as an array and the other ops as an object; a mismatch
				// throws and is printed by the catch below.
				if(SynPhraseList == key){
					savePhrases(allDataJson.getJSONArray("datas"));
				}else if(DelPhrase == key){
					deletePhrase(allDataJson.getJSONObject("datas"));
				}else if(AddPhrase == key){
					addPhrase(allDataJson.getJSONObject("datas"));
				}else if(UpdatePhrase == key){
					updatePhrase(allDataJson.getJSONObject("datas"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Runs for every response, including failed ones and replies that could not be parsed.
		sendResult(bundle, httpResponse);
	}
	
	public void savePhrases(JSONArray phrasesJson){
		try {
			// A null array leaves the stored phrases untouched; an empty one hands replacePhrases
			// an empty list.
			if(phrasesJson!=null){
				List<Phrase> items = new ArrayList<Phrase>();
				PhraseDao phraseDao = PhraseDao.getInstance();
				for(int i=0;i<phrasesJson.length();i++){
					JSONObject itemObj = phrasesJson.getJSONObject(i);
					Phrase item = new Phrase(itemObj);
					items.add(item);
				}
				// Every item is parsed before replacePhrases runs, so one bad element aborts the
				// whole sync and nothing is replaced.
				phraseDao.replacePhrases(getStoreId(), items);
			}
		} catch (JSONException e) {
			System.out.println("同步短语返回数据错误！");
			e.printStackTrace();
		}
	}
	public void deletePhrase(JSONObject jsonObject){
		try {
			// A missing or JSON-null phrase_id skips the delete instead of throwing.
			if(jsonObject!=null && !jsonObject.isNull("phrase_id")){
				PhraseDao phraseDao = PhraseDao.getInstance();
				int phrase_id = jsonObject.getInt("phrase_id");
				phraseDao.deletePhrase(getStoreId(), phrase_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void addPhrase(JSONObject jsonObject){
		try {
			// The whole datas object is parsed as one Phrase; any exception from parsing or
			// inserting is caught and printed.
			Phrase phrase = new Phrase(jsonObject);
			PhraseDao phraseDao = PhraseDao.getInstance();
			phraseDao.insertPhrase(getStoreId(), phrase);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updatePhrase(JSONObject jsonObject){
		try {
			// Same handling as addPhrase, but the parsed phrase goes to updatePhrase.
			Phrase phrase = new Phrase(jsonObject);
			PhraseDao phraseDao = PhraseDao.getInstance();
			phraseDao.updatePhrase(getStoreId(), phrase);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
