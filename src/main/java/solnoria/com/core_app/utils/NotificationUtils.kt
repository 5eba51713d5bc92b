/*
 * Builds and posts high-priority chat notifications on a single channel, and cancels them by ID.
 * The push, message and invite methods make sure the channel exists on Android O and above. They
 * build an Intent into the chat module, wrap it in a one-shot PendingIntent and post through
 * NotificationManagerCompat. The message and invite variants first load an avatar bitmap through
 * Glide and do all later work in its callback, so they post only after the image arrives.
 */
package solnoria.com.core_app.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import solnoria.com.core_app.R

object NotificationUtils {
    /**
     * Shared by the channel and every builder here, so on O and above all these notifications
     * follow this one channel's settings.
     */
    private const val CHANNEL_ID = "solnoria_id"
    private const val CHANNEL_NAME = "aizbai_chat"

    /**
     * On O and above, registers a high-importance channel with sound, public lock-screen
     * visibility and a badge. Below O nothing happens, and the builder's priority and defaults
     * apply instead. Registering the same ID again does not change the importance of a channel
     * that already exists.
     */
    private fun createNotificationChannel(context: Context, groupID: Long = 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = CHANNEL_NAME
            val descriptionText = "solnoria_description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
                this.importance = importance
                setSound(
                    Settings.System.DEFAULT_NOTIFICATION_URI,
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setFlags(4)
                        .build()
                )
                this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(true)
            }
            val notificationManager: NotificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Posts a notification that opens the base chat activity, or returns without posting if the
     * chat module gives no intent. The caller picks notificationId, so reusing an ID replaces the
     * earlier notification.
     */
    fun showPushNotification(context: Context, notificationId: Int, title: String?,
                             body: String?,resSmallIcon : Int) {
        createNotificationChannel(context)

        val intent = DynamicFeatureChat.ChatNavigator.getIntentToBaseChatActivity(context) ?: return
        intent.run {
            // SINGLE_TOP reuses the activity if it is already on top of the task instead of
            // stacking a new one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // With request code 0 and FLAG_ONE_SHOT, the PendingIntent can fire only once.
        // FLAG_IMMUTABLE is added on S and above, where a mutability flag must be given.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else
                PendingIntent.FLAG_ONE_SHOT
        )
        // The large icon is decoded from the same resource as the small icon.
        var builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(resSmallIcon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    resSmallIcon
                )
            )
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setChannelId(CHANNEL_ID)

        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, builder.build())
        }
    }

    /**
     * Posts a message notification for one thread once the avatar has loaded. The extras tell the
     * chat activity which thread, user, recipient and role to open, and mark the message as seen.
     */
    fun showPushReceiverMessageP2P(
        context: Context, threadId: String, messageId: String, title: String?,
        body: String?,

        userID : Long,
        groupName : String?,
        avatar : String?,
        toRole : Int = 0
    ) {
        // The thread ID's hash is both the PendingIntent request code and the notification ID.
        // Each thread therefore keeps one notification that a newer message replaces, and
        // different threads get distinct PendingIntents. Two thread IDs with equal hashes share
        // one slot.
        val sourceId = threadId.hashCode()
        createNotificationChannel(context,sourceId.toLong())
        Log.d("user_id_Receive",userID.toString())
        // Everything below runs only if Glide delivers the bitmap, so if the avatar fails to load,
        // no notification is posted.
        createAvatarBitmap(avatar,context) {
            val intent = DynamicFeatureChat.ChatNavigator.getIntentToBaseChatActivity(context)
            intent.putExtra("user_id",userID)
            intent.putExtra("thread_id",threadId)
            intent.putExtra("recipient_name",groupName)
            intent.putExtra("receiver_avatar",avatar)
            intent.putExtra("is-seen-message",true)
            intent.putExtra("to_role",toRole)
            intent.run {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else
                PendingIntent.FLAG_ONE_SHOT
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context, sourceId, intent,
                flag
            )
            var builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_solnoria)
                .setLargeIcon(it)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setChannelId(CHANNEL_ID)

            with(NotificationManagerCompat.from(context)) {
                notify(sourceId, builder.build())
            }
        }
    }

    /**
     * Posts a group-invite notification that opens the invitation list once the avatar loads. It
     * always uses ID 0 and request code 0, so each invite replaces the previous one and any other
     * notification posted with ID 0.
     */
    fun showNotificationInviteGroup(context: Context, avatar : String? ,title : String? , body : String?) {
        createAvatarBitmap(avatar,context){bitmap ->
            createNotificationChannel(context)
            val intent = DynamicFeatureChat.ChatNavigator.getIntentToAllInvitationGroupActivity(context)
            intent.run {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else
                PendingIntent.FLAG_ONE_SHOT
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                flag
            )
            // Unlike the other builders, this one uses DEFAULT_ALL and sets no custom vibration
            // pattern.
            var builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_solnoria)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setChannelId(CHANNEL_ID)

            with(NotificationManagerCompat.from(context)) {
                notify(0, builder.build())
            }
        }
    }

    fun showNotificationMissCall(context : Context,avatar: String? , callerName : String? , callerID : Long , groupName : String? = "",isGroupCall : Boolean = false) {
        // Missed-call notifications are not shown.
    }


    @JvmStatic
    fun cancel(context: Context?, notificationId: Int) {
        with(NotificationManagerCompat.from(context!!)) {
            cancel(notificationId)
        }
    }


    /**
     * Removes every notification this app has posted; as with cancel, a null context throws.
     */
    fun cancelAll(context: Context?) {
        with(NotificationManagerCompat.from(context!!)) {
            cancelAll()
        }
    }

    /**
     * Same effect as cancel, with the arguments in reverse order.
     */
    fun cancelNotifyByID(notifyId: Int,context: Context?) {
        with(NotificationManagerCompat.from(context!!)) {
            cancel(notifyId)
        }
    }

    /**
     * Loads the avatar as a bitmap at Glide's original size and passes it to callback on success.
     * A failed load never calls callback.
     */
    fun createAvatarBitmap(avatar : String?, context: Context, callback: (Bitmap) -> Unit){
        Glide.with(context)
            .asBitmap()
            .load(avatar)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(resource)
                }

                // Nothing here keeps a reference to the bitmap, so there is nothing to release
                // when Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

}
