/*
 * Builds a result-broadcast Intent that carries a boolean success flag and an info string as
 * extras under fixed keys; sending it is up to the caller.
 */
package com.example.ksbk.mybaseproject.common;

import android.content.Intent;

/**
 * 描述:创建结果广播Intent的类
 */
public class ResultBroadcastIntents {

    public static Intent createResultIntent(boolean ok, String payInfo) {
        Intent i = new Intent("com.gartarex.caipupay_broadcast_result");
        i.putExtra("com.gartarex.caipukey_result", ok);
        i.putExtra("com.gartarex.caipukey_info", payInfo);
        return i;
    }
}
