/*
 * Robolectric shadows that replace the native callbacks of GameHelper and FIRDatabaseHelper. Each
 * call appends one string, the method name followed by its arguments, to the static calls list so
 * tests can compare the list. The list is shared by every test, so the tests that use it clear it
 * in their setup.
 */
package com.games.helper;

import com.games.helper.fir.FIRDatabaseHelper;
import com.games.helper.game.GameHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the calls into the game's native side, which is not in this repository.
 */
public class NativeShadows {

    public static final List<String> calls = new ArrayList<>();

    @Implements(GameHelper.class)
    public static class ShadowGameHelper {
        @Implementation
        protected void onSendSms(int status) {
            calls.add("onSendSms " + status);
        }
    }

    @Implements(FIRDatabaseHelper.class)
    public static class ShadowFIRDatabaseHelper {
        @Implementation
        protected void onGetStepShowAds(String listFull, String listNative, long countGift, long deltaTime) {
            // Example: lists "2,4,6" and "3,5" with 3 and 30000 are recorded as "onGetStepShowAds
            // 2,4,6 3,5 3 30000".
            calls.add("onGetStepShowAds " + listFull + " " + listNative + " " + countGift + " " + deltaTime);
        }

        @Implementation
        protected void onGetStateIA(long enableIap, String iavn, String smsSytax) {
            calls.add("onGetStateIA " + enableIap + " " + iavn + " " + smsSytax);
        }
    }
}
