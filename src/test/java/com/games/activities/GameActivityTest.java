/*
 * Robolectric tests for GameActivity working with GameHelper. Each test starts the activity,
 * points GameHelper's static mActivity at it and empties the shared NativeShadows call log. The
 * tests then check the stored push id, the SMS round trip to the native side, and the toast shown
 * when no app can send the SMS. GameHelper's native callback is replaced by the recording shadow.
 */
package com.games.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.games.helper.NativeShadows;
import com.games.helper.game.GameHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeShadows.ShadowGameHelper.class)
public class GameActivityTest {

    private GameActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(GameActivity.class);
        // Points GameHelper at this test's activity rather than the one it captured when it
        // loaded.
        ReflectionHelpers.setStaticField(GameHelper.class, "mActivity", activity);
        NativeShadows.calls.clear();
    }

    @Test
    public void startSetsActivityAndStoresPushId() {
        assertEquals(activity, GameActivity.appActivity);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), GameHelper.getGCMID());
        // Clearing the preferences shows that getGCMID reads them: once regId is gone it gives "".
        activity.getSharedPreferences("GameActivity", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("", GameHelper.getGCMID());
    }

    @Test
    public void smsResultReachesNativeSide() {
        GameHelper.sendSms("123", "hi");
        Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("smsto:123", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        shadowOf(activity).receiveResult(sms, Activity.RESULT_CANCELED, null);
        // A cancelled SMS activity is reported to the native side with status 1.
        assertEquals(Arrays.asList("onSendSms 1"), NativeShadows.calls);

        NativeShadows.calls.clear();
        // A bare result with request code 1 and RESULT_OK, with no SMS started before it, must not
        // reach the native side.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Collections.emptyList(), NativeShadows.calls);
    }

    @Test
    public void smsLaunchFailureShowsToast() {
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device without an SMS app.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameHelper.sendSms("123", "hi");
        assertEquals("Your sms has failed...", ShadowToast.getTextOfLatestToast());
    }
}
