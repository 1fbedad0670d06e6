/*
 * Searches stored chat messages as the user types and lists at most one match per chat peer. Each
 * non-empty change of the search text starts SearchMessagesTask. On the worker thread the task
 * queries the IM content provider with a LIKE pattern and drops messages that contain expressions.
 * It keeps the first remaining message per peer JID and fills in seller details where a seller
 * record exists. The results go into a shared field, not the task's return value. On the UI
 * thread, showResult shows either the list or a no-result hint.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.dao.IMProvider;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.ChatListAdapter;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends com.obnovia.xunxin.cnt.view.SearchActivity{
	
	private ListView listView;
	/**
	 * Doubles as the idle prompt and the no-result message; it is shown or hidden opposite to the
	 * list.
	 */
	private TextView hintView;

	 Context context;
	 private ChatListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.search_activity);    
		context=this;
        initViews();
        initSearchBar();
	}
	private void initViews() {

		listView = (ListView) this.findViewById(R.id.listview);
		hintView=(TextView)this.findViewById(R.id.textView1);
		hintView.setText("您可以搜索到聊天记录");
		hintView.setVisibility(View.VISIBLE);
		 adapter =new ChatListAdapter(context,getStoreId());
	     listView.setAdapter(adapter);
	     listView.setOnItemClickListener(new SearchItemClickListener(this));

	} 
	@Override
	public void onSearchTextChanged(Editable s ) {
		if(s!=null && s.length()>0){
			String text=s.toString().trim();
			new SearchMessagesTask().execute(text);
		}else{
			hintView.setText("您可以搜索到聊天记录");
			hintView.setVisibility(View.VISIBLE);
		}
	
		 

	}

	/**
	 * Replaced by a new list at the start of each search and read by showResult; doInBackground
	 * returns null, so this field carries the results.
	 */
	List<ChatMessage> results;
	public class SearchMessagesTask extends AsyncTask<String, Boolean, String> {

        @Override
        protected String doInBackground(String... arg0) {
                return searchMessages(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
             
                showResult(result);

        }
        protected void showResult(String result){
        	// The no-result branch hides the list and swaps the hint to the no-search string
        	// resource.
        	if (results.size() <= 0) {
				hintView.setText(getResources().getString(R.string.nosearch));
				hintView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.GONE);
				adapter.setChats(results);
				adapter.notifyDataSetChanged();
			}
        }
        protected String searchMessages(String... arg0) {
        	String info=arg0[0];
            Cursor cursor=null;  
            List<String> readIDs=new ArrayList<String>();
            results = new ArrayList<ChatMessage>();
            try {
				Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI,
						"message"); 

				cursor = context.getContentResolver()
						.query(uri, null, "message like ?", new String[]{"%"+info+"%"},null); 
				while (cursor != null && cursor.moveToNext()) {

					int idJid = cursor.getColumnIndexOrThrow("jid");
					int idMessage = cursor.getColumnIndexOrThrow("message");
					int idDate = cursor.getColumnIndexOrThrow("date");
					int idStoreId = cursor.getColumnIndexOrThrow("store_id"); 
					int idStoreName = cursor.getColumnIndexOrThrow("store_name"); 
					int idName = cursor.getColumnIndexOrThrow("sender_name");

					ChatMessage chat = new ChatMessage();
					chat.setPeerJid(cursor.getString(idJid));
					chat.setMessage(cursor.getString(idMessage)); 
					chat.setDate(cursor.getLong(idDate));

					chat.setSenderName(cursor.getString(idName));
					chat.setStoreId(cursor.getString(idStoreId));
					chat.setStoreName(cursor.getString(idStoreName));
					 // A peer is marked as seen only when its message is kept. If a peer's first
					 // match contains an expression, a later plain match from the same peer can
					 // still be listed.
					 if(!readIDs.contains(chat.getPeerJid())){//去重
					     if(!ExpressionHelper.hasExpression(chat.getMessage())){//过滤表情
					    	results.add(chat);
					    	readIDs.add(chat.getPeerJid());
					     }
					}
				}
		 
			} catch (Exception e) {
				// On any failure the error is printed and the results already gathered are kept;
				// the finally block still closes the cursor.
				System.out.println("error"+e.getMessage());
			} finally {
				if (cursor != null)
					cursor.close();
				
			}
            for(int i=0;i<results.size();i++){
            	ChatMessage chatMsg=results.get(i);
            	String peerJid=FileUtils.parseName(chatMsg.getPeerJid());
            	// Each kept message is looked up by its store id and the name parsed from the peer
            	// JID. When no seller is found, the message keeps the sender name read from the
            	// row.
            	Seller seller=SellerDao.getInstance().getSellerByMemberName(chatMsg.getStoreId(), peerJid);
            	if(seller!=null){
            		chatMsg.setAttachment(seller.avatar);
        			chatMsg.setReserved(seller.tel);
        			String name=seller.nickname;
        			chatMsg.setSubject(seller.sellerRole);
        			name=TextUtils.isEmpty(name)==true? seller.memberName:name;
        			chatMsg.setRemark(name);
        			// For example, role "sales" with an empty nickname and memberName "amy" gives
        			// remark "amy" and sender name "sales-amy"; an empty role leaves just "amy".
        			name=TextUtils.isEmpty(seller.sellerRole) ? name : seller.sellerRole+"-"+name;
        			chatMsg.setSenderName(name);
            	} 
            }
            
 	
            
            return null;
    }
	
	}

}
