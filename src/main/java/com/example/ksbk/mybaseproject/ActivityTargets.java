/*
 * Gives the main and login activity classes as shared constants, so callers can refer to them
 * without importing either class.
 */
package com.example.ksbk.mybaseproject;

import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;

public class ActivityTargets {
    public static final Class mainActivity = MainActivity.class;
    public static final Class loginActivity = LoginActivity.class;
}
