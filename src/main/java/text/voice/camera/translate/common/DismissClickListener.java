/*
 * Dialog button handler that simply dismisses the dialog whose button was clicked.
 */
package text.voice.camera.translate.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
