/*
 * The two outcomes a requested permission can have: granted or denied.
 */
package com.cynoro.netconfigsdk.permission;

public enum PermissionState {
    GRANT,
    DENIED
}
