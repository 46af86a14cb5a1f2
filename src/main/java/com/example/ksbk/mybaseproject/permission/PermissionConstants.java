/*
 * Groups the permission names the app asks for: the location and storage set requested at start,
 * and the microphone permission kept outside that set.
 */
package com.example.ksbk.mybaseproject.permission;

import android.Manifest;

public class PermissionConstants {

    /**
     * Asked for at start: location for the nearby shops and markets, storage for pictures.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * For the sound of the shop cameras.
     */
    public static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;
}
