package com.solnoria.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import solnoria.com.core_app.event.KillAppEvent

import org.greenrobot.eventbus.EventBus

/**
 * Started by the splash screen, it stays until the user swipes the app away: then it posts
 * KillAppEvent, so a running call ends (the call screens hang up and close), and stops.
 */
class DetectKillAppService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        EventBus.getDefault().post(KillAppEvent())
        stopSelf()
    }
}
