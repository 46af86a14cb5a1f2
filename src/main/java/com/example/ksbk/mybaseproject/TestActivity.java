/*
 * Hosts a test screen. A button runs a SettingRequests version check, and a RatingBarPlus shows
 * each progress change as a toast.
 */
package com.example.ksbk.mybaseproject;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.example.ksbk.mybaseproject.Activity.Setting.SettingRequests;
import com.example.ksbk.mybaseproject.Address.RegionChooseFragment;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.UI.RatingBarPlus;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class TestActivity extends BasicActivity {
    @BindView(R.id.recycler)
        RecyclerView recycler;

    Button button;
    RegionChooseFragment regionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        button = (Button)findViewById(R.id.button);
        regionFragment = new RegionChooseFragment();


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SettingRequests is built for each click before checkVersion runs.
                SettingRequests settingRequests = new SettingRequests(context);
                settingRequests.checkVersion();
            }
        });

        RatingBarPlus ratingBar = (RatingBarPlus) findViewById(R.id.rating_bar);

        ratingBar.setOnProgressCHangeListener(new RatingBarPlus.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(float progress) {
                // Concatenating with a leading space turns the float into text; for example, 3.5
                // shows as " 3.5".
                ToastUtil.show(context, " " + progress);
            }
        });
    }
}
