/*
 * Feedback screen: on submit, non-empty text is sent through SettingRequests. The activity shows a
 * success toast and closes only when the callback reports true.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnToggleListener;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class FeedBackActivity extends BasicActivity {

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.submit)
    Button submit;

    @OnClick({R.id.submit})
    public void onClick() {
        final String content=editText.getText().toString();
        // Empty input sends nothing; text made only of spaces is not empty and is sent.
        if (!content.isEmpty()){
            new SettingRequests(context).setCallback(new OnToggleListener() {
                @Override
                public void onChanged(boolean state, Object params) {
                    // When state is false the screen stays open with the text intact, so the user
                    // can submit again.
                    if (state){
                        ToastUtil.show(context, R.string.submit_success);
                        finish();
                    }
                }
            }).submitFeedback(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView so the lookups find this layout's views.
        ButterKnife.bind(this);
        initToolbar(R.string.setting_feedback,true);
    }
}
