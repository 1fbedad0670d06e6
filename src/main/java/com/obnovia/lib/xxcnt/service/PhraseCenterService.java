/*
 * Builds a new PhraseHttpInterface for each phrase action from this instance's context, handler
 * and flags, then calls the matching request on it. With the one-argument constructor the handler
 * is null and flags is 0.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Phrase;

public class PhraseCenterService {

	public static final String serviceName = "PhraseCenterService";
	public Context context;
	private Handler handler = null;
	private int flags = 0;
	
	public PhraseCenterService(Context context) {
		super();
		this.context = context;
	}
	
	public PhraseCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.PhraseHttpInterface createCenter(String uid){
		
		return new com.obnovia.lib.xxcnt.api.PhraseHttpInterface(context, handler, flags, uid);
	}

	/**
	 * Sends requestPhraseSync with the given int; PhraseSyncThread passes the current user id
	 * here.
	 */
	public void usePhrase(String uid,int pid){
		com.obnovia.lib.xxcnt.api.PhraseHttpInterface center = createCenter(uid);
		center.requestPhraseSync(pid);
	}
	
	public void deletePhrase(String uid,int pid){
		com.obnovia.lib.xxcnt.api.PhraseHttpInterface center = createCenter(uid);
		center.requestDeletePhrase(pid);
	}
	
	/**
	 * Add and update send the Phrase object itself, leaving its encoding to PhraseHttpInterface.
	 */
	public void addPhrase(String uid,Phrase phrase){
		com.obnovia.lib.xxcnt.api.PhraseHttpInterface center = createCenter(uid);
		center.requestAddPhrase(phrase);
	}
	
	public void updatePhrase(String uid,Phrase phrase){
		com.obnovia.lib.xxcnt.api.PhraseHttpInterface center = createCenter(uid);
		center.requestUpdatePhrase(phrase);
	}

}
