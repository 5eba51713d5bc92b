/*
 * Reports whether the device has an active Wi-Fi or cellular connection. On API 23 and above it
 * checks NetworkCapabilities; on earlier versions it checks the type of the older NetworkInfo.
 */
package solnoria.com.core_app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    fun checkNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        //for 23 api and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return false
            // Only the transport is checked, not internet capability, so a Wi-Fi network with no
            // internet still returns true, while Ethernet or other transports return false.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            //for below 23 api
            connectivityManager ?: return false
            // A null active network info means there is no connection, so false is returned.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            return when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                else -> false
            }
        }
    }
}
