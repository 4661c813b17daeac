/*
 * Stand-in for kankan.wheel.widget.WheelView of the android-wheel library, which no registry
 * serves: a vertical wheel that shows its adapter's items around the current one; a drag turns
 * it, and on release it settles on the item in the middle and tells the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/** A wheel of items; the one in the middle band is the current item. */
public class WheelView extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final int itemHeight;
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** Drag offset in pixels, positive when the items are pulled down. */
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		bandPaint.setColor(Color.argb(40, 0, 0, 0));
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		if (currentItem >= itemsCount()) {
			currentItem = Math.max(0, itemsCount() - 1);
		}
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index (kept within the items) current, telling the changing listeners of a change. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		scrollOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		if (adapter == null) {
			return;
		}
		int half = visibleItems / 2 + 1;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float baseline = -(metrics.ascent + metrics.descent) / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			CharSequence text = adapter.getItemText(i);
			if (text != null) {
				float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
				canvas.drawText(text, 0, text.length(), getWidth() / 2f, y + baseline, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Items passing the middle band are turned over into the current item at once.
			int steps = (int) (scrollOffset / itemHeight);
			int target = Math.max(0, Math.min(itemsCount() - 1, currentItem - steps));
			if (target != currentItem) {
				float rest = scrollOffset - (currentItem - target) * itemHeight;
				setCurrentItem(target);
				scrollOffset = rest;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int settle = currentItem - Math.round(scrollOffset / itemHeight);
			setCurrentItem(settle);
			scrollOffset = 0;
			invalidate();
			return true;
		default:
			return false;
		}
	}
}
