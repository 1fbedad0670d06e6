/*
 * Holds position, color, gradient, alpha and paint for either a ShapeDrawable or a TextView, and
 * the constructor fixes which one through isText. Only x and y depend on the kind: for text they
 * go straight to the TextView's own position, and for a shape they are stored here. Every other
 * property is a plain field for both kinds.
 */
package com.obnovia.xunxin.cnt.view;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

class ShapeHolder {

    private float x = 0, y = 0;
    private int color;
    private RadialGradient gradient;
    private float alpha = 1f;
    private Paint paint; 
    private ShapeDrawable shape;
    private TextView text;
    boolean isText = false;
    
    public boolean getType()
    {
    	return isText;
    }
    
    public ShapeHolder(ShapeDrawable s) {
    	this.shape = s;
    }
    
    public ShapeHolder(TextView msg) 
    {
    	this.isText = true;
    	this.text = msg; 
    }

    public float getX() {
        // A text-backed position is read live from the view, so moves made on the TextView
        // directly show up here.
        return this.isText ? this.text.getX() : x;
    }

    public void setX(float x) {
    	if(this.isText)
        {
    		this.text.setX(x);
        }
        else
        	this.x = x;
    }

    public float getY() {
    	return this.isText ? this.text.getY() : y;
    }

    public void setY(float y) {
        if(this.isText)
        {
    		this.text.setY(y);
        }
        else
        	this.y = y;
    }

    public ShapeDrawable getShape() {
        return shape;
    }
    
    public TextView getText()
    {
    	return this.text;
    }
    
    public void setShape(ShapeDrawable s) {
        this.shape = s;
    }
    
    /**
     * isText does not change here, so on a shape holder the position still stays in the x and y
     * fields.
     */
    public void setText( TextView t) {
        this.text = t;
    }
    

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public RadialGradient getGradient() {
        return gradient;
    }

    public void setGradient(RadialGradient gradient) {
        this.gradient = gradient;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    
    public Paint getPaint() {
        return paint;
    }
    
    public void setPaint(Paint paint_) {
        this.paint = paint_;
    }
}
