/*
 * Outcome of one permission check: granted, denied, or an unrecognized permission name.
 */
package com.example.ksbk.mybaseproject.permission;

enum PermissionState {
    GRANTED, DENIED, NOT_FOUND
}
