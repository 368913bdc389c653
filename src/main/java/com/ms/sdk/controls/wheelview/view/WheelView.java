/*
 * Keeps its scroll as an item index, initPosition, plus a pixel offset, totalScrollY;
 * getCurrentItem and onDraw both derive the middle item and every row's position from these two
 * values. Drags add to the offset directly. A fling schedules an InertiaTimerTask every 5 ms on a
 * shared background timer. getHandler exposes a main-looper Handler whose messages redraw, settle
 * or report the selection, so code on that timer thread can reach the view. Cyclic wheels wrap
 * indexes around the item count; non-cyclic wheels clamp the offset between the first and last
 * item.
 */
package com.ms.sdk.controls.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ms.sdk.controls.wheelview.adapter.WheelAdapter;
import com.ms.sdk.controls.wheelview.interfaces.IPickerViewData;
import com.ms.sdk.controls.wheelview.listener.OnItemSelectedListener;
import com.ms.sdk.controls.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of items: it scrolls with a drag or a fling, settles on the nearest item and reports
 * that item to its listener. The item in the middle, between the two divider lines, is the
 * selected one.
 */
public class WheelView extends View {
    /**
     * Message codes for getHandler: redraw, settle on the nearest item, report the selection.
     */
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SETTLE = 2000;
    public static final int MSG_SELECTED = 3000;
    private static final int VISIBLE_ITEMS = 5;
    /**
     * One thread is shared by every WheelView, so the fling tasks of different wheels never run at
     * the same time.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            } else if (msg.what == MSG_SELECTED && listener != null) {
                listener.onItemSelected(getCurrentItem());
            }
        }
    };
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private ScheduledFuture<?> future;
    private float lineSpacingMultiplier = 1.6f;
    private boolean cyclic = true;
    private String label = "";
    private int initPosition;
    private float totalScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        centerPaint.setColor(Color.BLACK);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is what makes GestureDetector deliver the scroll and
            // fling that follow.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves later items toward
                // the middle.
                setTotalScrollY(clamp(totalScrollY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any running fling task is cancelled first, so only one task drives this wheel.
                cancelFuture();
                future = TIMER.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /** @param size the text size in sp */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        // The index is clamped into 0..count-1; with no items it becomes 0.
        initPosition = Math.max(0, Math.min(index, getItemsCount() - 1));
        // Dropping the offset is what makes the given index the middle item immediately.
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the middle of the wheel. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: with item height 50, initPosition 3 and offset 120, this gives 3 + round(2.4) =
        // 5.
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        // The cyclic wrap keeps negatives in range: index -1 with 12 items becomes 11.
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    public void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Overrides View.getHandler, so callers get this main-looper Handler with the message cases
     * above.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return cyclic;
    }

    public float getItemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float clamp(float scrollY) {
        if (cyclic) {
            return scrollY;
        }
        float h = getItemHeight();
        // Bounds the offset so the middle item stays within the list: with initPosition 2, 5 items
        // and height 50, it is held to -100..100.
        return Math.max(-initPosition * h, Math.min(scrollY, (getItemsCount() - 1 - initPosition) * h));
    }

    /** Moves to the nearest item and reports it. */
    private void settle() {
        cancelFuture();
        float h = getItemHeight();
        // Rounds to a whole item and then clamps, so the reported item is the one drawn in the
        // middle.
        totalScrollY = clamp(Math.round(totalScrollY / h) * h);
        invalidate();
        // The selection is posted, so the listener runs on the main looper after the redraw has
        // been requested.
        handler.sendEmptyMessage(MSG_SELECTED);
    }

    private String text(int index) {
        Object item = adapter.getItem(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return text + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (getItemHeight() * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float h = getItemHeight();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, dividerPaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, dividerPaint);
        float exact = initPosition + totalScrollY / h;
        // Three rows beyond the five visible are drawn, so partly scrolled rows at both edges are
        // not missing: exact 3.4 gives rows 0 to 7.
        int first = (int) Math.floor(exact) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            // At exact 3.4, row 3 sits 0.4 heights above the middle, inside half a height, so it
            // gets the centre paint.
            float y = center + (i - exact) * h;
            Paint paint = Math.abs(y - center) < h / 2 ? centerPaint : textPaint;
            String text = text(index);
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // GestureDetector reports a fling while handling this same up event, so future is already
        // set and settling is left to the fling; a plain drag settles here.
        if (event.getAction() == MotionEvent.ACTION_UP && future == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }
}
