/*
 * Wraps a ViewGroup together with its content view, and passes the attach and detach events for
 * each view to ViewAttachments.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A {@link ViewGroup} manipulator. */
class ViewGroupHolder extends BaseViewGroupHolder implements ViewAttachListener {

  ViewGroupHolder(Context context, ViewGroup viewGroup, View contentView) {
    super(context, viewGroup, contentView);
  }

  static ViewGroupHolder fromGroup(ViewGroup viewGroup) {
    // Casts whatever the base lookup returns, so a holder of another subclass throws
    // ClassCastException here.
    return (ViewGroupHolder) BaseViewGroupHolder.find(viewGroup);
  }

  @Override
  public void onViewAttached(View view) {
    ViewAttachments.attach(view);
  }

  @Override
  public void onViewDetached(View view) {
    ViewAttachments.detach(view);
  }
}
