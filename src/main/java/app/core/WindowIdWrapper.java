/*
 * Wraps the window id of a view, so two wrappers compare equal and hash alike exactly when their
 * ids do, which lets them serve as map keys.
 */
package app.core;

import android.view.View;
import android.view.WindowId;

class WindowIdWrapper implements WindowIdHolder {
  private final WindowId windowId;

  WindowIdWrapper(View view) {
    // Read once at construction, so later window changes of the view are not reflected.
    windowId = view.getWindowId();
  }

  @Override
  public boolean equals(final Object o) {
    return o instanceof WindowIdWrapper && ((WindowIdWrapper) o).windowId.equals(windowId);
  }

  @Override
  public int hashCode() {
    return windowId.hashCode();
  }
}
