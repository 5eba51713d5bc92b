/*
 * Turns the screen off while the phone is held against something during a call.
 * registerProximitySensor creates a proximity screen-off wake lock and starts listening to a
 * proximity sensor. onSensorChanged acquires the lock on a reading of 0 and releases it on any
 * other reading. unRegisterProximitySensor stops listening and releases a held lock, and its
 * cleared isRegisterProximity flag means a late event can only release.
 */
package com.solnoria.chatv2.call.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager

import solnoria.com.core_app.utils.value

class ProximitySensorHandler(var context: Context) : SensorEventListener {
    var wl: PowerManager.WakeLock? = null
    var pm: PowerManager? = null
    var isRegisterProximity = false
    var sensorManager: SensorManager? = null

    fun registerProximitySensor() {
        isRegisterProximity = true
        pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // While this wake lock is held, Android turns the screen off whenever the proximity sensor
        // reports near.
        wl = pm?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, ":solnoria")
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        var sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // The full list is only consulted when no default proximity sensor exists.
        var list = sensorManager?.getSensorList(Sensor.TYPE_ALL)?.toMutableList()
        if (sensor == null) {
            // no default proximity sensor: take the first one listed under a proximity type
            for (sensorTmp in list.value()) {
                if (sensorTmp.type == Sensor.TYPE_PROXIMITY
                    || sensorTmp.type == 10005
                ) {
                    sensor = sensorTmp
                    break
                }
            }
        }
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when {
            event.sensor.type == Sensor.TYPE_PROXIMITY ||
                    event.sensor.type == 10005 -> {
                // Only an exact 0.0 counts as near, so a reading of 5.0 while the lock is held
                // falls to the release branch.
                if (isRegisterProximity && event.values[0] == 0.0f && !wl?.isHeld.value(false)) {
                    // If no wake lock was created, wl is null and the handler simply returns.
                    wl?.acquire() ?: return
                } else if (wl?.isHeld.value(false)) {
                    wl?.release()
                }
            }
        }
    }

    /**
     * This is null-safe, so calling it before registerProximitySensor does nothing harmful.
     */
    fun unRegisterProximitySensor() {
        isRegisterProximity = false
        sensorManager?.unregisterListener(this)
        if (wl?.isHeld.value(false)) {
            wl?.release()
        }

    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
