/*
 * An ImageView that draws its drawable through a mask instead of drawing normally, since onDraw
 * does not call super. Each draw turns the current drawable into a bitmap and draws the mask into
 * an offscreen layer. It then draws the bitmap with SRC_IN, so only pixels where the mask is
 * opaque remain, scaled to cover the whole mask. The mask comes from setMask; without one, the
 * drawable's own bitmap serves as the mask.
 */
package com.obnovia.xunxin.cnt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("DrawAllocation")
public class MyImageView extends ImageView {
	
	/**
	 * The bitmap takes the drawable's intrinsic size, and a non-opaque drawable gets ARGB_8888 so
	 * alpha is kept. A null drawable, or one with no intrinsic size (-1), makes this throw. The
	 * exception is caught and null is returned, so onDraw then draws nothing.
	 */
	public Bitmap toBitmap(Drawable drawable) {  
        Bitmap result = null;  
        try {  
            // 计算bitmap的宽和高,十分重要  
            result = Bitmap  
                        .createBitmap(  
                                drawable.getIntrinsicWidth(),  
                                drawable.getIntrinsicHeight(),  
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
                                        : Bitmap.Config.RGB_565);  
            // 建立对应bitmap的画布  
            Canvas canvas = new Canvas(result);  
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
                    drawable.getIntrinsicHeight());  
            // 把drawable内容画到画布中  
            drawable.draw(canvas);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The bitmap is rebuilt on every draw, which is the allocation the DrawAllocation
		// suppression covers.
		drawableBitmap = toBitmap(getDrawable());
		
		if (drawableBitmap != null) {
			paint = new Paint();
			
			Bitmap mask = this.mask;
			if (mask == null){
				mask = drawableBitmap;
			}
			// The separate layer makes SRC_IN blend only against the mask and not against what is
			// already on the canvas. It is bounded by the mask size, so anything outside the mask
			// is clipped.
			canvas.saveLayer(0, 0, mask.getWidth(), mask.getHeight(), null, Canvas.MATRIX_SAVE_FLAG
					| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
					| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			canvas.drawBitmap(mask, 0, 0, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			Matrix matrix = new Matrix();
			float scaleX = (float) (mask.getWidth() * 1.0 / drawableBitmap
					.getWidth());
			float scaleY = (float) (mask.getHeight() * 1.0 / drawableBitmap
					.getHeight());
			// The larger ratio makes the image cover the mask. For a 100x100 mask and a 200x100
			// bitmap, scaleX is 0.5 and scaleY is 1.0, so the scale is 1.0. Since there is no
			// translation, the right half falls outside the mask and is cut off.
			float scale = scaleX > scaleY ? scaleX : scaleY;
			matrix.postScale(scale, scale);
			
			canvas.drawBitmap(drawableBitmap, matrix, paint);

			paint.setXfermode(null);

			// Restoring blends the masked layer back onto the view's canvas.
			canvas.restore();
		}
	}

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 这里也引用了父类的参数为两个的构造函数
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Paint paint;
	private Bitmap drawableBitmap;
	private Bitmap mask;

	public void setMask(int srcId) {
		mask = BitmapFactory.decodeResource(getResources(), srcId);
		// postInvalidate queues the redraw, and it may also be called off the UI thread.
		postInvalidate();
	}
}
