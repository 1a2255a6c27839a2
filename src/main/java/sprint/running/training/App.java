/*
 * Calls FlowManager.init with itself once the platform's own onCreate has run, so later queries
 * find the database layer ready.
 */
package sprint.running.training;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Opens the database layer before any activity queries it.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
