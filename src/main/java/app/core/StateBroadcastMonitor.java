/*
 * Base for monitors that turn broadcasts matching a filter into state updates for listeners. A
 * receiver stays registered with the resolved context only while the monitor is active or has
 * listeners. Registration changes only when setActive runs, because updateReceiver is private and
 * nothing else calls it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class StateBroadcastMonitor<StateT> {

    protected final StateStore stateStore;
    protected final Set<StateCallback<StateT>> listeners = new HashSet<>();
    private final Context context;
    private final IntentFilter intentFilter;
    private StateReceiver receiver = null;
    private volatile boolean active = false;

    protected StateBroadcastMonitor(
            StateStore stateStore, IntentFilter broadcastIntentFilter, Context context) {
        this.stateStore = stateStore;
        this.intentFilter = broadcastIntentFilter;
        this.context = ContextResolver.resolve(context);
    }

    /**
     * A non-null receiver doubles as the registration flag. This runs under setActive's lock, so
     * at most one receiver is ever registered.
     */
    private final void updateReceiver() {
        if ((active || !listeners.isEmpty()) && receiver == null) {
            receiver = new StateReceiver(this);
            context.registerReceiver(receiver, intentFilter);
        }
        if (!active && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void setActive(boolean active) {
        this.active = active;
        updateReceiver();
    }

    protected abstract void onReceive(Context context, Intent intent);

    /**
     * The copy lets a listener's onState add or remove listeners without a
     * ConcurrentModificationException.
     */
    public final synchronized void notifyListeners(StateT state) {
        // iterate over a copy of the listener set
        for (StateCallback<StateT> listener :
                new HashSet<StateCallback<StateT>>(listeners)) {
            listener.onState(state);
        }
    }

    public final synchronized boolean isReceiverRegistered() {
        return receiver != null;
    }
}
