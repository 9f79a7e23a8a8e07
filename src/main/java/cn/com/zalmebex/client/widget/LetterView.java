package cn.com.zalmebex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar. Touching or sliding over it reports the letter under the finger, once
 * per change of letter; the letters are the capitals used as city sort names.
 */
public class LetterView extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	private Paint paint = new Paint();
	private TextCallback letterListener;
	/** Index of the letter last reported in this touch, -1 when not touching. */
	private int touchedIndex = -1;

	public LetterView(Context context) {
		super(context);
		initPaint();
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public LetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				12, getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(TextCallback listener) {
		this.letterListener = listener;
	}

	/**
	 * Each letter gets an equal slice of the height and is centred in it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float baseline = (itemHeight - metrics.ascent - metrics.descent) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			canvas.drawText(LETTERS[i], x, itemHeight * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A finger above or below the bar keeps to the first or last letter.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			if (index != touchedIndex) {
				touchedIndex = index;
				if (letterListener != null) {
					letterListener.onResult(LETTERS[index]);
				}
			}
			break;
		default:
			touchedIndex = -1;
			break;
		}
		return true;
	}
}
