/*
 * Wraps FilePickerBuilder: pickPhotos opens the picker from the given activity, and that
 * activity's onActivityResult should pass its three arguments to handleResult. handleResult keeps
 * only a successful answer to the picker's request code.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import droidninja.filepicker.FilePickerBuilder;

/**
 * Opens the photo picker and reads back the chosen paths. The picker answers request 233 with the
 * paths in "SELECTED_PHOTOS".
 */
public class PhotoPicker {

    /**
     * handleResult compares against this code, so a result under any other code is treated as not
     * the picker's.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private final Activity activity;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Up to maxCount photos, the ones in selected already ticked.
     */
    public void pickPhotos(int maxCount, boolean cameraEnabled, ArrayList<String> selected) {
        FilePickerBuilder.getInstance()
                .setMaxCount(maxCount)
                .setSelectedFiles(selected)
                .enableCameraSupport(cameraEnabled)
                .pickPhoto(activity);
    }

    /**
     * The chosen paths, or null when the result is not the picker's or was cancelled.
     */
    public List<String> handleResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancel or a missing intent all give null, so callers must check
        // for null before using the list.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringArrayListExtra(KEY_SELECTED_PHOTOS);
    }
}
