/*
 * Shows the notification settings screen. On create it reads the vibrate, sound and default-notify
 * flags from PreferenceStore, sets the on/off images and the sound row's visibility to match, then
 * attaches a separate listener to each switch and to the row. showSexDialog opens a two-row
 * chooser whose check mark reflects the default-notify flag.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class SettingActivity extends SearchActivity {
	ImageView vibrateView, soundView;
	RelativeLayout soundRow;
	TextView soundTagView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_activity);
		
		SecondTitleBar titleBar = this.getTitleBar();
		titleBar.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new SettingCloseListener(this));
		
		vibrateView = (ImageView)this.findViewById(R.id.vibrate);
		soundView = (ImageView)this.findViewById(R.id.sound);
		soundRow = (RelativeLayout)this.findViewById(R.id.rl);
		soundTagView = (TextView) this.findViewById(R.id.soundtag);
		
		// Each switch shows the open or close image according to its stored flag.
		if (PreferenceStore.getInstance().isVibrateNotify()) {
			vibrateView.setImageResource(R.drawable.xunxin_open);
		} else {
			vibrateView.setImageResource(R.drawable.xunxin_close);
		}
		
		// The sound row is only visible while sound notification is on.
		if (PreferenceStore.getInstance().isNotifySound()) {
			soundView.setImageResource(R.drawable.xunxin_open);
			soundRow.setVisibility(View.VISIBLE);
			if (PreferenceStore.getInstance().isDefaultNotify()) {
				soundTagView.setText("");
			} else {
				soundTagView.setText("");
			}
			
		} else {
			soundView.setImageResource(R.drawable.xunxin_close);
			soundRow.setVisibility(View.GONE);
		}
		
		// Each listener receives this activity so it can act on the screen's views.
		soundRow.setOnClickListener(new SettingItemClickListener(this));
		
		vibrateView.setOnClickListener(new SettingSwitchListener(this));
		
		soundView.setOnClickListener(new SettingVoiceToggleListener(this));
	}
	
	/**
	 * Builds the chooser from the sex_item layout: the first row's check mark shows when the
	 * default-notify flag is set, otherwise the second row's.
	 */
	final void showSexDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.sex_item, null);
		RelativeLayout rl1 = (RelativeLayout)contentView.findViewById(R.id.sex_man_rl);
		RelativeLayout rl2 = (RelativeLayout)contentView.findViewById(R.id.sex_woman_rl);
		TextView tv1 = (TextView)contentView.findViewById(R.id.tv_row1);
		TextView tv2 = (TextView)contentView.findViewById(R.id.tv_row2);
		ImageView imageView1 = (ImageView)contentView.findViewById(R.id.selected1);
		ImageView imageView2 = (ImageView)contentView.findViewById(R.id.selected2);
		
		tv1.setText("");
		tv2.setText("");
		
		if (PreferenceStore.getInstance().isDefaultNotify()) {
			imageView1.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);
		} else {
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.VISIBLE);
		}
		// Wrapping the context applies AppBaseTheme to the dialog built from it.
		ContextThemeWrapper ctw = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		AlertDialog dialog = new AlertDialog.Builder(ctw).setView(contentView).show();

		// The listeners are attached after show() because each one receives the dialog instance
		// that show() returns.
		rl1.setOnClickListener(new SoundDefaultDialogListener(this, dialog));
		rl2.setOnClickListener(new SoundPromptDialogListener(this, dialog));
	}
}
