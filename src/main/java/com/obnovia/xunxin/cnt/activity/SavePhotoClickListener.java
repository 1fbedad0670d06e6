/*
 * Saves the photo on the current page into a 迅信图库 folder under PrefUtils.getRootPath(). The source
 * is the item's local path when isLocalImage accepts it, and otherwise the disc-cache file of its
 * URL. The copy is named by the current time to the second. Any missing index, item or file shows
 * the failure toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.images.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片点击事件监听器
 */
class SavePhotoClickListener implements View.OnClickListener
{
    final ViewPhotosActivity activity;

    SavePhotoClickListener(ViewPhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // currentIndex is set by PhotosPageChangeListener. A value outside photoList skips
        // straight to the failure toast.
        if (activity.currentIndex >= 0 && activity.currentIndex < activity.photoList.size())
        {
            ImageItem mb = activity.photoList.get(activity.currentIndex);
            if (mb != null)
            {

                File file = null;
                // A remote item can be saved only after the loader has cached it on disc;
                // otherwise file stays null.
                if (activity.isLocalImage(mb.getPath()))
                {
                    // 显示本地图片
                    file = new File(mb.getPath());

                }
                else
                {
                    // 显示网络图片
                    file = ImageLoader.getInstance().getDiscCache().get(
                            mb.getUrl());
                }
                if (file != null)
                {
                    // Second precision means two saves within one second target the same file
                    // name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss");
                    String date = simpleDateFormat.format(new Date());

                    final String savePath = PrefUtils.getRootPath()
                            + File.separator + "迅信图库";

                    final File destFile = new File(savePath
                            + File.separator + date + ".jpg");

                    // The true flag is passed through to PrefUtils.copyFile unchanged.
                    PrefUtils.copyFile(file, destFile, true);
                    Toast.makeText(activity, "图片已保存至:" + savePath + " 文件夹",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // Shown for a bad index, a null item and a null file alike.
        Toast.makeText(activity, "图片保存失败，请稍后重试。", Toast.LENGTH_LONG).show();
    }
}
