/*
 * Single-method callback whose implementers receive a CrashBreadcrumb through onLoad.
 */
package app.core;

public interface LoadListener  {
  void onLoad(CrashBreadcrumb breadcrumb);
}
