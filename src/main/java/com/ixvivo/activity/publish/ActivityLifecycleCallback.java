package com.ixvivo.activity.publish;

/**
 * Listener of a MonitoredActivity's onCreate(), onStart(), onStop() and onDestroy() events.
 */
interface ActivityLifecycleCallback {
    void onActivityCreated(MonitoredActivity activity);

    void onActivityDestroyed(MonitoredActivity activity);

    void onActivityStarted(MonitoredActivity activity);

    void onActivityStopped(MonitoredActivity activity);
}
