/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves.
 * It holds only what this app calls.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Some or all of the permissions were granted.
     *
     * @param all whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions were denied.
     *
     * @param never whether one of them is a runtime permission denied for good (the system will not
     *              ask again); a special permission left off in settings can be asked for again
     */
    void onDenied(List<String> permissions, boolean never);
}
