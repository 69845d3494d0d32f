/*
 * Counts down on a send-code TextView. On each tick it disables the view and shows the remaining
 * whole seconds; on finish it restores the label and re-enables it.
 */
package com.elrivia.app.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTimerOfBtn extends CountDownTimer {

    private TextView btn;

    /**
     * @param millisInFuture    倒计时总时间
     * @param countDownInterval 倒计时间隔
     * @param button            按钮
     */
    public CountdownTimerOfBtn(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.btn = button;
    }

    @Override
    public void onFinish() {
        btn.setText("发送验证码");
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates: 59400 ms remaining shows "重新发送(59)".
        btn.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }

}
