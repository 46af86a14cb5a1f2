/*
 * Turns a TextView into a send-code button that disables itself, shows a seconds countdown after a
 * click and restores its original text when the timer finishes. Both constructors install a click
 * handler that calls startCountdown and then the optional listener set through setClickListener.
 * Only the first constructor checks the phone field before doing so. The timer, original text and
 * seconds are fixed at construction and shared by the click handler and startCountdown.
 */
package com.example.ksbk.mybaseproject.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

/**
 * 描述: 验证码发送 倒计时工具
 */

public class CountdownButton {

    TextView textView;
    View.OnClickListener clickListener;
    CountDownTimer timer;
    String originalText;
    /**
     * -1 means no countdown, since startCountdown ignores negative values.
     */
    int countdownSeconds = -1;
    EditText phoneEditText;

    private Context context;

    /**
     * 带有验证功能的倒计时按钮（当验证码按钮点击需要验证手机号）
     */
    public CountdownButton(TextView textView, int countdownSeconds, EditText phoneEditText, Context context) {
        this.textView = textView;
        this.context = context;
        this.countdownSeconds = countdownSeconds;
        this.phoneEditText = phoneEditText;
        // Captured before any countdown text is written so onFinish can restore it.
        originalText = this.textView.getText().toString();
        this.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 校验手机号
                String phone = CountdownButton.this.phoneEditText.getText().toString().trim();
                // The input is trimmed; an empty value or one not exactly 11 characters long shows
                // a toast and neither starts the countdown nor calls the listener.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(context, "请输入手机号码");
                } else if (phone.length() != 11) {
                    ToastUtil.show(context, "请输入合法的手机号码");
                } else {
                    startCountdown();// 开始执行倒计时
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            }
        });
        // Zero or negative seconds give a zero-length timer; with 60 seconds it runs 60000 ms and
        // ticks every 1000 ms.
        timer = new CountDownTimer(countdownSeconds > 0 ? countdownSeconds * 1000 : 0, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is shown as whole seconds by integer division, e.g. 59500 ms
                // shows 59.
                CountdownButton.this.textView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                CountdownButton.this.textView.setEnabled(true);
                CountdownButton.this.textView.setText(originalText);
            }
        };
    }

    /**
     * 无验证功能的倒计时按钮（验证码不需要验证）
     */
    public CountdownButton(TextView textView, final int countdownSeconds, Context context, boolean noVerification) {
        this.textView = textView;
        this.context = context;
        this.countdownSeconds = countdownSeconds;
        originalText = this.textView.getText().toString();
        this.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                startCountdown();

                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        timer = new CountDownTimer(countdownSeconds > 0 ? countdownSeconds * 1000 : 0, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                CountdownButton.this.textView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                CountdownButton.this.textView.setEnabled(true);
                CountdownButton.this.textView.setText(originalText);
            }
        };
    }

    /**
     * 开始获取验证码计时
     */
    public void startCountdown() {
        // Negative seconds leave the view untouched. Zero disables it without starting the timer,
        // so nothing in this class enables it again. Positive seconds disable it and start the
        // timer, whose onFinish enables it again.
        if (countdownSeconds >= 0) {
            if (countdownSeconds == 0) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(false);
                timer.start();
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
