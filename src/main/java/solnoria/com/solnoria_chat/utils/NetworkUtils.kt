/*
 * Reports whether the device's active network uses Wi-Fi or cellular transport, choosing between
 * the capabilities check and the older NetworkInfo check by API level.
 */
package solnoria.com.solnoria_chat.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    fun checkNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network the capabilities are null, so the result is false.
            val activeNetwork = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)

            return if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true)
                true
            else capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        } else {
            // Before API 23 the NetworkInfo type is compared; Ethernet and any other type count as
            // unavailable.
            val activeNetwork = connectivityManager?.activeNetworkInfo
            return if (activeNetwork?.type == ConnectivityManager.TYPE_WIFI)
                true
            else activeNetwork?.type == ConnectivityManager.TYPE_MOBILE
        }
    }

}
