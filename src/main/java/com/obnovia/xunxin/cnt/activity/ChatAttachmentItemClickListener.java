/*
 * Turns a tap in the chat attachment grid into an action on the owning ChatDetailActivity, chosen
 * by the tapped item's "attachmentName" label. Most labels open another screen through
 * startActivityForResult, each with its own request code (0 images, 1 videos, 2 location, 3
 * camera, 4 goods), so the activity's result handling can tell them apart. The "短语" and "拨号"
 * labels call back into the activity directly, and the blank label opens a screen without asking
 * for a result.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.xunxin.cnt.activity.imgmultiselect.MultiBucketChooserActivity;

import java.util.Map;

class ChatAttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    ChatAttachmentItemClickListener(ChatDetailActivity a) { activity = a; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ChatDetailActivity self = activity;
        @SuppressWarnings({"unchecked", "rawtypes"})
        Map<String, Object> itm = (Map) self.attachmentItems.get(position);
        // A label that matches no branch below does nothing.
        String name = (String) itm.get("attachmentName");
        if ("拍照".equals(name)) {
            // When getAppFile returns null, a toast is shown and the camera is never launched.
            self.tempImageFile = FileUtils.getAppFile("xunxin");
            if (self.tempImageFile == null) {
                Toast.makeText(self.context, "手机存储异常，无法拍照", Toast.LENGTH_LONG).show();
                return;
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // EXTRA_OUTPUT makes the camera app write the full image into this file rather
                // than return a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(self.tempImageFile));
                self.startActivityForResult(intent, 3);
                if (self.tempImageFile != null) {
                    // The path is kept in a static field and also written to the "MEDIA"
                    // preferences under "tempfile", so it can be read back outside this activity
                    // instance.
                    ChatDetailActivity.tempFilePath = self.tempImageFile.getAbsolutePath();
                    SharedPreferences sp = self.getSharedPreferences("MEDIA", 0x0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tempfile", ChatDetailActivity.tempFilePath);
                    // commit writes the preference synchronously, before this handler returns.
                    editor.commit();
                }
            }
        }
        else if ("图片".equals(name)) {
            Intent intent = self.createIntentTo(self.context, MultiBucketChooserActivity.class);
            // Bucket type 1 opens the chooser for images, and bucket type 2 in the "视频" branch
            // opens it for videos.
            intent.putExtra("key_bucket_type", 1);
            intent.putExtra("key_activity_type", "activity_start_for_result");
            self.startActivityForResult(intent, 0);
        }
        else if ("短语".equals(name)) {
            self.showShortMsgPanel();
        }
        else if ("位置".equals(name)) {
            Intent intent = self.createIntentTo(self.context, BaiDuMapEditActivity.class);
            self.startActivityForResult(intent, 2);
        }
        else if ("商品".equals(name)) {
            Intent intent = self.createIntentTo(self.context, SendGoodsActivity.class);
            self.startActivityForResult(intent, 4);
        }
        else if ("视频".equals(name)) {
            Intent intent = self.createIntentTo(self.context, MultiBucketChooserActivity.class);
            intent.putExtra("key_bucket_type", 2);
            intent.putExtra("key_activity_type", "activity_start_for_result");
            self.startActivityForResult(intent, 1);
        }
        else if("拨号".equals(name)) {
            self.callContact();
        }
        else if(" ".equals(name)) {
        	// The blank-label entry uses plain startActivity, so no result comes back to the chat
        	// screen.
        	Intent intent = self.createIntentTo(self.context, MorePackageActivity.class);
            self.startActivity(intent);
        	
        }
    }
}
