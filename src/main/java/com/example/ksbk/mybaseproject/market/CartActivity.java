/*
 * Hosts the shopping cart screen: onCreate inflates activity_cart, and the static start method
 * launches this activity from the given Context with an Intent carrying no extras.
 */
package com.example.ksbk.mybaseproject.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseActivity;

public class CartActivity extends BaseActivity {

    public static void start(Context context, String extra) {
        Intent it = new Intent(context, CartActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }
}
