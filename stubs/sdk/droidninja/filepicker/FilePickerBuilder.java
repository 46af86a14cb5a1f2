package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the FilePicker library's builder, without its picker screen. pickPhoto() asks for
 * request 233 with an ACTION_PICK_PHOTO intent carrying the settings; a picker answers with the
 * chosen paths under "SELECTED_PHOTOS". None is installed here, so on a device nothing opens.
 */
public class FilePickerBuilder {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final String ACTION_PICK_PHOTO = "droidninja.filepicker.PICK_PHOTO";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SELECTED = "SELECTED_PHOTOS";
    public static final String EXTRA_THEME = "THEME";
    public static final String EXTRA_CAMERA = "SHOW_CAMERA";

    private final Intent intent = new Intent(ACTION_PICK_PHOTO);

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        intent.putExtra(EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selected) {
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enabled) {
        intent.putExtra(EXTRA_CAMERA, enabled);
        return this;
    }

    public void pickPhoto(Activity activity) {
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // no picker on this device
        }
    }
}
