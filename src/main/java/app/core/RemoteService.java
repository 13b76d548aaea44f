/*
 * Binder-style interface that sends a named request with a Bundle payload and reports back through
 * a ResultCallback.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    void sendRequest(String method, Bundle data, ResultCallback callback);
}
