/*
 * Decelerates a fling on a WheelView: each run shifts the wheel's total scroll offset by a step
 * from the current velocity and moves that velocity 20 toward zero. When the speed is at most 20,
 * it cancels further runs and sends the smooth-scroll message.
 */
package com.ms.sdk.controls.wheelview.timer;

import com.ms.sdk.controls.wheelview.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {


    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    private float mCurrentVelocityY;


    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // sentinel: velocity not yet taken from the fling
        mCurrentVelocityY = Integer.MAX_VALUE;
    }


    @Override
    public final void run() {
        // On the first run only, the fling velocity is clamped to ±2000, so 3500 starts at 2000
        // while -150 stays -150.
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                if (mFirstVelocityY > 0F)
                    mCurrentVelocityY = 2000F;
                else
                    mCurrentVelocityY = -2000.0F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_SETTLE);
            return;
        }

        // The step is velocity / 100, truncated, so 2000 moves the offset by 20 per run. Falling
        // by 20 each run, 2000 reaches 20 after 99 runs, and the fling stops on the next run.
        int step = (int) (mCurrentVelocityY / 100F);

        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - step);
        // Without looping, the offset is kept between the first and last items; for example, an
        // item height of 60, init position 2 and 10 items give bounds -120 and 420.
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = ((mWheelView.getItemsCount() - 1) - mWheelView.getInitPosition()) * itemHeight;

            double margin = 0.25 * itemHeight;
            if (mWheelView.getTotalScrollY() - margin < top)
                top = mWheelView.getTotalScrollY() + step;
            else if (mWheelView.getTotalScrollY() + margin > bottom)
                bottom = mWheelView.getTotalScrollY() + step;


            // At a bound the offset is pinned and the velocity is set to magnitude 40. The decay
            // below turns that into 20, so the next run ends the fling.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F)
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        else
            mCurrentVelocityY = mCurrentVelocityY - 20F;

        mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
}
