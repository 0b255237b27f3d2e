/*
 * Schedules local reminder notifications: setAlarm arms an AlarmManager broadcast back to this
 * receiver, carrying the message as an extra. onReceive turns that broadcast into a notification
 * that opens GameActivity when tapped and disappears once tapped.
 */
package com.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.games.activities.GameActivity;
import com.skygame.diamond.fighting.challenge.R;

/**
 * Notification.Builder(Context) without a channel id is deprecated on newer Android.
 */
@SuppressWarnings("deprecation")
public class NotifyReceiver extends BroadcastReceiver {

    private static final String EXTRA_MSG = "msg";

    /**
     * Wakes the device at time (ms since the epoch) with a broadcast to this receiver carrying msg.
     */
    public void setAlarm(Context context, long time, String msg) {
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra(EXTRA_MSG, msg);
        // Request code 0 and the same component make every call produce an equal PendingIntent,
        // because extras are not compared. A new setAlarm therefore replaces the earlier alarm,
        // and FLAG_UPDATE_CURRENT swaps in the new message.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, time, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, GameActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_MSG))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notification replaces the one still shown.
        nm.notify(0, notification);
    }
}
