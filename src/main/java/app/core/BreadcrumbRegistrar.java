/*
 * Implements LoadListener by ignoring the breadcrumb and logging a fixed debug message.
 */
package app.core;

public class BreadcrumbRegistrar implements LoadListener {
    @Override
    public void onLoad(CrashBreadcrumb breadcrumb) {
        CrashLogger.getLogger().debug("Could not register handler for breadcrumbs events.");
    }
}
