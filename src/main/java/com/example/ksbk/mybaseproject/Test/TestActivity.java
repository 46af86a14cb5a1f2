/*
 * Activity screen with no content of its own; onCreate only runs the BaseActivity setup through
 * super.
 */
package com.example.ksbk.mybaseproject.Test;

import android.os.Bundle;

import com.gartarex.ksbk.baseprojectlib.Base.BaseActivity;

/**
 * Description: 测试
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
