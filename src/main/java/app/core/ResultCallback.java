/*
 * Binder callback that receives progress updates and a final result, each as a Bundle.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onProgress(Bundle bundle);

    void onResult(Bundle bundle);
}
