/*
 * Base for XMPP helpers bound to a WIMService: it keeps the connection and a MessageDao2 for
 * subclasses, and offers sending presence and searching users by keyword. Connection and server
 * failures are logged rather than thrown, so callers see no more than an empty result.
 */
package com.obnovia.srv.cntim.message;

import android.content.ContextWrapper;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.dao.MessageDao2;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.search.ReportedData;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.jivesoftware.smackx.xdata.Form;

public class XmppBaseManager extends ContextWrapper {

	protected WIMService service;
	private XMPPConnection connection;
	
	protected MessageDao2 messageDao;
	
	private String tag = "XmppBaseManager";

	public XmppBaseManager(WIMService context, XMPPConnection connection) {
		super(context);
		this.service = context;

		this.connection = connection;
		
		messageDao = new MessageDao2(context);
	}

	public XMPPConnection getConnection() {
		return this.connection;
	}

	/**
	 * A NotConnectedException is logged and the presence is dropped here.
	 */
	public void sendPresence(Presence presence) {
		try {
			LogUtil.debugTagged(tag, "发送在线状态： " + presence.getType());
			getConnection().sendPacket(presence);
		} catch (SmackException.NotConnectedException e) {
			LogUtil.logException(e);
		}
	}
	
	public List<String> searchUsers(String keywords) {
		List<String> users = new ArrayList<String>();

		UserSearchManager usm = new UserSearchManager(getConnection());

		Form searchForm = null;
		try {
			// The search service address is the configured domain with a search. prefix; if the
			// form cannot be fetched, the list comes back empty.
			searchForm = usm.getSearchForm("search." + AppConfig.getXmppDomain());
		} catch (XMPPException e) {
			LogUtil.logException(e);
		} catch (SmackException.NoResponseException e) {
			LogUtil.logException(e);
		} catch (SmackException.NotConnectedException e) {
			LogUtil.logException(e);
		}
		if (searchForm == null) {
			return users;
		}
		Form answerForm = searchForm.createAnswerForm();
		// Asks the server to match the keywords against the Username field.
		answerForm.setAnswer("Username", true);
		answerForm.setAnswer("search", keywords);
		ReportedData data = null;
		try {
			data = usm.getSearchResults(answerForm, "search." + AppConfig.getXmppDomain());

		} catch (SmackException.NoResponseException e) {
			LogUtil.logException(e);
		} catch (SmackException.NotConnectedException e) {
			LogUtil.logException(e);
		} catch (XMPPException.XMPPErrorException e) {
			LogUtil.logException(e);
		}

		// No data or no rows also gives an empty list.
		if (data != null && data.getRows()!= null ) {
			List<ReportedData.Row> rows = data.getRows();
			if (rows != null && rows.size() > 0) {
				// Each result row contributes the first value of its Username column, so the list
				// follows the server's row order.
				for (ReportedData.Row _row : rows) {
					users.add(_row.getValues("Username").get(0));
				}
			}
		}
		return users;
	}

}
