/*
 * Robolectric tests of the Firebase helpers, run against the logging stubs. Analytics and topic
 * calls are checked through the log lines the stubs write. Remote config is checked through the
 * callbacks that the shadowed FIRDatabaseHelper records in NativeShadows.calls, after the main
 * looper runs the reads the stub database posted. The database file can be swapped through the
 * firebase.database property, which the After method clears so later tests read the default file
 * again.
 */
package com.games.helper.fir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.games.activities.GameActivity;
import com.games.helper.NativeShadows;
import com.games.helper.game.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeShadows.ShadowFIRDatabaseHelper.class)
public class FIRTest {

    @Before
    public void start() {
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        ReflectionHelpers.setStaticField(GameHelper.class, "mActivity", activity);
        // FIRLogHelper also keeps an activity of its own, so it too must be pointed at this test's
        // activity.
        ReflectionHelpers.setStaticField(FIRLogHelper.class, "mActivity", activity);
        NativeShadows.calls.clear();
    }

    @After
    public void defaultDatabase() {
        System.clearProperty("firebase.database");
    }

    /**
     * Collects the messages logged under one tag, in the order they were logged.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsEventsAndPropertiesReachFirebase() {
        // For select_content the first argument fills both item_name and content_type: ("skin",
        // "7") gives item_name=skin, content_type=skin, item_id=7.
        FIRLogHelper.logEventSelectContent("skin", "7");
        FIRLogHelper.logEventPurchaseRefund("USD", 1.5f, "t1");
        FIRLogHelper.logEventLevelUp(3, "hero");
        // The arguments are value then name, so ("gold", "tier") sets tier=gold.
        FIRLogHelper.setUserPropertyString("gold", "tier");
        // GameHelper's wrapper must produce the same event as FIRLogHelper's own call.
        GameHelper.logFIREventSelectContent("map", "9");
        assertEquals(Arrays.asList("event select_content Bundle[{item_name=skin, content_type=skin, item_id=7}]",
                "event purchase_refund Bundle[{value=1.5, currency=USD, transaction_id=t1}]",
                "event level_up Bundle[{level=3, character=hero}]", "user property tier=gold",
                "event select_content Bundle[{item_name=map, content_type=map, item_id=9}]"),
                messages("FirebaseAnalytics"));
    }

    @Test
    public void subscribeToTopic() {
        FIRLogHelper.scribeToTopic("news");
        // GameHelper's FIRscribeToTopic must end in the same subscription as FIRLogHelper's.
        GameHelper.FIRscribeToTopic("all");
        assertEquals(Arrays.asList("subscribed to news", "subscribed to all"), messages("FirebaseMessaging"));
    }

    @Test
    public void remoteConfigReachesNativeSideOnce() {
        // Asking twice must still give only one callback of each kind.
        FIRDatabaseHelper.getIdxShowAds();
        FIRDatabaseHelper.getIdxShowAds();
        // The stub database posts its reads to the main looper, so no callback arrives until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onGetStepShowAds 2,4,6 3,5 3 30000", "onGetStateIA 1 vn GAME 1"), NativeShadows.calls);
    }

    @Test
    public void configMissingAFieldReachesNeither() throws Exception {
        File db = File.createTempFile("database", ".json");
        // Copies the default database file and renames a single key, leaving delta_time_show_gift
        // missing.
        String json = new String(Files.readAllBytes(Paths.get("stubs/database.json")));
        Files.write(db.toPath(), json.replace("\"delta_time_show_gift\"", "\"other\"").getBytes());
        // The stub reads this property each time it reads the database.
        System.setProperty("firebase.database", db.getPath());
        FIRDatabaseHelper.getIdxShowAds();
        shadowOf(Looper.getMainLooper()).idle();
        // With one field missing, the helper must call neither native method, not even the IAP
        // one.
        assertEquals(Collections.emptyList(), NativeShadows.calls);
    }
}
