/*
 * An Android Service whose onCreate sets up a single-thread executor, so tasks handed to it would
 * run one at a time in submission order.
 */
package com.solnoria.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SyncService : Service() {
    override fun onBind(intent: Intent): IBinder {
        TODO("not implemented")
    }

    /**
     * Being lateinit, reading executor before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var executor: ExecutorService

    override fun onCreate() {
        executor = Executors.newSingleThreadExecutor()
    }
}
