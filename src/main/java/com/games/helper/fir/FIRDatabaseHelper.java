/*
 * Subscribes to a remote configuration node and passes each update through FIRDBPasser back into
 * this class. From here the values are posted to two native callbacks on the game's GL thread. The
 * query, the listener and the singleton live in static fields. Calling getIdxShowAds again swaps
 * the old subscription for a new one, so updates are never delivered twice. Values are dropped
 * when GameActivity.appActivity is null.
 */
package com.games.helper.fir;

import com.games.activities.GameActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class FIRDatabaseHelper {

    /**
     * Created on first use by getInstance; FIRDBPasser reaches the relay methods through it.
     */
    static FIRDatabaseHelper mInstance = null;
    /**
     * mQuery and mListener hold the live subscription so the next getIdxShowAds call can detach
     * it.
     */
    static Query mQuery = null;
    static ValueEventListener mListener = null;

    public static FIRDatabaseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FIRDatabaseHelper();
        }
        return mInstance;
    }



    public FIRDatabaseHelper() {
    }


    public static void getIdxShowAds() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Detaching first keeps one listener per query. Without this, every extra call would add a
        // listener and each change would reach native code once per listener.
        if (mQuery != null && mListener != null) {
            mQuery.removeEventListener(mListener);
            mListener = null;
        }

        // The child path is joined to the reference, so the listened node is
        // game_config/game_config/android.
        mQuery = database.getReference("game_config").child("game_config/android");
        mListener = mQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each delivery, including the first one that follows registration, is parsed and
                // forwarded.
                FIRDBPasser.getIdxAdsShow(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    public void javeonConfiggame(final String listFull, final String listNative, final long countGift, final long deltaTime) {
        try {
            // Without a live activity there is no GL thread to post to, and the values are
            // discarded.
            if (GameActivity.appActivity != null) {
                // The native callback runs later on the GL thread, not on the caller's thread. The
                // final parameters are captured by the Runnable for that reason.
                GameActivity.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetStepShowAds(listFull, listNative, countGift, deltaTime);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void javeonGetStateIA(final long enableiap, final String iavn, final String smssytax) {
        try {
            if (GameActivity.appActivity != null) {
                GameActivity.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetStateIA(enableiap, iavn, smssytax);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }







    /**
     * Implemented in the native library; it receives the display settings with the delta already
     * multiplied by 1000.
     */
    public native void onGetStepShowAds(String listFull, String listNative, long countGift, long deltaTime);

    public native void onGetStateIA(long enableIap, String iavn, String smsSytax);
}
