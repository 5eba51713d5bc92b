/*
 * Routes each incoming Firebase Cloud Messaging message to one of three abstract hooks, depending
 * on whether it carries a data map, a notification block, or both, and leaves all handling to the
 * concrete subclass. A message with an empty data map and no notification matches no branch and is
 * ignored.
 */
package com.solnoria.android.push_notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class CommonFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public CommonFirebaseMessagingService(){
        super();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Each branch tests both parts, so exactly one hook can fire per message: data only,
        // notification only, or both together through onMessagePayloadReceived.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() == null){
            onDataPayloadReceived(remoteMessage, remoteMessage.getData());
        }
        else if (remoteMessage.getData().size() == 0 && remoteMessage.getNotification() != null){
            onNotificationPayloadReceived(remoteMessage, remoteMessage.getNotification());
        }
        else if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null){
            onMessagePayloadReceived(remoteMessage, remoteMessage.getData(), remoteMessage.getNotification());
        }
    }

    /**
     * Called with the same map that getData returned, already known to be non-empty.
     */
    public abstract void onDataPayloadReceived( RemoteMessage remoteMessage, Map<String, String> data);

    public abstract void onNotificationPayloadReceived(RemoteMessage remoteMessage, RemoteMessage.Notification notification);

    /**
     * Receives both parts at once, so a subclass that also implements the two single-part hooks
     * does not see this message twice.
     */
    public abstract void onMessagePayloadReceived(RemoteMessage remoteMessage, Map<String, String> data, RemoteMessage.Notification notification);
}
