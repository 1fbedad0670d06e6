/*
 * Runs a store's shake-for-prize screen. onCreate asks PresentCenterService to refresh the store's
 * prize data, with StoreSharkHandler and request code 100 as the reply target. It also wires the
 * click listeners, the shake detector and a receiver for the refresh-exchange broadcast. The
 * helper classes each receive this activity and use its package-private fields (counters, prize,
 * exchangeItem, layouts) and its public methods for animation, sound, prize display and the
 * exchange message. onDestroy undoes the sensor, media player and receiver setup from onCreate, so
 * the two must be changed together.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.lib.xxcnt.service.PresentCenterService;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.ExchangeBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.ShakeDetector;

import java.util.ArrayList;
import java.util.List;

public class StoreSharkActivity extends SearchActivity {
	ShakeDetector shakeSensor = null;
	Vibrator vibrator;
	MediaPlayer mediaPlayer;
	/**
	 * Passed with the handler to PresentCenterService in onCreate, so the refresh reply carries
	 * this code.
	 */
	private final int shakeRequestCode = 100;
	final int exchangeRequestCode = 101;
	int pendingShakes = 0;
	int shakeCount = 0;
	int exchangeCount = 0;
	private int drawCount = 0;
	private int winCount = 0;
	private List<Present> prizeList = new ArrayList<Present>();

	private ImageView backImage;
	private ImageView prizeImage;
	private TextView prizeName;
	Present prize;
	Coupon shakeResult;
	
	int selectedIndex = 0;
	private DisplayImageOptions imageOptions;
	private List<Seller> recipients = new ArrayList<Seller>();

	/**
	 * Built during field initialization with a reference to this activity; it is the handler given
	 * to PresentCenterService.
	 */
	Handler handler = new StoreSharkHandler(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy; removing either call breaks the
	 * pairing.
	 */
	private BroadcastReceiver refreshReceiver = new StoreSharkReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeshark_activity);

		// The refresh request starts before any view is looked up.
		new PresentCenterService(this, handler, shakeRequestCode).refresh(getStoreId());

		backImage = (ImageView) findViewById(R.id.shark_back_iv);
		presentImageView = (ImageView) findViewById(R.id.shark_present_iv);
		prizeLayout = (RelativeLayout) findViewById(R.id.jiangping_rl);
		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		prizeOneLayout = (RelativeLayout) findViewById(R.id.jiangpingone_rl);
		prizeImage = (ImageView) findViewById(R.id.jiaping_iv);
		prizeName = (TextView) findViewById(R.id.jiaping_name);

		backImage.setOnClickListener(new StoreSharkCloseListener(this));

		presentImageView.setOnClickListener(new StorePrizeClickListener(this));

		imageOptions = XunXinApplication.getDefaultImageOptions();

		restText = (TextView) findViewById(R.id.rest_text);

		// 振动
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

		prizeOneLayout.setOnClickListener(new StoreSharkMenuListener(this));

		// 摇动图片
		shakeUpLayout = (RelativeLayout) findViewById(R.id.shakeImgUp);
		shakeDownLayout = (RelativeLayout) findViewById(R.id.shakeImgDown);
		// 摇动侦测
		shakeSensor = new ShakeDetector(this);
		// Shake events from the detector go to StoreSharkSpinListener, which holds this activity.
		shakeSensor.setShakeListener(new StoreSharkSpinListener(this));

		// Only the refresh-exchange action reaches refreshReceiver.
		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshexchange");

		// unregisterReceiver in onDestroy throws IllegalArgumentException if this registration did
		// not happen, so the two calls must stay matched.
		registerReceiver(refreshReceiver, homeFilter);

	}

	@Override
	protected void onDestroy() {
		// Runs super first, then the detector is unregistered so shake events stop arriving after
		// destruction.
		super.onDestroy();
		// 停止摇动
		if (shakeSensor != null)
			shakeSensor.unregisterSensor();

		// Each play*Sound call replaces mediaPlayer, so only the player from the latest call is
		// stopped and released here.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;

		// Matches the registerReceiver call at the end of onCreate.
		unregisterReceiver(refreshReceiver);
	}

	private RelativeLayout shakeUpLayout;
	private RelativeLayout shakeDownLayout;

	/**
	 * 显示摇动动画
	 */
	public void startShakeAnimation() {
		// The upper image runs two translations back to back: 0–1000 ms toward −0.5 of its own
		// height, then, after a 1000 ms offset, toward +0.5, so the set spans about two seconds.
		AnimationSet setup = new AnimationSet(true);
		TranslateAnimation trup1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		trup1.setDuration(1000);
		TranslateAnimation trup2 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		trup2.setDuration(1000);
		trup2.setStartOffset(1000);
		setup.addAnimation(trup1);
		setup.addAnimation(trup2);
		shakeUpLayout.startAnimation(setup);
		// Only the upper set has a listener, so whatever StoreSharkAnimationListener does is timed
		// by the upper half alone.
		setup.setAnimationListener(new StoreSharkAnimationListener(this));

		// The lower image mirrors the upper one: it moves +0.5 of its height first, then −0.5
		// after the 1000 ms offset.
		AnimationSet setdown = new AnimationSet(true);
		TranslateAnimation trupdown1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		trupdown1.setDuration(1000);
		TranslateAnimation trupdown2 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		trupdown2.setDuration(1000);
		trupdown2.setStartOffset(1000);
		setdown.addAnimation(trupdown1);
		setdown.addAnimation(trupdown2);
		shakeDownLayout.startAnimation(setdown);

	}

	public void playShakeSound() {
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_sound_male1);
		// MediaPlayer.create returns null when the resource cannot be prepared; in that case sound
		// is skipped and the vibration still runs.
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			releaseWhenDone(mediaPlayer);
		}

		long[] pattern = { 500, 200, 500, 200 }; // OFF/ON/OFF/ON...
		// A repeat index of −1 plays the pattern once: wait 500 ms, vibrate 200 ms, wait 500 ms,
		// vibrate 200 ms.
		vibrator.vibrate(pattern, -1);
	}

	public void playMatchSound() {
		// Same create/start/release sequence as playShakeSound, without vibration.
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_match2);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			releaseWhenDone(mediaPlayer);
		}
	}

	public void playNoMatchSound() {
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_nomatch3);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			releaseWhenDone(mediaPlayer);
		}
	}

	public void playLuckySound() {
		// Same sequence as the other sounds; the player becomes the one onDestroy stops unless it
		// finishes first.
		mediaPlayer = MediaPlayer.create(this, R.raw.shakelucky_firework_sound4);
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			releaseWhenDone(mediaPlayer);
		}
	}

	/**
	 * Releases each player when playback completes.
	 */
	private void releaseWhenDone(MediaPlayer player) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The field is cleared only if no later play call has replaced it, so a newer
				// player stays reachable for onDestroy.
				if (mediaPlayer == mp)
					mediaPlayer = null;
				mp.release();
			}
		});
	}

	/**
	 * Builds one prize-exchange message and sends it to every seller stored for the exchange's
	 * store, or to myNick when that store has no sellers.
	 */
	void sendPrizeMessage(SignExchange exchange, String myIdentifier, String myNick) {

		MessageBean msg = new MessageBean();
		ExchangeBean exBean = new ExchangeBean();

		exBean.setExchangeId(exchange.exchangeId);
		exBean.setPresentName(exchange.presentName);
		exBean.setExchangeState(0);

		String sharkName = PreferenceStore.getInstance().getNickname();
		// A nickname that is empty or the literal text "null" falls back to the username; for
		// example, an unset nickname gives a description that starts with the username.
		if (TextUtils.isEmpty(sharkName) || sharkName.equals("null")) {
			sharkName = PreferenceStore.getInstance().getUsername();
		}

		exBean.setExchangeDesc(sharkName + " 已摇到奖品( 奖品名:" + exchange.presentName + " )");

		msg.setExt1(exBean.toString());
		msg.setType(7);
		msg.setDirection(1);

		msg.setTimestamp(System.currentTimeMillis());
		msg.setMessage("[奖品兑换]");
		msg.setState(1);
		String toStoreId = String.valueOf(exchange.storeId);
		msg.setExt2(toStoreId);
		msg.setExt4(sharkName);
		msg.setRole(MessageExtension.SenderType.buyer);

		// Replaces the recipients field with the sellers looked up by the store id string.
		recipients = SellerDao.getInstance().getSellers(toStoreId);

		msg.setExt3(myIdentifier);
		try {
			// If the IM service is null, nothing is sent and no error is raised.
			if (XunXinApplication.getInstance().getImService() != null) {
				if (recipients != null && recipients.size() > 0) {
					// The same MessageBean is reused; each pass overwrites toUser with the
					// seller's memberName plus the domain suffix, and sets a new fromUser value
					// from FileUtils.generateId().
					for (int i = 0; i < recipients.size(); i++) {
						Seller seller = recipients.get(i);
						msg.setToUser(seller.memberName + Constants.DOMAIN_SUFFIX);
						msg.setFromUser(FileUtils.generateId());
						XunXinApplication.getInstance().getImService().sendMessage(msg);
					}
				} else {
					msg.setToUser(myNick + Constants.DOMAIN_SUFFIX);
					msg.setFromUser(FileUtils.generateId());
					XunXinApplication.getInstance().getImService().sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any exception stops the remaining sends and is only printed.
			e.printStackTrace();
		}
	}

	LinearLayout progressLayout;
	RelativeLayout prizeLayout;
	RelativeLayout prizeOneLayout;
	private ImageView presentImageView;
	SignExchange exchangeItem;
	Present currentPrize;
	TextView restText;

	public void showPrize(Present present) {
		currentPrize = null;
		currentPrize = present;

		// Type 1 loads the prize image from its URL (skipped when the URL is empty), and type 3
		// shows the coupon drawable; for other types prizeImage keeps its previous picture.
		if (currentPrize.type == 1) {
			if (!TextUtils.isEmpty(currentPrize.imageUrl)) {
				ImageLoader.getInstance().displayImage(currentPrize.imageUrl, prizeImage, imageOptions);
			}
		} else if (currentPrize.type == 3) {
			prizeImage.setImageDrawable(getResources().getDrawable(R.drawable.coupons));
		}
		prizeName.setText(currentPrize.name);
		progressLayout.setVisibility(View.GONE);
		prizeOneLayout.setVisibility(View.VISIBLE);

		// Slides the prize layout down by its own full height over 1000 ms.
		AnimationSet setup = new AnimationSet(true);
		TranslateAnimation trup1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f);
		trup1.setDuration(1000);
		// Fill must be enabled for setFillBefore to take effect; setFillAfter keeps the layout at
		// the end position once the animation finishes.
		setup.setFillEnabled(true);
		setup.setFillAfter(true);
		setup.setFillBefore(true);
		setup.addAnimation(trup1);
		prizeLayout.startAnimation(setup);

	}

}
