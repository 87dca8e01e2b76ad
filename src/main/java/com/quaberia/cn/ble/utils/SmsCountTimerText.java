/*
 * Text view that counts seconds down and then shows the get-code prompt again. A Handler message
 * loop drives it: each message either decrements mFinishTime, shows it and schedules the next one
 * a second later, or at zero calls onFinish and stops.
 */
package com.quaberia.cn.ble.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quaberia.cn.ble.R;

import java.util.concurrent.TimeUnit;

public class SmsCountTimerText extends TextView {
    private static final int SMS_TIMER_MSG = 1;
    private int mFinishTime;
    public static final long SECONDS = TimeUnit.SECONDS.toMillis(1);//每秒

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Example: setCountTimerValue(3) shows 2s at once, then 1s and 0s over the next two
            // seconds, then the prompt a second after that.
            if (mFinishTime == 0) {
                onFinish();
            } else {
                mFinishTime--;
                onTick(mFinishTime);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(SMS_TIMER_MSG), SECONDS);
            }
            return true;
        }
    });

    public SmsCountTimerText(Context context) {
        super(context);
    }

    public SmsCountTimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountTimerValue(int finishSecond) {
        mFinishTime = finishSecond;
        mHandler.sendMessage(mHandler.obtainMessage(SMS_TIMER_MSG));
    }

    private void onFinish() {
        setText(R.string.get_sms_code);
        setTextColor(Color.parseColor("#FF4081"));
        setClickable(true);
    }

    /**
     * Shown as for example 45s. The view stays unclickable until onFinish.
     */
    public void onTick(int secondsUntilFinished) {
        setClickable(false);
        setText(secondsUntilFinished + "s");
    }

    public void resetCountTimerValue() {
        mFinishTime = 0;
        // A tick already queued still arrives, finds zero and calls onFinish again, which ends the
        // loop.
        mHandler.sendMessage(mHandler.obtainMessage(SMS_TIMER_MSG));
    }


}
