/*
 * Hosts the game: onCreate publishes the activity through the static appActivity and stores the
 * current Firebase push token in the activity's private preferences under regId. runOnGLThread
 * passes tasks to the UI thread. Activity results go to GameHelper first, and reach the default
 * handling only when GameHelper does not take them.
 */
package com.games.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.games.helper.game.GameHelper;
import com.google.firebase.iid.FirebaseInstanceId;

public class GameActivity extends Activity {

    /**
     * Set first thing in onCreate: GameHelper and FIRLogHelper capture it when they load.
     */
    public static GameActivity appActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appActivity = this;
        super.onCreate(savedInstanceState);
        // GameHelper.getGCMID reads the push id from here.
        getSharedPreferences(GameActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putString("regId", FirebaseInstanceId.getInstance().getToken()).apply();
    }

    /**
     * There is no render thread without the game's engine, so the task runs on the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onAcResult returns true when GameHelper handled the result itself, and super is then
        // skipped.
        if (!GameHelper.getInstance().onAcResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
