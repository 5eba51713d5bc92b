/*
 * Posts the notification for a call that the user can tap to return to InitCallActivity, and
 * removes it again. A call with an avatar URL loads the image through Glide and posts from the
 * load callbacks, using the app icon if the load fails. A call without an avatar posts at once.
 * All posts use one channel and one fixed notification id, so each new post replaces the previous
 * one. removeNotification clears any avatar load still in flight before cancelling, so a late
 * callback cannot post again.
 */
package com.solnoria.chatv2.call.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.ui.p2p.InitCallActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.ExecutionException

class CallPushNotification(
    val context: Context
) {
    var notificationManager: NotificationManager? =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The same id names both the channel and the builder's channel, so they must stay equal.
     */
    var CHANNEL_ID: String = "solnoria_id"
    /**
     * A fixed id makes every post replace the last one, and it is the id that removeNotification
     * cancels.
     */
    val notificationId = 1

    /**
     * Kept so removeNotification can clear an avatar load that has not finished.
     */
    private var avatarTarget: CustomTarget<Bitmap>? = null

    fun showNotificationCall(caller: String?, avatar:String?) {
        val intent = Intent(
            context,
            InitCallActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        // From Android 12 a PendingIntent must state its mutability, so IMMUTABLE is added there.
        // ONE_SHOT lets the intent be sent only once.
        val pendingFlag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
        // Request code 0 is used for every call.
        val activityPending = PendingIntent.getActivity(context, 0, intent, pendingFlag)
        val name = "call_solnoria"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel =
                NotificationChannel(CHANNEL_ID, name, importance)

            notificationManager?.createNotificationChannel(mChannel)
        }
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_solnoria)
                .setContentTitle(caller)
                .setContentText(getString(R.string.press_comeback_call))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(activityPending)
                .setChannelId(CHANNEL_ID)
                .setColor(
                    ContextCompat.getColor(context,
                    R.color.colorPrimary)
                )
        // With an avatar, the notification is posted from the Glide callbacks below; without one
        // it is posted at once.
        if (avatar.isNotNullAndEmpty()) {
            var avatarBitmap: Bitmap? = null
            try {
                avatarTarget = Glide.with(context)
                    .asBitmap()
                    .load(avatar)
                    .into(object : CustomTarget<Bitmap>() {
                        // Runs when the bitmap has loaded: it attaches the bitmap as the large
                        // icon, then posts.
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            avatarBitmap = resource
                            builder.setLargeIcon(avatarBitmap)
                            notificationManager?.notify(notificationId, builder.build())
                        }

                        // Called when the target is cleared, for instance by removeNotification;
                        // it only logs and leaves the notification unchanged.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            Log.d("onLoadClear", "onLoadClear")
                        }

                        // On a failed load the app icon becomes the large icon, so the
                        // notification is still posted.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            avatarBitmap = BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.icon_solnoria
                            )
                            builder.setLargeIcon(
                                BitmapFactory.decodeResource(
                                    context.resources,
                                    R.drawable.icon_solnoria
                                )
                            )
                            notificationManager?.notify(notificationId, builder.build())
                        }
                    })
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } else {
            notificationManager?.notify(notificationId, builder.build())
        }
    }

    fun removeNotification() {
        // Clearing cancels an avatar load still in progress, so its callback cannot post after the
        // cancel below.
        avatarTarget?.let { Glide.with(context).clear(it) }
        avatarTarget = null
        notificationManager?.cancel(notificationId)
    }
}
