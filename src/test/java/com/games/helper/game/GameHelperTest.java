/*
 * Robolectric tests of GameHelper's static entry points, run without shadows. Each test starts a
 * GameActivity and points GameHelper's mActivity at it. The tests then read back intents through
 * the activity shadow, alarms and notifications through the system service shadows, log lines from
 * the stubs, and image files from the cache directory. Activity checking is switched on where a
 * test needs intents that nothing handles to fail.
 */
package com.games.helper.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.games.activities.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    /**
     * Web address of a store page; the package id is appended to it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    private GameActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(GameActivity.class);
        shadow = shadowOf(activity);
        ReflectionHelpers.setStaticField(GameHelper.class, "mActivity", activity);
    }

    /**
     * Gives the data Uri of the next started intent, and throws a NullPointerException if nothing
     * was started.
     */
    private String next() {
        return shadow.getNextStartedActivity().getDataString();
    }

    /** Lets only intents like the given one resolve to an activity. */
    private void onlyHandles(String uri) {
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                new ResolveInfo());
    }

    /**
     * Writes a 4x4 ARGB PNG into the cache directory and returns the file.
     */
    private File png(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Reads only the header, giving for example "image/png 2x3" without decoding any pixels.
     */
    private static String decoded(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType + " " + options.outWidth + "x" + options.outHeight;
    }

    @Test
    public void openWebAndDial() {
        GameHelper.openWeb("https://example.org/");
        assertEquals("https://example.org/", next());
        GameHelper.callPhone("555");
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        // Once unresolved intents fail, openWeb starts nothing and, as the null check shows, does
        // not throw.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameHelper.openWeb("https://example.org/");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void storePagesUseMarketScheme() {
        GameHelper.gotoStore("a.b");
        assertEquals("market://details?id=a.b", next());
        GameHelper.openNewGame("c.d");
        assertEquals("market://details?id=c.d", next());
        GameHelper.openOtherVersion("e.f");
        assertEquals("market://details?id=e.f", next());
        GameHelper.rate();
        // rate uses this app's own package id.
        assertEquals("market://details?id=com.skygame.diamond.fighting.challenge", next());
        GameHelper.getInstance().openDeveloper("Dev");
        assertEquals("market://developer?id=Dev", next());
    }

    @Test
    public void storePagesFallBackToWebWithoutMarketApp() {
        onlyHandles(STORE + "a.b");
        GameHelper.gotoStore("a.b");
        assertEquals(STORE + "a.b", next());
        // The developer fallback uses https, while gotoStore's fallback is STORE's http address.
        onlyHandles("https://play.google.com/store/apps/developer?id=Dev");
        GameHelper.getInstance().openDeveloper("Dev");
        assertEquals("https://play.google.com/store/apps/developer?id=Dev", next());
    }

    @Test
    public void shareAppAndLink() {
        GameHelper.shareApp();
        // shareApp starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Game", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.skygame.diamond.fighting.challenge",
                send.getStringExtra(Intent.EXTRA_TEXT));
        GameHelper.shareLinkApp("https://example.org/");
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // shareLinkApp sends the given link as text in place of the store page.
        assertEquals("https://example.org/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImgSavesToMediaStore() throws Exception {
        GameHelper.shareImg(png("score.png").getPath(), "Score");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("Score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a file Uri pointing at a file that exists.
        assertEquals("file", stream.getScheme());
        assertTrue(new File(stream.getPath()).exists());

        // A file that was never written cannot be decoded, so no chooser is started.
        GameHelper.shareImg(new File(activity.getCacheDir(), "none.png").getPath(), "Score");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void notificationShowsMessageWhenAlarmFires() throws Exception {
        // 123456 is an absolute wall-clock time in ms, passed unchanged to an RTC_WAKEUP alarm.
        GameHelper.addNotify(123456L, "Come back");
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(123456L, alarm.triggerAtTime);
        // Firing the alarm delivers its broadcast to NotifyReceiver, and idling the main looper
        // lets onReceive run and post the notification.
        shadowOf(am).fireAlarm(alarm);
        shadowOf(activity.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // The title is the app_name string, which is "Game" here.
        assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void checkInstall() {
        // This app's own package is installed, so step 1 finds it; an unknown package fails step
        // 2.
        assertTrue(GameHelper.checkInstallStep1("com.skygame.diamond.fighting.challenge"));
        assertFalse(GameHelper.checkInstallStep2("no.such.app"));
    }

    @Test
    public void facebookEventNames() {
        GameHelper.sendCustomAppEventViaFB("a.b");
        // The 40-character name comes back with only its first 39 characters, and a dot becomes an
        // underscore, so "a.b" is logged as "a_b".
        GameHelper.sendCustomAppEventViaFB("x123456789x123456789x123456789x123456789");
        assertEquals("event a_b", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
        assertEquals("event x123456789x123456789x123456789x12345678",
                ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg);
    }

    @Test
    public void reSizeImgWritesNewSize() throws Exception {
        File file = png("a.png");
        // Overwrites a.png in place with a 2x3 PNG.
        GameHelper.reSizeImg(file.getPath(), 2, 3);
        assertEquals("image/png 2x3", decoded(file));
        byte[] data = Files.readAllBytes(png("b.png").toPath());
        File jpg = new File(activity.getCacheDir(), "c.jpg");
        // The byte form decodes the first length bytes of data. Here PNG data written to the .jpg
        // path comes out as a 5x6 JPEG.
        GameHelper.reSizeImg(data, data.length, jpg.getPath(), 5, 6);
        assertEquals("image/jpeg 5x6", decoded(jpg));
        // Three bytes are no image, so no file is written.
        GameHelper.reSizeImg(new byte[]{1, 2, 3}, 3, new File(activity.getCacheDir(), "d.png").getPath(), 5, 6);
        assertFalse(new File(activity.getCacheDir(), "d.png").exists());
    }
}
