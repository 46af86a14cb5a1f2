/*
 * Activity opened through start, which puts the given id in the intent under storeId; onCreate
 * only calls the superclass.
 */
package com.example.ksbk.mybaseproject.market.Store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;

public class StoreActivity extends BasicActivity {
    public static void start(Context context, String id){
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("storeId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
