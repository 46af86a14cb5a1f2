/*
 * Opens the app's private SharedPreferences file named private_setting through any Context;
 * counter is plain mutable static state.
 */
package com.example.ksbk.mybaseproject.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivateSettings {
    public static int counter = 0;

    public static SharedPreferences getPrivateSettings(Context context) {
        //这个是用来创建一个设置文件，用户保存用户的设置信息到设置文件
        return context.getSharedPreferences("private_setting", Context.MODE_PRIVATE);
    }

}
