package app.core;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.couchbase.lite.DatabaseChange;
import com.couchbase.lite.DatabaseChangeListener;

import text.voice.camera.translate.common.AppApplication;

/**
 * Tells the screens that the store changed, through the local broadcast they wait for.
 */
public class DatabaseChangeHandler implements DatabaseChangeListener {
    @Override
    public void changed(DatabaseChange change) {
        LocalBroadcastManager.getInstance(AppApplication.instance)
                .sendBroadcast(new Intent("NOTIFY_DATABASE_DID_CHANGE"));
    }
}
