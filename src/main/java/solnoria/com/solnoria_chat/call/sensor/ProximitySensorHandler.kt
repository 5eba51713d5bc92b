/*
 * Turns the screen off while something covers the proximity sensor, by pairing a sensor listener
 * with a PROXIMITY_SCREEN_OFF_WAKE_LOCK. registerProximitySensor creates the lock, picks a sensor
 * and subscribes this object. After that, onSensorChanged acquires the lock on a near reading and
 * releases it on other readings. unRegisterProximitySensor stops updates and releases a held lock.
 * isRegisterProximity gates acquiring, so a late event after unregistering can only release the
 * lock.
 */
package solnoria.com.solnoria_chat.call.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import solnoria.com.core_app.utils.value

class ProximitySensorHandler(var context: Context) : SensorEventListener {
    var sensorManager: SensorManager? = null
    var wl: PowerManager.WakeLock? = null
    var pm: PowerManager? = null
    var isRegisterProximity = false
    fun registerProximitySensor() {
        isRegisterProximity = true
        pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wl = pm?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, ":solnoria")
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        var proximitySensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        val deviceSensors = sensorManager?.getSensorList(Sensor.TYPE_ALL)?.toMutableList()
        // 10005 is a vendor-specific proximity sensor type
        if (proximitySensor == null)
            // This scan runs only when there is no default proximity sensor, and the first listed
            // sensor whose type matches is used.
            for (it in deviceSensors.value()) {
                if (it.type == Sensor.TYPE_PROXIMITY || it.type == 10005) {
                    proximitySensor = it
                    break
                }
            }
        sensorManager?.registerListener(
            this,
            proximitySensor,
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_PROXIMITY || event.sensor.type == 10005) {
            // A reading of 0f means an object is at the sensor. For example, values[0]=0f with the
            // lock free acquires it, while values[0]=5f falls through and releases a held lock.
            if (isRegisterProximity && event.values[0] == 0f && !wl?.isHeld.value()) {
                wl?.acquire()
                return
            }
            if (wl?.isHeld.value())
                wl?.release()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    fun unRegisterProximitySensor() {
        isRegisterProximity= false
        sensorManager?.unregisterListener(this)
        if (wl?.isHeld.value())
            wl?.release()
    }
}
