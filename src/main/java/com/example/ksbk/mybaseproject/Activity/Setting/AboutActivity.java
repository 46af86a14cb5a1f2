/*
 * Shows the about screen with a back-enabled toolbar and fills the version label by formatting the
 * version_name string resource with a fixed value.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

public class AboutActivity extends BasicActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because it looks views up in that layout; version is
        // null before this call.
        ButterKnife.bind(this);
        initToolbar(R.string.setting_about,true);
        version.setText(String.format(getString(R.string.version_name), "0.01"));
    }

}
