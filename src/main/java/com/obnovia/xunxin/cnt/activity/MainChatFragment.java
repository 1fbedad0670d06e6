package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.srv.cntim.contract.MessageContract;
import com.obnovia.srv.cntim.dao.IMProvider;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.MessageListAdapter;
import com.obnovia.xunxin.cnt.chatfile.DialogListLoader;
import com.obnovia.xunxin.cnt.view.BaseFragment;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

import java.util.Collections;
import java.util.Comparator;

public class MainChatFragment extends BaseFragment{

	HeaderController mainBar;
	Context context;
	AlertDialog dialog;
	SharedPreferences noticePrefs;
	SharedPreferences memberPrefs;
	
	private SharedPreferences.Editor memberPrefsEditor;
	
	private View rootView = null;
	private View contentView;
	private ListView messageList = null;
	private ImageView noticeIcon;
	private ImageView topIcon;
	private LinearLayout headerLayout;
	LinearLayout waitingLayout;
	private View placeholderView;
	private TextView emptyText;

	private Handler handler = new Handler();

	@Override
	@SuppressLint({ "InlinedApi" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		
		mainBar = ((MainActivity)context).getSideMenu();

		getActivity().getContentResolver().registerContentObserver(MessageContract.CONTENT_URI, true, chatObserver);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.syncsellerover");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.msg.refresh");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
		context.registerReceiver(chatReceiver, filter);
		
		noticePrefs = context.getSharedPreferences("NoticeCnt"+PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		memberPrefs = context.getSharedPreferences("MemberTopCnt"+PreferenceStore.getInstance().getUserId(), Context.MODE_PRIVATE);
		memberPrefsEditor = memberPrefs.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainchat_activity, container, false);
		initList();
		loadData();		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		TitleBar bar = getHelper();
		bar.setLogoBackground(R.drawable.notice_top_left);
		bar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainBar.openMenu(0);
			}
		});
		if(PrefUtils.getString(context, "channel_id").equalsIgnoreCase("1")){
			bar.setAppNameColor("易信",Color.rgb(255, 255, 255));
		}else{
			bar.setAppNameColor("迅信",Color.rgb(255, 255, 255));
		}
		bar.showRightButton(R.drawable.search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intents = createClassIntent(context, SearchActivity.class);
				intents.putExtra("search_type", 0);
				startActivity(intents);
			}
		});
		
	}
	
	MessageListAdapter messageAdapter = null;

	private ContentObserver chatObserver =new ChatObserver();

	// 置顶序号与未读数，供会话操作使用
	int itemTop = 0;
	int itemUnread = 0;
	
	private void initList() {
		waitingLayout = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
		messageList = (ListView) rootView.findViewById(R.id.lv_message);
		messageAdapter = new MessageListAdapter(getActivity(), getStoreId());
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(new ChatListItemClickListener(this));
		messageList.setOnItemLongClickListener(new ChatListLongClickListener(this));
	}
	
	@SuppressLint({ "InlinedApi" })
	final void loadData() {
		noticePrefs = context.getSharedPreferences("NoticeCnt"+PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		
		waitingLayout.setVisibility(View.VISIBLE);
		DialogListLoader loader = new DialogListLoader(getActivity(), getStoreId());
		loader.setCallback(new ChatListCallback(this));
		loader.execute("");
	}
	
	@Override
	public void onResume() {
		messageAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(chatReceiver);

		getActivity().getContentResolver().unregisterContentObserver(chatObserver);
	}

	// 接收消息相关广播，并刷新聊天列表
	private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.obnovia.xunxin.cnt.intent.action.syncsellerover")){
				boolean anyUnread = false;
				for (ChatMessage chatMessage : messageAdapter.getMessages()){
					if (noticePrefs.getInt(FileUtils.parseName(chatMessage.getPeerJid()), 0) > 0){
						anyUnread = true; 
						break;
					}
				}
				if (anyUnread)
					messageAdapter.notifyDataSetChanged();
				return;
			}
			if (intent.getAction().equals("com.obnovia.xunxin.cnt.intent.action.notice.arrive")){
				messageAdapter.notifyDataSetChanged();
				return;
			}
			if (intent.getAction().equals("com.obnovia.xunxin.cnt.intent.action.msg.refresh")){
				loadData();
				return;
			}
		}
	};
	
	class ChatObserver extends ContentObserver {
		final MainChatFragment fragment = MainChatFragment.this;
		public ChatObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.post(new ChatRefreshRunnable(this));
			
		}
	}
	
	//对会话的操作：标记已读/未读、置顶、拨打电话、删除会话
	public class ChatActionListener implements View.OnClickListener{
		
		private ChatMessage item;
		private int storeUnread = 0;
		private int summaryCount = 0;
		public ChatActionListener(ChatMessage item){
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			
			String keyName = FileUtils.parseName(item.getPeerJid());
			itemUnread = noticePrefs.getInt(keyName, 0);
			storeUnread = noticePrefs.getInt("storeId"+getStoreId(), 0);
			summaryCount = noticePrefs.getInt("summsg", 0);
			SharedPreferences.Editor notePrefs = noticePrefs.edit();
			switch (v.getId()) {
			case R.id.tv_mark:
				Intent intent = createIntent(getStoreId());
				if (itemUnread>0) {
					notePrefs.remove(keyName);
					storeUnread = storeUnread -itemUnread;
					summaryCount = summaryCount -itemUnread;
					storeUnread = storeUnread < 0 ? 0 : storeUnread;
					summaryCount = summaryCount < 0 ? 0 : summaryCount;
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
				} else {
					notePrefs.putInt(keyName, 1);
					storeUnread = storeUnread +1;
					summaryCount = summaryCount +1;
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
				}
				notePrefs.putInt("storeId"+getStoreId(), storeUnread);
				notePrefs.putInt("summsg", summaryCount);
				notePrefs.commit();
				context.sendBroadcast(intent);
				
				messageAdapter.notifyDataSetChanged();
				break;

			case R.id.tv_top:
				int maxTopId = memberPrefs.getInt("maxtop", 0);
				if (itemTop>0) {
					memberPrefsEditor.putInt(keyName, 0);
					if(itemTop==maxTopId){
						memberPrefsEditor.putInt("maxtop", maxTopId-1);
					}
				}else{
					maxTopId = maxTopId+1;
					memberPrefsEditor.putInt("maxtop", maxTopId);
					memberPrefsEditor.putInt(keyName, maxTopId);
				}
				memberPrefsEditor.commit();
				Collections.sort(messageAdapter.getMessages(), new ChatComparator());
				messageAdapter.notifyDataSetChanged();
				break;
				
			case R.id.tv_del:
				Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
				int count=context.getContentResolver().delete(uri, "jid = ?", new String[]{item.getPeerJid()});
				if (count>0){
					storeUnread = storeUnread -itemUnread;
					summaryCount = summaryCount -itemUnread;
					storeUnread = storeUnread < 0 ? 0 : storeUnread;
					summaryCount = summaryCount < 0 ? 0 : summaryCount;
					notePrefs.remove(keyName);
					notePrefs.putInt("storeId"+getStoreId(), storeUnread);
					notePrefs.putInt("summsg", summaryCount);
					notePrefs.commit();
					
					memberPrefsEditor.putInt(keyName, 0).commit();
					messageAdapter.removeMessage(item);
					messageAdapter.notifyDataSetChanged();
					
					Toast.makeText(context, "删除聊天成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "没有聊天记录", Toast.LENGTH_SHORT).show();
				}
				
				Intent intent1 = createIntent(getStoreId());
				intent1.setAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
				intent1.putExtra("newjid", keyName);
				context.sendBroadcast(intent1);
				
				break;
				
			case R.id.tv_tel:
				if (!TextUtils.isEmpty(item.getReserved())){
					Uri uris=Uri.parse("tel:"+item.getReserved());
					Intent intents=new Intent();
					intents.setAction(Intent.ACTION_DIAL);
					intents.setData(uris);
					startActivity(intents);
					break;
				}
				
				Toast.makeText(context, "无电话号码，请备注", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			
			dialog.dismiss();
		}
	}

	public class ChatComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareChats((ChatMessage)lhs, (ChatMessage)rhs);
		}

		public int compareChats(ChatMessage lhs, ChatMessage rhs) {
			if ("其他商家".equals(lhs.getSenderName())) return -1;
			if ("其他商家".equals(rhs.getSenderName())) return 1;
			
			//是否置顶
			String keyNamelhs = FileUtils.parseName(lhs.getPeerJid());
			String keyNamerhs = FileUtils.parseName(rhs.getPeerJid());
			int itemlhs = memberPrefs.getInt(keyNamelhs, 0);
			int itemrhs = memberPrefs.getInt(keyNamerhs, 0);
			if(itemlhs > itemrhs){
				return -1;
			}else if(itemlhs < itemrhs){
				return 1;
			}
			
			return lhs.getDate() <= rhs.getDate() ? (lhs.getDate() < rhs.getDate() ? 1 : keyNamelhs.compareTo(keyNamerhs)) : -1;
		}
	}
}
