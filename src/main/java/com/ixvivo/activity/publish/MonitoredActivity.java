/*
 * An Activity base that forwards onCreate, onStart, onStop and onDestroy to registered
 * ActivityLifecycleCallback listeners. Each override calls the superclass first and then notifies
 * listeners in the order they were added.
 */
package com.ixvivo.activity.publish;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * like {@link Activity} except it allows you to listen the onCreate(),
 * onStart(), onStop(), onDestroy() events.
 */
public class MonitoredActivity extends Activity {
    private final ArrayList<ActivityLifecycleCallback> listeners = new ArrayList<ActivityLifecycleCallback>();

    /**
     * Ignores a listener already present, as judged by equals, so no one is notified twice.
     */
    public void addListener(ActivityLifecycleCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(ActivityLifecycleCallback listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener must not add or remove listeners here, because the ArrayList iterator would
        // throw ConcurrentModificationException.
        for (ActivityLifecycleCallback listener : listeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleCallback listener : listeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifecycleCallback listener : listeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleCallback listener : listeners) {
            listener.onActivityStopped(this);
        }
    }

}
