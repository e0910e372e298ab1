package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Registered while an activity is recreated; target is the token of the activity being recreated. */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Only held here. Every callback below is empty, so registering this class changes no activity
     * by itself.
     */
    public Object target;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
