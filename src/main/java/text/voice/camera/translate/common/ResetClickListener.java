/*
 * Dialog button handler that leaves the dialog untouched and calls
 * AppApplication.openSubscription, passing null.
 */
package text.voice.camera.translate.common;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppApplication.openSubscription(null);
  }
}
