/*
 * Shows an error report: the message of the Throwable passed as the serializable extra "e", then
 * on a new line the text extra "content". The intent has to carry both extras.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gartarex.caipu.R;

public class DebugActivity extends AppCompatActivity {

    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        messageView = (TextView) findViewById(R.id.text);
        String content = getIntent().getStringExtra("content");
        Throwable throwable = (Throwable) getIntent().getSerializableExtra("e");
        messageView.setText(throwable.getMessage()+"  \n "+content);
    }
}
