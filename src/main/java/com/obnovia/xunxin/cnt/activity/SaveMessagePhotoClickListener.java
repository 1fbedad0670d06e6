/*
 * Saves the photo on the current pager page into a 迅信图库 folder under PrefUtils.getRootPath(). The
 * source file is the bean's local path when isLocalImage accepts it, and otherwise the image
 * loader's disc-cache file for the remote URL. The copy is named by the current time. A missing
 * index, bean or file ends in the failure toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.srv.cntim.MessageBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片点击事件监听器
 */
class SaveMessagePhotoClickListener implements View.OnClickListener {
    final ViewMessagePhotosActivity activity;

    SaveMessagePhotoClickListener(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentIndex is kept by MessagePhotosPageChangeListener. An index outside messageList
        // falls through to the failure toast.
        if (activity.currentIndex >= 0 && activity.currentIndex < activity.messageList.size()) {
            MessageBean mb = activity.messageList.get(activity.currentIndex);
            if (mb != null) {

                File file = null;
                // A remote photo can only be saved once the loader has cached it on disc;
                // otherwise file stays null.
                if (activity.isLocalImage(mb.getLocalPath())) {
                    // 显示本地图片
                    file = new File(mb.getLocalPath());

                } else {
                    // 显示网络图片
                    file = ImageLoader.getInstance().getDiscCache().get(mb.getRemoteUrl());
                }
                if (file != null) {
                    // Names have one-second resolution, so two saves within the same second
                    // produce the same destination path.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss");
                    String date = simpleDateFormat.format(new Date());

                    final String savePath = PrefUtils.getRootPath()
                            + File.separator + "迅信图库";

                    final File destFile = new File(savePath
                            + File.separator + date + ".jpg");

                    // The true flag is passed through to PrefUtils.copyFile unchanged.
                    PrefUtils.copyFile(file, destFile, true);
                    Toast.makeText(activity, "图片已保存至:" + savePath + " 文件夹", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // Reached for a bad index, a null bean or a null file alike.
        Toast.makeText(activity, "图片保存失败，请稍后重试。", Toast.LENGTH_LONG).show();
    }
}
