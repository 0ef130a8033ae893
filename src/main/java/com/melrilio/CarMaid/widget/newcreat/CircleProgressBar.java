/*
 * Draws a grey ring with a coloured arc over it whose sweep is progress divided by max, starting
 * from colours, sizes and max read from XML attributes with defaults. setProgress clamps the value
 * and asks for a redraw. The other setters only store values, which take effect on the next draw.
 */
package com.melrilio.CarMaid.widget.newcreat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.CommonUtil;

/**
 * 圆形进度条
 * 自定义属性，在xml写
 */
public class CircleProgressBar extends View {
    private Paint paint;

	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private float progress;

	private boolean textIsDisplayable = true;

	private int style = STROKE;
	private Context mContext;

	public static final int STROKE = 0;
	public static final int FILL = 1;

	public CircleProgressBar(Context context) {
		super(context);
		init(context);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read from the XML before init runs. The plain constructor skips this
		// step, so its colours and sizes stay at zero.
		getAttribute(context, attrs);
		init(context);
	}

	/**
	 * 初始化 初始化attrs
	 */
	private void getAttribute(Context context, AttributeSet attrs) {
		// The TypedArray must be recycled only after every attribute has been read from it.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.CircleProgressBar_cpb_round_color, Color.LTGRAY);
		roundProgressColor = mTypedArray.getColor(R.styleable.CircleProgressBar_cpb_round_progress_color, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.CircleProgressBar_cpb_text_color, Color.GRAY);
		textSize = mTypedArray.getDimension(R.styleable.CircleProgressBar_cpb_text_size, CommonUtil.sp2px(context, 15));
		roundWidth = mTypedArray.getDimension(R.styleable.CircleProgressBar_cpb_round_width, CommonUtil.dip2px(context, 2));
		// Without the attribute, a full ring means 5 units of progress.
		max = mTypedArray.getInteger(R.styleable.CircleProgressBar_cpb_max, 5);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.CircleProgressBar_cpb_text_is_displayable, true);
		mTypedArray.recycle();
	}

	/**
	 * 初始化带默认值的变量
	 */
	private void init(Context context) {
		mContext = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the width is used as both the x and y of the centre, so the ring fits only when the
		// view is at least as tall as it is wide.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Half the stroke is subtracted so the stroke's outer edge touches the view edge. For
		// example, width 100 and roundWidth 4 give centre 50 and radius 48, and the stroke covers
		// 46 to 50 from the centre.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		// For example, progress 3 with max 5 gives 0.6 × 100 = 60.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度
		int textHeight = (int) (paint.descent() - paint.ascent());

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色

		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// The arc starts at 270°, which is 12 o'clock, and sweeps clockwise. Progress 2.5 of
			// max 5 gives 180°, half the ring.
			canvas.drawArc(oval, 270, 360 * progress / max, false, paint); 
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				// In FILL style a pie wedge is drawn through the centre, starting at 0° (3
				// o'clock). Nothing is drawn at zero progress.
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  
			}
			break;
		}
		}
	}

	public void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	
	/**
	 * Negative values throw. Values above max are clamped, so max 5 and progress 7 store 5.
	 * postInvalidate lets this be called off the UI thread.
	 */
	public void setProgress(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public void setCircleColor(int circleColor) {
		// The argument is a colour resource id, not a colour value. It is resolved through the
		// stored context.
		this.roundColor = ContextCompat.getColor(mContext, circleColor);
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.roundProgressColor = ContextCompat.getColor(mContext, circleProgressColor);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setCircleTextColor(int textColor) {
		this.textColor = ContextCompat.getColor(mContext, textColor);
	}

	public void setCircleTextSize(int textSize) {
         // The argument is a dimension resource id, converted to whole pixels.
         this.textSize = mContext.getResources().getDimensionPixelSize(textSize);
	}

	public void setCircleWidth(float roundWidth) {
		// The value is taken as raw pixels, with no dp conversion.
		this.roundWidth = roundWidth;
	}

	public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
	}
}
