/*
 * Activity that only runs the base activity's onCreate, adding no layout or behavior of its own.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;

public class ProductActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
