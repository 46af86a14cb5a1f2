package com.gartarex.ksbk.baseprojectlib.Base;

/**
 * The base of the activities that host fragments without the library's toolbar.
 */
public class BaseFragmentActivity extends BaseActivity {
}
