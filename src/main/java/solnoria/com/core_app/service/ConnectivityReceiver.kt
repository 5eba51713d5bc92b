/*
 * Turns Android network callbacks into available or unavailable events for a listener. enable
 * stores the context and registers this callback; disable unregisters it. The first onAvailable
 * goes only to a ConnectivityReceiverListener1, through networkAvailableFirst. Each later
 * onAvailable checks the active network with isConnectedOrConnecting and picks networkAvailable or
 * networkUnavailable. enable must run before callbacks arrive, since the later onAvailable path
 * dereferences context with !!.
 */
package solnoria.com.core_app.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * With a null listener every event is dropped without effect.
 */
class ConnectivityReceiver(var listener: ConnectivityReceiverListener?) : ConnectivityManager.NetworkCallback(){
    var connectivityManager: ConnectivityManager? = null
    var context: Context? = null
    var firstRun = true

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The active network is checked rather than the network passed in, so a newly available
        // network reports networkUnavailable when the active one is neither Wi-Fi nor cellular.
        if(!firstRun){
            if (isConnectedOrConnecting(context!!)) {
                listener?.networkAvailable()
            } else {
                listener?.networkUnavailable()
            }
        }else{
            (listener as? ConnectivityReceiverListener1)?.networkAvailableFirst()
        }
        firstRun = false
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        val ctx = context
        // A missing context counts as offline, and losing one network is not reported while
        // another Wi-Fi or cellular network is still active.
        if (ctx == null || !isConnectedOrConnecting(ctx)) {
            listener?.networkUnavailable()
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        // set flag of firstRun
        firstRun = false
    }

    fun enable(context: Context) {
        this.context = context
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        connectivityManager?.registerNetworkCallback(
                builder.build(), this)

    }

    fun disable(){
        // firstRun is not reset here, so after enabling again no networkAvailableFirst is sent.
        connectivityManager?.unregisterNetworkCallback(this)
    }

    /**
     * True only when the active network uses Wi-Fi or cellular transport; no service, no active
     * network or any other transport gives false.
     */
    fun isConnectedOrConnecting(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm?.activeNetwork
            val networkCapabilities = cm?.getNetworkCapabilities(activeNetwork)

            networkCapabilities?.run {
                // This return leaves isConnectedOrConnecting itself; the ?: false below covers
                // null capabilities.
                return when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    else -> false
                }
            }?:false

        } else {
            val activeNetwork = cm?.activeNetworkInfo
            if (activeNetwork != null) { // connected to the internet
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        true
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            } else false
        }
    }

    interface ConnectivityReceiverListener{
        fun networkAvailable()
        fun networkUnavailable()
    }
    /**
     * Adds the first-run hook, which onAvailable finds by a safe cast.
     */
    interface ConnectivityReceiverListener1: ConnectivityReceiverListener{
        fun networkAvailableFirst()
    }
}
