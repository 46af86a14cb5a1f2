/*
 * Screen that only inflates the chat layout; while it is in front, RongReceiver posts no
 * notification of its own.
 */
package com.example.RongCloud;

import android.os.Bundle;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

public class RongChatActivity extends BasicActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_chat);
    }
}
