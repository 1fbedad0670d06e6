/*
 * Tracks one item of a batch upload and decides when the batch is done. Each instance updates its
 * own ServerUrlEntry from the reply and retries failed parses through the owner. Once no entry in
 * the shared list has its flag set, it reports the collected URLs to the ListCallback.
 */
package com.obnovia.lib.http;

import android.text.TextUtils;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServerUrlCallback extends ResultCallback<String>{
	final FileTaskManager owner;
	private final ListCallback resultCallback;
	private final ServerUrlEntry entry;
	private final List entries;
	/**
	 * Kept per item because a retry passes this same callback back to uploadFile; values 0 to 2
	 * allow a retry, so an item is tried at most four times, and onFailure never retries.
	 */
	int retryCount = 0;
	ServerUrlCallback( FileTaskManager owner,ListCallback resultCallback, ServerUrlEntry entry, List entries) {
		super();
		this.owner = owner;
		this.resultCallback = resultCallback;
		this.entry = entry;
		this.entries = entries;
	}
	@Override
	public void onProgress(long current, long total) {
		this.resultCallback.onProgress(this.entry.getUrl(), current, total);
		
	}
	@Override
	public void onSuccess(String content) {
		// Clearing the flag marks this entry as answered; allFinished treats an entry as pending
		// while its flag is true.
		entry.setFinished(false);
		String url="";
		String err = "unknow";
		try {
			JSONObject jObj = new JSONObject(content);
			// Only a reply like {"result":"0","datas":{"ori_url":...}} yields a URL; anything else
			// leaves it empty, with the error "unknow" unless JSON parsing threw.
			if(!jObj.isNull("result")&&jObj.getString("result").equals("0")){
				if(!jObj.isNull("datas")){
					JSONObject datas = jObj.getJSONObject("datas");
					if(!datas.isNull("ori_url")){
						url =  datas.getString("ori_url");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			err = e.getMessage();
		}
		if(TextUtils.isEmpty(url)){
			// 解析失败
			entry.setError(err);
			if(retryCount<3){
				retryCount++;
				// Set again so the batch cannot finish while the retry is outstanding.
				entry.setFinished(true);
				owner.uploadFile(entry.getUrl(), entry.getUrl(), "", this);
			}else{
				if(allFinished()){
					finish();
				}
			}
		}else{
			entry.setResultUrl(url);
			if(allFinished()){
				finish();
			}
		}
	}
	@Override
	public void onFailure(Throwable e, String err) {
		entry.setFinished(false);
		entry.setError(err);
		if(allFinished()){
			finish();
		}
	}
	/**
	 * 是否所有回调全部完成
	 */
	public boolean allFinished(){
		for(ServerUrlEntry entry:(List<ServerUrlEntry>)this.entries){
			if(entry.isFinished()){
				return false;
			}
		}
		return true;
	}
	/**
	 * 全部完成回调
	 * **/
	private void finish(){
		// Uses the resolved URL, or the original when none was resolved, keeping list order. The
		// batch succeeds only if every URL starts with "http"; otherwise the error reported is the
		// last one found in list order.
		List<String> resultList =  new ArrayList<String>();
		Boolean isAllCompleteSuc = true;
		String err = "";
		for(ServerUrlEntry entry:(List<ServerUrlEntry>)this.entries){
			if(entry.hasError()){
				err = entry.getError();
			}
			String url ="";
			if(TextUtils.isEmpty(entry.getResultUrl())){
				url = entry.getUrl();
			}else{
				url = entry.getResultUrl();
			}
			if(!url.startsWith("http")){
				isAllCompleteSuc = false;
			}
			resultList.add(url);
		}
		if(isAllCompleteSuc){
			this.resultCallback.onSuccess(resultList);
		}else{
			this.resultCallback.onFailure(resultList,err);
		}
	}
}
