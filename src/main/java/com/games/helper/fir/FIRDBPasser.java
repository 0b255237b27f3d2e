/*
 * Unpacks the remote game configuration snapshot into typed values and hands them to the
 * FIRDatabaseHelper singleton in two calls: display settings first, then purchase settings. A
 * missing numeric key, or a value of an unexpected type, throws inside the try and is only
 * printed. In that case neither call is made.
 */
package com.games.helper.fir;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;

public class FIRDBPasser {

    public static void getIdxAdsShow(DataSnapshot dataSnapshot)
    {
        try {
            if (dataSnapshot != null)
            {

                // The snapshot's value is cast to a map of key to value; a snapshot holding
                // something else fails here and lands in the catch.
                HashMap<String,Object> hashMap = (HashMap<String, Object>) dataSnapshot.getValue();
                if (hashMap != null)
                {
                    String base64_key = (String) hashMap.get("base64_key");
                    long enable_iap = (long) hashMap.get("enable_iap");
                    String iavn = (String) hashMap.get("iavn");
                    String sms_sytax = (String) hashMap.get("sms_sytax");
                    String step_show_ads = (String) hashMap.get("step_show_ads");
                    String step_show_native = (String) hashMap.get("step_show_native");
                    long count_show_gift_day = (long) hashMap.get("count_show_gift_day");
                    long delta_time_show_gift = (long) hashMap.get("delta_time_show_gift");
                    // The stored delta is multiplied by 1000 before forwarding, so a stored 30
                    // reaches native code as 30000.
                    FIRDatabaseHelper.getInstance().javeonConfiggame(step_show_ads, step_show_native, count_show_gift_day, delta_time_show_gift * 1000);
                    FIRDatabaseHelper.getInstance().javeonGetStateIA(enable_iap, iavn, sms_sytax);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
