/*
 * Activity that inflates the order-confirmation layout on top of ToolbarActivity and adds no
 * behaviour of its own.
 */
package com.example.ksbk.mybaseproject.My;

import android.os.Bundle;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;

public class OrderConfirmActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
    }

}
