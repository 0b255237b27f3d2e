/*
 * Thin analytics and messaging entry points. Select-content events are logged to Firebase
 * Analytics directly. Refunds, level-ups, user properties and topic subscriptions are forwarded
 * unchanged to the matching static methods of GameHelper.
 */
package com.games.helper.fir;

import android.app.Activity;
import android.os.Bundle;

import com.games.activities.GameActivity;
import com.games.helper.game.GameHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FIRLogHelper {

    /**
     * Read once when the class is initialized; if appActivity is still null at that moment, the
     * direct Firebase call below gets a null context.
     */
    private static Activity mActivity = GameActivity.appActivity;

    public static void logEventSelectContent(String contenttype, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        // The content type fills both the item name and the content type parameters.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contenttype);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contenttype);
        FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logEventPurchaseRefund(String currency, float value, String transactionId) {
        GameHelper.logFIREventPurchaseRefund(currency, value, transactionId);
    }


    public static void logEventLevelUp(int level, String character) {
        GameHelper.logFIREventLevelUp(level, character);
    }

    public static void setUserPropertyString(String value, String forName) {
        GameHelper.FIRSetUserPropertyString(value, forName);
    }

    public static void scribeToTopic(String topic) {
        GameHelper.FIRscribeToTopic(topic);
    }

}
