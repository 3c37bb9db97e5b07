/*
 * A single-method callback that hands back permission outcomes as one map.
 */
package com.cynoro.netconfigsdk.permission;

import java.util.Map;

public interface PermissionCallback {
    /**
     * @param result 每个申请的权限及其状态
     */
    void onGrant(Map<String, PermissionState> result);
}
