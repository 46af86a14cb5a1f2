/*
 * Process-wide singleton that requests Android runtime permissions and sends the results to
 * PermissionCallback objects. A request registers its callback and answers at once for permissions
 * that are already granted or unknown. It asks the system only for permissions that no earlier
 * request is still waiting on. Below Android M, every result comes from checkSelfPermission right
 * away. The owning activity or fragment must forward onRequestPermissionsResult here; that call
 * feeds every registered callback and clears the pending set. Names that are not
 * Manifest.permission constants are treated as NOT_FOUND, and hasPermission counts them as held.
 */
package com.example.ksbk.mybaseproject.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionManager {

    private static final String TAG = PermissionManager.class.getSimpleName();
    private static PermissionManager instance = null;

    /**
     * Permissions sent to the system whose answer has not come back yet. The set is shared across
     * callbacks, so one system prompt can serve overlapping requests.
     */
    private final Set<String> pendingPermissions;
    /**
     * Values of the Manifest.permission constants, filled once by the constructor.
     */
    private final Set<String> knownPermissions;
    // Held until the answer comes: the callers pass callbacks that nothing else holds.
    private final List<PermissionCallback> callbacks;

    {
        pendingPermissions = new HashSet<>(1);
        knownPermissions = new HashSet<>(1);
        callbacks = new ArrayList<>(1);
    }

    private PermissionManager() {
        loadManifestPermissions();
    }

    /**
     * Creates the instance on the first call, and that is when the manifest permissions are
     * loaded.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Compares by identity, so a different callback object that is equal to this one stays
     * registered.
     */
    private synchronized void removeCallback(PermissionCallback callback) {
        for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == callback) {
                iterator.remove();
            }
        }
    }

    /**
     * A null callback is never registered, so nothing receives the results of its request.
     */
    private synchronized void registerCallback(String[] permissions, PermissionCallback callback) {
        if (callback != null) {
            callback.addPending(permissions);
            callbacks.add(callback);
        }
    }

    // Collects every permission constant declared in Manifest.permission (its static fields only).
    private synchronized void loadManifestPermissions() {
        for (Field field : Manifest.permission.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String permission = null;

            try {
                // For a static field, Field.get ignores its argument, so any object works here.
                permission = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }

            knownPermissions.add(permission);
        }
    }

    /**
     * Used below Android M, where permissions are granted at install time. Each permission is
     * checked directly and reported in array order.
     */
    private void notifyResults(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (callback == null) {
                continue;
            }

            if (!knownPermissions.contains(permission)) {
                callback.handleResult(permission, PermissionState.NOT_FOUND);
            } else if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                callback.handleResult(permission, PermissionState.DENIED);
            } else {
                callback.handleResult(permission, PermissionState.GRANTED);
            }
        }
    }

    /**
     * Sorts the permissions into three groups. Unknown ones are reported as NOT_FOUND, held ones
     * as GRANTED, and missing ones are returned unless already pending. For example, [CAMERA, X]
     * with CAMERA missing and X unknown returns [CAMERA] after X is reported.
     */
    private List<String> filterRequestable(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> ret = new ArrayList<>(permissions.length);

        for (String permission : permissions) {
            if (!knownPermissions.contains(permission)) {
                if (callback != null) {
                    callback.handleResult(permission, PermissionState.NOT_FOUND);
                }
            } else if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A permission that is already pending is not asked for again. This callback still
                // gets the earlier prompt's answer through onRequestPermissionsResult.
                if (!pendingPermissions.contains(permission)) {
                    ret.add(permission);
                }
            } else if (callback != null) {
                callback.handleResult(permission, PermissionState.GRANTED);
            }
        }

        return ret;
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null) {
            return;
        }

        // Registered before any result is delivered, so handleResult finds the names in the
        // callback's pending set.
        registerCallback(permissions, callback);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyResults(activity, permissions, callback);
            // Every outcome is already known, so the callback is dropped at once.
            removeCallback(callback);
        } else {
            List<String> request = filterRequestable(activity, permissions, callback);

            if (request.isEmpty()) {
                // If some of these permissions are still waiting on an earlier prompt, the
                // callback stays registered to get that answer. Otherwise every outcome has
                // already been delivered.
                if (Collections.disjoint(pendingPermissions, Arrays.asList(permissions))) {
                    removeCallback(callback);
                }
            } else {
                String[] permissionArray = request.toArray(new String[request.size()]);
                pendingPermissions.addAll(request);
                // The request code is always 1, and the result must be forwarded to
                // onRequestPermissionsResult by the caller's activity.
                ActivityCompat.requestPermissions(activity, permissionArray, 1);
            }
        }
    }

    /**
     * Same flow as the activity overload, but the prompt goes through the fragment, so the result
     * arrives in the fragment's onRequestPermissionsResult.
     */
    public synchronized void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        // If the fragment has no activity, the call does nothing.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        registerCallback(permissions, callback);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyResults(activity, permissions, callback);
            removeCallback(callback);
        } else {
            List<String> request = filterRequestable(activity, permissions, callback);

            if (request.isEmpty()) {
                if (Collections.disjoint(pendingPermissions, Arrays.asList(permissions))) {
                    removeCallback(callback);
                }
            } else {
                String[] permissionArray = request.toArray(new String[request.size()]);
                pendingPermissions.addAll(request);
                fragment.requestPermissions(permissionArray, 1);
            }
        }
    }

    /**
     * Only the first min(permissions.length, grantResults.length) pairs are used. An empty
     * grantResults array delivers nothing to the callbacks.
     */
    public synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        int count = permissions.length;
        if (grantResults.length < count) {
            count = grantResults.length;
        }

        // Each callback sees the results in order until one call returns true, and then it is
        // removed. Example: a callback with {A,B} pending, given A granted and B denied, is
        // removed when it sees B.
        for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext(); ) {
            PermissionCallback callback = iterator.next();

            for (int i = 0; i < count; i++) {
                if (callback == null || callback.onPermissionResult(permissions[i], grantResults[i])) {
                    iterator.remove();
                    break;
                }
            }
        }

        // Cleared after dispatch so that a later request can prompt for these permissions again.
        for (int i = 0; i < count; i++) {
            pendingPermissions.remove(permissions[i]);
        }
    }

    public synchronized boolean hasPermission(Context context, String permission) {
        // Unknown permission names count as held, and a null context counts as not held.
        return context != null && (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED || !knownPermissions.contains(permission));
    }

    public synchronized boolean hasPermissions(Context context, String[] permissions) {
        // A null context gives false; an empty array with a non-null context gives true.
        boolean result = false;
        if (context != null) {
            result = true;
            for (String permission : permissions) {
                result &= hasPermission(context, permission);
            }
        }
        return result;
    }
}
