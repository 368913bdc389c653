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
                if (mFirstVelocityY > 0.)
                    mCurrentVelocityY = 2000.e0f;
                else
                    mCurrentVelocityY = -2000.0F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll message
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // The step is velocity / 100, truncated, so 2000 moves the offset by 20 per run. Falling
        // by 20 each run, 2000 reaches 20 after 99 runs, and the fling stops on the next run.
        int i = (int) (mCurrentVelocityY / 100F);

        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - i);
        // Without looping, the offset is kept between the first and last items; for example, an
        // item height of 60, init position 2 and 10 items give bounds -120 and 420.
        if (!mWheelView.isLoop()) {
            float f = mWheelView.getItemHeight();
            float f1 = (-mWheelView.getInitPosition()) * f;
            float f2 = ((mWheelView.getItemsCount() - 1) - mWheelView.getInitPosition()) * f;

            double l = 0.25 * f;
            if ((double) mWheelView.getTotalScrollY() - l < f1)
                f1 = mWheelView.getTotalScrollY() + i;
            else if ((double) mWheelView.getTotalScrollY() + l > f2)
                f2 = mWheelView.getTotalScrollY() + i;


            // At a bound the offset is pinned and the velocity is set to magnitude 40. The decay
            // below turns that into 20, so the next run ends the fling.
            if (mWheelView.getTotalScrollY() <= f1) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) f1);
            } else if (mWheelView.getTotalScrollY() >= f2) {
                mWheelView.setTotalScrollY((int) f2);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F)
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        else
            mCurrentVelocityY = mCurrentVelocityY - 20F;

        // 1000: invalidate message
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
