/*
 * Draws a row of evenly spaced circles and one filled marker circle that slides along them. The
 * constructor reads size, spacing, alignment, style and colours from XML attributes, and initPaint
 * turns them into the row paint and the marker paint. setNum sets the circle count and asks for a
 * new layout, onMeasure sizes the row, onSizeChanged caches the padded content box, draw places
 * the row inside it, and updateOffset moves the marker and redraws.
 */
package com.ixvoto.tieren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoto.tieren.R;

public class Indicator extends View {

	private float spacing;//间隔
	/**
	 * Alignment of the row: 0 centres it, -1 puts it on the left, 1 on the right; any other value
	 * starts the row at x = 0, ignoring padding.
	 */
	private int gravity;//GRAVITY 0居中 -1左 1右
	/**
	 * Only 1 turns the row circles into outlines of width stroke; any other value leaves them
	 * filled.
	 */
	private int signStyle;//STYLE 0实心 1空心
	private int signColor;//标志颜色
	private float stroke;//空心圆圈线条宽度
	private float radius;//圆圈半径
	private int indicatorColor;//标识颜色
	private int num;//圆点个数
	/**
	 * Marker distance in pixels from the first circle's left edge, set by updateOffset.
	 */
	private float offset;//标识偏移量

	private Paint mPaintH;//画笔
	private Paint mPaintS;//画笔

	private int width;//宽度
	private int height;//高度

	private int left;
	private int top;
	private int right;
	private int bottom;

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		spacing = 0f;
		signStyle = 0;
		gravity = 0;
		num = 0;
		offset = 0f;

		//属性索引：0半径 1间隔 2gravity 3标志颜色 4style 5线条宽度 6标识颜色
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
		radius = ta.getDimension(R.styleable.Indicator_indRadius, 0);
		spacing = ta.getDimension(R.styleable.Indicator_indSpacing, 0);
		gravity = ta.getInt(R.styleable.Indicator_indGravity, 0);
		signStyle = ta.getInt(R.styleable.Indicator_indSignStyle, 0);
		signColor = ta.getColor(R.styleable.Indicator_indSignColor, 0xFFFFFFFF);
		stroke = ta.getDimension(R.styleable.Indicator_indStroke, 0);
		indicatorColor = ta.getColor(R.styleable.Indicator_indIndicatorColor, 0xFFFFFFFF);
		ta.recycle();

		//画笔
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height_calc = (int) (radius*2) + getPaddingTop() + getPaddingBottom();
		// The row is num diameters plus num-1 gaps: radius 5, spacing 4 and num 3 give 30 + 8 = 38
		// plus padding. With zero or fewer circles the width is padding only.
		int width_calc = (num>0?(int)((radius*2)*num+spacing*(num-1)):0) + getPaddingLeft() + getPaddingRight();

		int height = measureSpec(heightMeasureSpec, height_calc);
		int width = measureSpec(widthMeasureSpec, width_calc);

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		left = getPaddingLeft();
		top = getPaddingTop();
		right = w-getPaddingRight();
		bottom = h-getPaddingBottom();

		height = bottom - top;
		width = right - left;
	}

	/**
	 * EXACTLY uses the parent's size, AT_MOST the smaller of content size and limit, and any other
	 * mode the content size.
	 */
	private int measureSpec(int measureSpec, int defaultSize) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		int spec;
		if(specMode == MeasureSpec.EXACTLY) {
			spec = specSize;
		} else if(specMode == MeasureSpec.AT_MOST) {
			spec = Math.min(defaultSize,specSize);
		} else {
			spec = defaultSize;
		}
		return spec;
	}

	/**
	 * 画笔
	 */
	private void initPaint(){
		mPaintH = new Paint(Paint.ANTI_ALIAS_FLAG);
		switch (signStyle){
			case 1:
				mPaintH.setStyle(Paint.Style.STROKE);
				mPaintH.setStrokeWidth(stroke);
				break;
		}
		mPaintH.setColor(signColor);

		mPaintS = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintS.setColor(indicatorColor);
	}

	/**
	 * 设置圆圈数量
	 * @param num
	 */
	public void setNum(int num){
		this.num = num;

		int height_calc = (int) (radius*2) + getPaddingTop() + getPaddingBottom();
		int width_calc = (num>0?(int)((radius*2)*num+spacing*(num-1)):0) + getPaddingLeft() + getPaddingRight();

		setMeasuredDimension(width_calc, height_calc);
		requestLayout();

		invalidate();
	}

	/**
	 * 设置游标位置
	 * @param position
	 * @param siteOffset
	 */
	public void updateOffset(int position, float siteOffset){
		// Each step is one diameter plus one gap: position 1, siteOffset 0.5, radius 5 and spacing
		// 4 give 1.5 * 14 = 21 px.
		offset = (position+siteOffset)*(radius*2+spacing);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if(num>0){
			float per;//零点坐标
			// height is an int, so the halving rounds down.
			float cY = top+height/2;//中线坐标

			switch (gravity){
				case 0:
					// Left padding plus half the free width keeps the row centred inside the
					// padding.
					per = left+(width-(radius*2*num+spacing*(num-1)))/2;
					break;

				case 1:
					per = right - (radius*2*num+spacing*(num-1));
					break;

				case -1:
					per = left;
					break;

				default:
					per = 0;
					break;
			}

			for (int i=0; i<num; i++){
				canvas.drawCircle(per+(i*(radius*2+spacing))+radius, cY, radius, mPaintH);
			}

			// Drawn after the row, so the marker paints over the circle it sits on.
			canvas.drawCircle(offset+per+radius, cY, radius, mPaintS);
		}
	}

}
