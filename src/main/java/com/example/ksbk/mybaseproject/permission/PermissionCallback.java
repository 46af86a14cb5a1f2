/*
 * Tracks which permissions one request is still waiting on. It turns the outcome for each
 * permission into a single onGranted call, or into onDenied for the first permission that is
 * refused. PermissionManager adds the requested names with addPending, then passes each outcome to
 * handleResult, either directly or through onPermissionResult. The user callbacks are posted to
 * the main looper, so they run on the main thread after the current call returns. The boolean
 * result tells the manager when this callback is finished and can be dropped.
 */
package com.example.ksbk.mybaseproject.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback {

    private final static String TAG = PermissionCallback.class.getSimpleName();
    /**
     * Permissions of this request that have no outcome yet; a grant calls onGranted only when this
     * set is empty.
     */
    private final Set<String> pendingPermissions = new HashSet<>(1);
    private Looper looper = Looper.getMainLooper();

    protected final synchronized void addPending(String[] permissions) {
        Collections.addAll(pendingPermissions, permissions);
    }

    /**
     * Any result other than PERMISSION_GRANTED, including unknown codes, is treated as DENIED.
     */
    protected final synchronized boolean onPermissionResult(String permission, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            return handleResult(permission, PermissionState.GRANTED);
        } else {
            return handleResult(permission, PermissionState.DENIED);
        }
    }

    /**
     * Processes the result of the request.
     *
     * @param permission The permission this result is for.
     * @param result     The request outcome of the permission.
     * @return true when the request processing is completed.
     */
    protected final synchronized boolean handleResult(final String permission, PermissionState result) {
        pendingPermissions.remove(permission);
        ToastUtil.show("onResult:" + permission + "   " + result);

        if (result == PermissionState.GRANTED) {
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
        } else if (result == PermissionState.DENIED) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        } else if (result == PermissionState.NOT_FOUND) {
            // onNotFound decides whether an unknown permission counts as granted; the default
            // returns true, so it does.
            if (onNotFound(permission)) {
                if (pendingPermissions.isEmpty()) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            onGranted();
                        }
                    });
                    return true;
                }
            } else {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onDenied(permission);
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Override this to return false if unknown permission names should deny the request.
     */
    public synchronized boolean onNotFound(String permission) {
        Log.d(TAG, "Permission not found: " + permission);
        return true;
    }

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
