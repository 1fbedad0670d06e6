/*
 * Fills editable fields from the member profile stored in PreferenceStore, then lets the user
 * change sex through a two-row dialog, the birthday through DateTimeDialog and the avatar through
 * an album pick followed by a square crop. hasChanges compares the trimmed field text with the
 * same stored values, normalized by shown, and showExitDialog asks before unsaved edits are
 * dropped. Saving runs through SaveMemberClickListener. Results are delivered to
 * MemberUpdateHandler, and the click listeners and the handler are separate classes that hold this
 * activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.cnt.view.DateTimeDialog;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改个人资料：nickname, real name, birthday, phones, sex and avatar of the logged-in member.
 */
public class UpdateMemberActivity extends SearchActivity {

	/**
	 * Request codes that let onActivityResult tell the album result apart from the crop result.
	 */
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CROP = 2;

	Context context;
	PreferenceStore prefs = PreferenceStore.getInstance();
	/**
	 * Starts with avatar set to the stored hand icon URL in onCreate. A newly chosen picture is
	 * tracked separately in avatarPath.
	 */
	Seller updateParams = new Seller();
	EditText nicknameInput, trueNameInput, birthdayInput, gdTelInput, memberTelInput;
	TextView genderView;
	View loadingLayout;
	/**
	 * Stays empty until a crop returns. Any non-empty value counts as a change in hasChanges.
	 */
	String avatarPath = "";
	Handler resultHandler = new MemberUpdateHandler(this);
	private ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_sellermember_activity);
		context = this;
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("修改个人资料", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new BackClickListener(this));
		titleBar.showRightText("保存", new SubmitClickListener(this));

		loadingLayout = getWaitingView();
		avatarView = (ImageView) findViewById(R.id.seller_iv);
		nicknameInput = (EditText) findViewById(R.id.seller_nick);
		trueNameInput = (EditText) findViewById(R.id.seller_name);
		birthdayInput = (EditText) findViewById(R.id.seller_birthday);
		gdTelInput = (EditText) findViewById(R.id.seller_gdtel);
		memberTelInput = (EditText) findViewById(R.id.seller_tel);
		genderView = (TextView) findViewById(R.id.seller_sex);

		updateParams.avatar = prefs.getHandIcon();
		nicknameInput.setText(shown(prefs.getNickname()));
		trueNameInput.setText(shown(prefs.getTrueName()));
		birthdayInput.setText(shown(prefs.getBirthday()));
		gdTelInput.setText(shown(prefs.getGdTel()));
		memberTelInput.setText(shown(prefs.getMemberTel()));
		// Stored sex 0 shows 男 and any other value shows 女. hasChanges and showSexDialog read the
		// same mapping back from this text.
		genderView.setText(prefs.getSex() == 0 ? "男" : "女");
		ImageLoader.getInstance().displayImage(prefs.getHandIcon(), avatarView, XunXinApplication.getMemberImageOptions());

		findViewById(R.id.seller_rl1).setOnClickListener(new PhotoPickClickListener(this));
		genderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});
		birthdayInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DateTimeDialog(UpdateMemberActivity.this, birthdayInput.getText().toString()).showDateTimeDialog(birthdayInput);
			}
		});
	}

	/**
	 * Maps both null and the literal text "null" to "", so a stored "null" shows as a blank field.
	 * Example: getNickname returns "null", the field shows "", and hasChanges finds no difference
	 * for it.
	 */
	private static String shown(String value) {
		return value == null || value.equals("null") ? "" : value;
	}

	/**
	 * True when a field differs from the saved profile or a new avatar was chosen.
	 */
	boolean hasChanges() {
		// Only the field text is trimmed, not the stored value. For example, a stored " Li" is
		// shown as " Li" but compares as "Li", so it reads as changed. The last term is true when
		// "displays 男" and "stored sex is 0" disagree.
		return !TextUtils.isEmpty(avatarPath)
				|| !nicknameInput.getText().toString().trim().equals(shown(prefs.getNickname()))
				|| !trueNameInput.getText().toString().trim().equals(shown(prefs.getTrueName()))
				|| !birthdayInput.getText().toString().trim().equals(shown(prefs.getBirthday()))
				|| !gdTelInput.getText().toString().trim().equals(shown(prefs.getGdTel()))
				|| !memberTelInput.getText().toString().trim().equals(shown(prefs.getMemberTel()))
				|| genderView.getText().toString().trim().equals("男") != (prefs.getSex() == 0);
	}

	void showExitDialog() {
		CommonDialog dialog = new CommonDialog(this, "UpdateMemberActivity", 1);
		dialog.setTitle("资料已修改，确定不保存退出？");
		dialog.setMessage("");
		dialog.setConfirmButton(new ExitDialogConfirmListener(this, dialog), "确定");
		dialog.setCancelButton(new DialogCancelListener(this, dialog), "取消");
		dialog.showNextDialog();
	}

	private void showSexDialog() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.sex_item, null);
		((TextView) contentView.findViewById(R.id.tv_row1)).setText("男");
		((TextView) contentView.findViewById(R.id.tv_row2)).setText("女");
		// The check mark is set from the current text, so the dialog reflects an unsaved choice
		// made earlier.
		boolean male = genderView.getText().toString().trim().equals("男");
		contentView.findViewById(R.id.selected1).setVisibility(male ? View.VISIBLE : View.GONE);
		contentView.findViewById(R.id.selected2).setVisibility(male ? View.GONE : View.VISIBLE);
		// The dialog is shown first so that the shown instance can be handed to both row
		// listeners.
		AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppBaseTheme)).setView(contentView).show();
		contentView.findViewById(R.id.sex_man_rl).setOnClickListener(new MaleClickListener(this, dialog));
		contentView.findViewById(R.id.sex_woman_rl).setOnClickListener(new FemaleClickListener(this, dialog));
	}

	/**
	 * Picks a picture from the albums, then crops it square in CropperActivity.
	 */
	void pickPhoto() {
		// Bucket type 1 makes MultiBucketChooserActivity list albums of pictures rather than
		// videos.
		Intent intent = createIntentTo(this, MultiBucketChooserActivity.class);
		intent.putExtra("key_bucket_type", 1);
		intent.putExtra("key_activity_type", "activity_start_for_result");
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result from either step is ignored, and the current avatar stays.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_PICK) {
			// Only the first chosen path is used, even if the chooser returned several.
			ArrayList<String> paths = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
			if (paths != null && !paths.isEmpty()) {
				// CropperActivity deletes its source on Back: it gets a copy, not the album's picture.
				File source = new File(getCacheDir(), "avatar_source");
				PrefUtils.copyFile(new File(paths.get(0)), source, true);
				Intent intent = createIntentTo(this, CropperActivity.class);
				intent.putExtra(CropperActivity.EXTRA_TITLE, "头像");
				intent.putExtra(CropperActivity.EXTRA_PATH, source.getAbsolutePath());
				// Both files sit under getCacheDir with fixed names, and the 1:1 aspect makes the
				// crop square.
				intent.putExtra(CropperActivity.EXTRA_OUTPUT, new File(getCacheDir(), "avatar.jpg").getAbsolutePath());
				intent.putExtra(CropperActivity.EXTRA_ASPECT_X, 1);
				intent.putExtra(CropperActivity.EXTRA_ASPECT_Y, 1);
				startActivityForResult(intent, REQUEST_CROP);
			}
		} else if (requestCode == REQUEST_CROP) {
			avatarPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
			ImageLoader.getInstance().displayImage("file://" + avatarPath, avatarView, XunXinApplication.getMemberImageOptions());
		}
	}

	void submitForm() {
		// Reuses the save button's listener and passes null as the clicked view.
		new SaveMemberClickListener(this).onClick(null);
	}
}
