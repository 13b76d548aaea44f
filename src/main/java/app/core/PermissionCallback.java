package app.core;

import java.io.Serializable;

/**
 * Answer to a permission request. Serializable so that it can travel as an Intent extra to the
 * activity that asks for the permission.
 */
public interface PermissionCallback extends Serializable {

    void onGranted();

    void onDenied();
}
