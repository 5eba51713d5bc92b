/*
 * Watches network changes through a ConnectivityManager callback and passes them to a listener.
 * enable stores the context and registers the callback for a request built with default settings,
 * and disable unregisters it, so enable has to run first. Events are re-checked with
 * isConnectedOrConnecting, which counts only Wi-Fi or cellular transport as connected.
 */
package solnoria.com.solnoria_chat.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

class ConnectivityReceiver(var listener: ConnectivityReceiverListener?) : ConnectivityManager.NetworkCallback() {
    var firstRun: Boolean = false
    var connectivityManager: ConnectivityManager? = null
    var context: Context? = null

    interface ConnectivityReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    /**
     * Registration reports onAvailable for a network that is already up, so this flag keeps that
     * first report from reaching the listener.
     */
    init {
        this.firstRun = true
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        if (!firstRun) {
            if (isConnectedOrConnecting(context!!)) {
                listener?.networkAvailable()
            } else {
                listener?.networkUnavailable()
            }
        }
        // Cleared after any onAvailable, so later ones are forwarded.
        firstRun = false
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        val ctx = context
        // onLost can fire while another network stays active, so a loss is reported only if the
        // re-check fails; without a stored context it is reported directly.
        if (ctx == null || !isConnectedOrConnecting(ctx)) {
            listener?.networkUnavailable()
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()

        // A failed request also clears the flag.
        firstRun = false
    }

    fun enable(context: Context) {

        this.context = context
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val builder = NetworkRequest.Builder()
        connectivityManager?.registerNetworkCallback(builder.build(), this)
    }

    fun disable() {
        connectivityManager?.unregisterNetworkCallback(this)
    }

    fun isConnectedOrConnecting(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the active network's capabilities decide; a null network or null
            // capabilities gives false.
            val activeNetwork = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)

            return if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
                true
            else capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        } else {
            // Older APIs compare the NetworkInfo type instead.
            val activeNetwork = connectivityManager?.activeNetworkInfo
            return if (activeNetwork?.type == ConnectivityManager.TYPE_WIFI)
                true
            else activeNetwork?.type == ConnectivityManager.TYPE_MOBILE
        }
    }
}
