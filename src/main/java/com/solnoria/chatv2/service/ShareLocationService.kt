/*
 * onStartCommand takes the request from the sticky EventBus event or the saved copy, announces the
 * share and restarts one runnable on the main looper. Each run checks the end time, asks the fused
 * location provider for the last position and, on success, emits it with the request's sender,
 * thread and shop flag, then schedules itself again. The request field is what the start command
 * and the loop share, and onDestroy removes the pending run.
 */
package com.solnoria.chatv2.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.location.LocationServices
import org.greenrobot.eventbus.EventBus
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.request.UpdateCurrentLocation
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.SharedPrefs

/**
 * Keeps a live location share going after the chat screen has started it: takes the request the
 * screen posted (sticky, and saved under "share-chat-location"), announces the share over the chat
 * socket, then sends the device's last known position every UPDATE_INTERVAL until the share's end
 * time, when it clears the saved request and stops.
 */
class ShareLocationService : Service() {

    private val handler = Handler(Looper.getMainLooper())
    private var request: ShareLocationRequest? = null

    private val update = object : Runnable {
        override fun run() {
            val current = request ?: return stopSelf()
            // A missing end time counts as 0, so the first run clears the share and stops.
            val endTime = current.message?.liveLocation?.endTime ?: 0L
            if (endTime <= System.currentTimeMillis()) {
                // The saved copy goes too, so a later start cannot resume an ended share.
                SharedPrefs.getInstance()?.removeKey("share-chat-location")
                stopSelf()
                return
            }
            sendCurrentLocation(current)
            handler.postDelayed(this, UPDATE_INTERVAL)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Removing the sticky event keeps it from being delivered again; the saved copy covers a
        // start without a fresh post.
        val sticky = EventBus.getDefault().removeStickyEvent(ShareLocationRequest::class.java)
            ?: SharedPrefs.getInstance()?.getModelFromJson("share-chat-location", ShareLocationRequest::class.java)
        if (sticky == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        request = sticky
        EmitChatSocket.getInstance().shareLocation(sticky)
        // Clearing first keeps repeated start commands from running parallel loops; post sends the
        // first update at once. With an end 25 s ahead, updates go out at about 0, 10 and 20 s and
        // the run at 30 s stops the service.
        handler.removeCallbacks(update)
        handler.post(update)
        return START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    private fun sendCurrentLocation(current: ShareLocationRequest) {
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
                location ?: return@addOnSuccessListener
                EmitChatSocket.getInstance().updateCurrentLocation(UpdateCurrentLocation().apply {
                    userIdSend = current.userIdSend
                    threadId = current.threadId
                    isShop = current.isShop
                    latitude = location.latitude
                    longitude = location.longitude
                })
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(update)
        super.onDestroy()
    }

    companion object {
        private const val UPDATE_INTERVAL = 10_000L
    }
}
