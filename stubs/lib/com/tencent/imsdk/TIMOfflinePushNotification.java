// Stand-in for Tencent IM SDK (com.tencent.imsdk): the served 5.1.62 needs native code and lacks called members.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** A notice about a received message, shown in the status bar by doNotify. */
public class TIMOfflinePushNotification {
    private static final String CHANNEL = "im";
    private final String title;
    private final String content;
    private final long id;

    TIMOfflinePushNotification(TIMMessage msg) {
        title = msg.getSender();
        StringBuilder text = new StringBuilder();
        for (TIMElem e : msg.elems) {
            if (e instanceof TIMTextElem) {
                text.append(((TIMTextElem) e).getText());
            } else if (e instanceof TIMCustomElem) {
                text.append(((TIMCustomElem) e).getDesc());
            }
        }
        content = text.toString();
        id = msg.msgId;
    }

    /** One-to-one messages are always received and notified. */
    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Posts the notice; tapping it opens the app's launcher screen. */
    public void doNotify(Context context, int iconId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
        nm.notify((int) id, b.build());
    }
}
