/*
 * Carries out game requests through Android: store and web pages, sharing, SMS, dialing, alarms,
 * install checks, image resizing, and Facebook and Firebase analytics. Almost every method is
 * static and acts through mActivity. That field is copied from GameActivity.appActivity once, when
 * the class is initialized. SMS completion comes back through onAcResult, which reports to native
 * onSendSms on the GL thread. Store pages try the market scheme first and fall back to the web
 * address when no app handles it.
 */
package com.games.helper.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.games.activities.GameActivity;
import com.games.utils.MyUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.receiver.NotifyReceiver;
import com.skygame.diamond.fighting.challenge.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class GameHelper {

    /**
     * Tags the SMS activity so onAcResult can recognise its result among others.
     */
    private static final int REQUEST_SEND_SMS = 8002;

    /**
     * Copied once at class initialization; a later change to GameActivity.appActivity is not seen
     * here.
     */
    private static Activity mActivity = GameActivity.appActivity;
    private static GameHelper mInstance = null;

    private GameHelper() {
    }

    /**
     * The instance is needed for onAcResult and openDeveloper, the only non-static members with
     * bodies.
     */
    public static GameHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GameHelper();
        }
        return mInstance;
    }

    public static void openWeb(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            // When no app can open the link, the exception is swallowed and nothing happens.
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }


    public static void gotoStore(String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web fallback has no try, so if no browser exists either,
            // ActivityNotFoundException reaches the caller.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    public static void rate() {
        // Same fallback as gotoStore, but it uses this app's own package name as the id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
        }
    }

    public static void sendSms(String phoneNo, String content) {
        Uri uri = Uri.parse("smsto:" + phoneNo);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", content);
        // Passed as an extra to the SMS app so it can close after sending.
        smsIntent.putExtra("exit_on_sent", true);
        try {
            // The outcome arrives through onAcResult with REQUEST_SEND_SMS.
            mActivity.startActivityForResult(smsIntent, REQUEST_SEND_SMS);
        } catch (Exception ex) {
            // Any failure to launch shows a toast and is printed; no result will then arrive
            // through onAcResult.
            Toast.makeText(mActivity, "Your sms has failed...", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    public static void callPhone(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. No
        // app to handle it throws to the caller.
        mActivity.startActivity(intent);
    }

    public static void shareApp() {
        String link = "https://play.google.com/store/apps/details?id=";
        // The shared text is the web store link for this package, with the app name from resources
        // as subject.
        link += mActivity.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        mActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
    }

    public static void shareLinkApp(String link) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        mActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
    }

    /**
     * When saveBitmapToMedia returns an empty string, nothing is shared.
     */
    public static void shareImg(String path, String title) {
        // Copy image to storage
        String urlShare = MyUtil.saveBitmapToMedia(mActivity, path);
        if (urlShare.length() != 0) {
            // The media URI returned by the save is turned back into a file path, which is then
            // wrapped as a file URI for the stream extra.
            String imagePath = MyUtil.getPathFromMediaUri(mActivity, Uri.parse(urlShare));
            String link = "https://play.google.com/store/apps/details?id=";
            link += mActivity.getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_TEXT, link);
            share.setType("image/*");
            File imageFileToShare = new File(imagePath);
            Uri uri = Uri.fromFile(imageFileToShare);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            mActivity.startActivity(Intent.createChooser(share, "Share Score!"));
        }
    }

    public static void addNotify(long time, String msg) {
        NotifyReceiver nr = new NotifyReceiver();
        // The time and message go unchanged to NotifyReceiver, which schedules the alarm.
        nr.setAlarm(mActivity, time, msg);
    }

    public static String getGCMID() {
        // Preferences are named after GameActivity's simple class name; an empty string comes back
        // when no regId was stored.
        SharedPreferences prefs = mActivity.getSharedPreferences(GameActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        return prefs.getString("regId", "");
    }

    /**
     * An absent package throws NameNotFoundException, which maps to false.
     */
    public static boolean checkInstallStep1(String packageName) {
        PackageManager pm = mActivity.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    public static boolean checkInstallStep2(String packageName) {
        // Gives the same answer as checkInstallStep1 for every input.
        return checkInstallStep1(packageName);
    }

    public static void sendCustomAppEventViaFB(String event) {
        String name = event.replace('.', '_');
        // Dots become underscores, then any name of 40 or more characters is cut to its first 39.
        // For example, 45 characters become 39, and so do exactly 40.
        String eventName = name.length() >= 40 ? name.substring(0, 39) : name;
        AppEventsLogger.newLogger(mActivity).logEvent(eventName);
    }

    // firebase
    public static void logFIREventSelectContent(String contentType, String contentId) {
        // The content type fills both the item name and the content type parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentType);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logFIREventPurchaseRefund(String currency, float value, String transactionId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        // The amount is stored as a float under VALUE, alongside the currency and transaction id.
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, value);
        FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.PURCHASE_REFUND, bundle);
    }


    public static void logFIREventLevelUp(int level, String character) {
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.LEVEL, level);
        bundle.putString(FirebaseAnalytics.Param.CHARACTER, character);
        FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
    }

    public static void FIRSetUserPropertyString(String value, String forName) {
        // Firebase takes the property name first, so the arguments are swapped relative to this
        // method's order.
        FirebaseAnalytics.getInstance(mActivity).setUserProperty(forName, value);
    }

    public static void FIRscribeToTopic(String topic) {
        // The call only starts the subscription; its completion is not awaited here.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    /**
     * Returns true when the request code is the SMS one, telling the caller the result was handled
     * here.
     */
    public boolean onAcResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEND_SMS) {
            // resultCode is only logged; native code is told status 1 whatever the SMS app
            // returned.
            Log.d("DiamondFightingActivity", "resultCode=" + resultCode);
            ((GameActivity) mActivity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onSendSms(1);
                }
            });

            // Returns before the native call runs, since that call was only posted to the GL
            // thread.
            return true;
        }

        return false;
    }

    public static void openNewGame(String packageName) {
        // Same market-then-web fallback as gotoStore, for the given package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openOtherVersion(String packageName) {
        // Same market-then-web fallback as gotoStore, for the given package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void reSizeImg(byte[] data, int len, String path, int neww, int newh) {
        // Only the first len bytes of data are decoded; undecodable data yields null and nothing
        // is written.
        writeScaled(BitmapFactory.decodeByteArray(data, 0, len), path, neww, newh);
    }

    public static void reSizeImg(String path, int neww, int newh) {
        // The scaled image overwrites the very file it was read from.
        writeScaled(BitmapFactory.decodeFile(path), path, neww, newh);
    }

    /**
     * Writes the bitmap scaled to neww x newh at path, as JPEG for a .jpg/.jpeg name and PNG
     * otherwise. Nothing is written when there is no bitmap.
     */
    private static void writeScaled(Bitmap bitmap, String path, int neww, int newh) {
        if (bitmap == null) {
            return;
        }
        // Lowercasing makes the extension check case-insensitive, so "SHOT.JPG" is written as
        // JPEG.
        String name = path.toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // The scaled bitmap is drawn at neww by newh regardless of the source aspect
                // ratio. Quality 100 matters only for JPEG, since PNG ignores the quality
                // argument.
                Bitmap.createScaledBitmap(bitmap, neww, newh, true).compress(format, 100, out);
            } finally {
                // Closing in finally releases the file even when scaling or compressing throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openDeveloper(String developerId) {
        // Opens the developer page by developer id rather than an app page, with an https web
        // fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId));
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
        }
    }

    /**
     * These three methods are implemented in the native library; onSendSms is invoked from
     * onAcResult on the GL thread.
     */
    public native void setTimeSubmit(long time);

    public native void onSendSms(int status);

    public native void onChangeNetwork(int state);
}
