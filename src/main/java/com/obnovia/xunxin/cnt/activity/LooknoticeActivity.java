package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.MyTextView;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LooknoticeActivity extends SearchActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener{
	private static final String TAG = "NoticeLooknoticeActivity";
	Notice notice;
	private String voiceDir="";
	
	private TextView titleTv;
	private TextView createTimeTv;
	private RelativeLayout voiceLayout;
	private MyTextView contentTv;
	private ImageView switchIv;
	TextView endTimeTv;
	SeekBar seekBar;
	
	private float density;
	
	MediaPlayer mediaPlayer=null;
	int playPosition = 0;
	boolean playTapped;
	Handler progressHandler = new Handler();
	Runnable progressTask = new NoticeProgressUpdater(this);
	private Handler uiHandler = new LooknoticeHandler(this);
	
	private static LooknoticeActivity instance = null;
	public static LooknoticeActivity getInstance() {
		if (instance == null)
			instance = new LooknoticeActivity();
		return instance;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle extra = intent.getExtras();
		String storeId = extra.getString("store_id");
		String noticeId = intent.getStringExtra("noticeid");
		if (!TextUtils.isEmpty(noticeId))notice = NoticeDao.getInstance().getNotice(storeId, noticeId);
		bindViews();
		autoPlay();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.looknotice_activity);

		density = getResources().getDisplayMetrics().density;
		
		instance = this;
		
		voiceDir = PrefUtils.getRootPath() + File.separator + "xunxin" + File.separator + "voice" + File.separator;
		Intent intent = getIntent();
		notice = (Notice) intent.getSerializableExtra("noticeBean");
		String noticeId = intent.getStringExtra("noticeid");
		Bundle extra = intent.getExtras();
		String storeId = extra.getString("store_id");
		if (!TextUtils.isEmpty(noticeId) && !TextUtils.isEmpty(storeId)) notice = NoticeDao.getInstance().getNotice(storeId, noticeId);

		SecondTitleBar bar = getTitleBar();
		bar.setAppNameColor("公告详情",Color.rgb(255, 255, 255));
		bar.showBackButton(R.drawable.back_btn, new LooknoticeBackClickListener(this));
		
		bindViews();
		autoPlay();
	}
	
	@Override  
	protected void onResume() {
		Intent intent = new Intent();
		intent.putExtra("newjid", "noticeId"+notice.noticeId);
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.look");
		this.sendBroadcast(intent);
		super.onResume();
	} 
	
	private LinearLayout itemLayout;
	private void bindViews() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		titleTv = ((TextView)findViewById(R.id.notice_title_tv));
		createTimeTv = ((TextView)findViewById(R.id.create_time));
		voiceLayout = (RelativeLayout)findViewById(R.id.voice_rl);
		contentTv = (MyTextView)findViewById(R.id.content_tv);
		seekBar = (SeekBar) this.findViewById(R.id.seekBar);
		switchIv = (ImageView) this.findViewById(R.id.switch_iv);
		endTimeTv =  (TextView) this.findViewById(R.id.end_time);
		
		switchIv.setOnClickListener(this);
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  
            @Override  
            public void onStopTrackingTouch(SeekBar seekBar) {  
            }  
  
            @Override  
            public void onStartTrackingTouch(SeekBar seekBar) {  
            }  
  
            @Override  
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
                if (fromUser) {  
                    int position = progress;  
                    if (mediaPlayer != null) {  
                    	mediaPlayer.seekTo(position);  
                    }  
                }  
            }  
        });  
		
		if (!TextUtils.isEmpty(notice.title)){
			titleTv.setText(notice.title);
		}else{
			titleTv.setText("公告");
		}
		
		if(notice.createTime!=0){
			String date = DateUtil.formatSeconds(notice.createTime, "yyyy-MM-dd HH:mm");
			createTimeTv.setText(date);
		}
		
		if(!TextUtils.isEmpty(notice.voiceUrl)) voiceLayout.setVisibility(View.VISIBLE);
		else voiceLayout.setVisibility(View.GONE);
		
		// 设置内容格式
		int width = PrefUtils.getScreenSize(this).x;

		if (TextUtils.isEmpty(notice.content) && TextUtils.isEmpty(notice.voiceUrl)){
			contentTv.setWrappedText("请进店查看公告", width - (int) (22 * density + 0.5));
		}else if(!TextUtils.isEmpty(notice.content)){
			contentTv.setWrappedText(notice.content, width - (int) (22 * density + 0.5));
		}
		
		List<String> localList = new ArrayList<String>();
		localList = notice.getImageUrls();
		
		LinearLayout xxtLL=(LinearLayout)findViewById(R.id.imgTextLL);  
		
		for(int i=0;i<localList.size();i++){
	        itemLayout = (LinearLayout) LayoutInflater.from(LooknoticeActivity.this).inflate(R.layout.imgtext_listitem, null); 
	        ImageView myimg=(ImageView) itemLayout.findViewById(R.id.img);
	        MyTextView mytext=(MyTextView) itemLayout.findViewById(R.id.text);
	        
			ViewGroup.LayoutParams myimgLayoutParams= myimg.getLayoutParams(); 
			myimgLayoutParams.width=width;
			
			myimg.setLayoutParams(myimgLayoutParams); 
			
			String localfile=localList.get(i);
			String texts=notice.imageTexts.get(i);
			
			if(texts.equalsIgnoreCase(" ")){
				mytext.setVisibility(View.GONE);
			}else{
				mytext.setWrappedText("        "+texts, width - (int) (22 * density + 0.5));
			}
			if(localfile.indexOf("h")==0 || localfile.indexOf("H")==0){
				ImageLoader.getInstance().displayImage(localfile, myimg, XunXinApplication.getPlainImageOptions());
			}else{
				ImageLoader.getInstance().displayImage("file:///" + localfile, myimg, XunXinApplication.getPlainImageOptions(), null);
			}
			myimg.setMaxWidth(width - (int)(30*density+0.5));
			myimg.setMaxHeight((int)(3840*density+0.5));//设置最大高度
	        xxtLL.addView(itemLayout);
		}
	}
	
	private void autoPlay() {
		if (notice.voiceAuto == 1){
			// 如果要自动播放并且有语音
			if (!TextUtils.isEmpty(notice.voiceUrl)){
				switchIv.setImageResource(R.drawable.zanting_iv);
				if(new File(getTempPath(notice.voiceUrl)).exists()){
					showDuration();
					startPlayback(getTempPath(notice.voiceUrl));
					progressHandler.post(progressTask);
				}else{
					downloadVoice(notice.voiceUrl);
				}
			}
		}else{
			if (!TextUtils.isEmpty(notice.voiceUrl)){
				if(new File(getTempPath(notice.voiceUrl)).exists()){
					showDuration();
				}else{
					downloadVoice(notice.voiceUrl);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){ 
			finish();
		 }
        return super.onKeyDown(keyCode, event);
    }
	
	void startPlayback(String path) {
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.seekTo(playPosition);
			mediaPlayer.start();
		} catch (IOException e) {
		}
	}

	private void stopPlaying() {
		if (mediaPlayer != null){
			mediaPlayer.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.switch_iv:
			if(mediaPlayer.isPlaying()){
				switchIv.setImageResource(R.drawable.bofang);
				stopPlaying();
				progressHandler.removeCallbacks(progressTask);
			}else{
				switchIv.setImageResource(R.drawable.zanting_iv);
				playTapped = true;
				if(new File(getTempPath(notice.voiceUrl)).exists()){
					startPlayback(getTempPath(notice.voiceUrl));
					progressHandler.post(progressTask);
				}else{
					downloadVoice(notice.voiceUrl);
				}
			}
			break;
		}
	}
	
	private void downloadVoice(String url) {
		Toast.makeText(this, "语音加载中...", Toast.LENGTH_SHORT).show();
		FileTransferManager fileTransfer = new FileTransferManager();
		fileTransfer.start(this, Constants.UPLOAD_URL, "xunxin"+File.separator+"voice");
		fileTransfer.downloadFile(url, null, new NoticeDownloadCallback(this, url));
	}

	final String getTempPath(String url) {
		String parts[] = url.split("/");
		return this.voiceDir + parts[parts.length-1] + ".temp";
	}
	
	public void showDuration(){
		File dir=new File(voiceDir);
		if(!dir.exists() && !dir.isDirectory()){ 
			dir.mkdir();
		}
		if (!TextUtils.isEmpty(notice.voiceUrl)){
			try {
				mediaPlayer.setDataSource(getTempPath(notice.voiceUrl));
				mediaPlayer.prepare();
				//设置seekBar最大进度
				seekBar.setMax(mediaPlayer.getDuration());
				
				if(mediaPlayer!=null){
					String durationStr = "00:00";
					int secondsTotal = mediaPlayer.getDuration()/1000;//总秒数
					int second_m = secondsTotal/60;//分钟
					int second_s = secondsTotal - (secondsTotal/60*60);//总秒数的余数
					
					if(second_m<10&&second_s<10){
						durationStr = "0"+second_m+":"+"0"+second_s;
					}else if(second_m<10&&second_s>=10){
						durationStr = "0"+second_m+":"+second_s;
					}else if(second_m>=10&&second_s<10){
						durationStr =second_m+":"+"0"+second_s;
					}else{
						durationStr = second_m+":"+second_s;
					}
					endTimeTv.setText(durationStr);
					
				}else{
					Toast.makeText(this, "加载声音失败", Toast.LENGTH_SHORT).show();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			endTimeTv.setText("00:00");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer.isPlaying()){
			stopPlaying();
			progressHandler.removeCallbacks(progressTask);
		}
		instance = null;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		progressHandler.removeCallbacks(progressTask);
		stopPlaying();
		playPosition = 0;
	}

}
