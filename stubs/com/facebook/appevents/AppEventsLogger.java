// Stand-in for Facebook's app events, whose servers can't be reached here: logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only writes a log line here; the real logger queues the event for upload.
     */
    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "event " + eventName);
    }
}
