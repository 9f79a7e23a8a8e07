/*
 * Builds a title bar from the actionbar layout: a back icon on the left, a title, a row of icon
 * actions and a right area with an unread-count badge. Every constructor runs initView, so all
 * view fields are set before any other method is called. Clicks on the back icon and the right
 * area reach onClick, which passes them to callbacks set later. Icons added through addAction get
 * their own ActionClickListener instead.
 */
package cn.com.zalmebex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalmebex.client.R;

public class TitleActionBar extends RelativeLayout implements
		View.OnClickListener {
	private View rootView;
	private LayoutInflater inflater;
	private ImageView backImage;
	private TextView titleView;
	private LinearLayout operateLayout;
	private View rightLayout;
	private TextView unReadNumView;
	private ViewClickCallback leftClickListener, rightClickListener;

	public TitleActionBar(Context context) {
		super(context);
		initView(context);
	}

	public TitleActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflates without a parent, then adds the result as the only child. Each id looked up here
	 * must exist in that layout, or the setOnClickListener calls below throw on null.
	 */
	private void initView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.actionbar, null);
		backImage = (ImageView) rootView.findViewById(R.id.iv_action_left);
		titleView = (TextView) rootView.findViewById(R.id.tv_action_title);
		operateLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_operate);
		rightLayout = rootView.findViewById(R.id.layout_right);
		unReadNumView = (TextView) rootView.findViewById(R.id.tv_title_num);
		backImage.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		addView(rootView);
	}

	public void setLeftClickListener(ViewClickCallback leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	/**
	 * Appends one icon to operateLayout, so icons appear in call order. Each icon runs its
	 * ActionItem's callback rather than the bar's onClick.
	 */
	public void addAction(ActionItem item) {
		ImageView imageView = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(item.getIconResId());
		imageView.setOnClickListener(new ActionClickListener(this, item));
		operateLayout.addView(imageView);
		// Margins go on the params the view holds after addView, because operateLayout may replace
		// layoutParams with its own LinearLayout params.
		MarginLayoutParams lp = (MarginLayoutParams) imageView.getLayoutParams();
		// setMargins takes pixels, so this 10 px gap changes physical size with screen density.
		lp.setMargins(10, 0, 10, 0);

	}

	public boolean isChatListViewShow() {
		return rightLayout.getVisibility() == View.VISIBLE;
	}

	public void setRightClickListener(ViewClickCallback rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	@Override
	public void onClick(View v) {
		// Only the back icon and the right area register this listener; a callback still null is
		// skipped.
		switch (v.getId()) {
		case R.id.iv_action_left:
			if (leftClickListener != null) {
				leftClickListener.onViewClick(v);
			}
			break;
		case R.id.layout_right:

			if (rightClickListener != null) {
				rightClickListener.onViewClick(v);
			}
			break;

		default:
			break;
		}
	}

	public void setBackViewShow(boolean isShow) {
		backImage.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void setChatListViewShow(boolean isShow) {
		rightLayout.setVisibility(isShow ? VISIBLE : GONE);
	}

	public void setTitle(int stringId) {
		titleView.setText(stringId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Does nothing while the right area is hidden. Otherwise 0 hides the badge and any other value
	 * shows it, so 5 shows "5"; the text is set even when the badge is hidden.
	 */
	public void setUnReadNumShow(int num) {
		if (isChatListViewShow()) {
			unReadNumView.setVisibility(num == 0 ? GONE : VISIBLE);
			unReadNumView.setText(num + "");
		}

	}

}
