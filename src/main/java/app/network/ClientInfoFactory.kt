/*
 * Assembles a ClientInfo from fixed values and device build fields. Null build strings become
 * empty, and manufacturer and model are joined by a space and then trimmed, so an empty
 * manufacturer with model "Pixel" yields "Pixel".
 */
package app.network

import android.os.Build
import livekit.LivekitModels.ClientInfo

object ClientInfoFactory {
    @JvmStatic
    fun buildClientInfo(): ClientInfo {
        val builder = ClientInfo.newBuilder()
        builder.e(ClientInfo.b_2.ANDROID)
        builder.f("2.23.5")
        builder.b("android")
        builder.d(Build.VERSION.RELEASE ?: "")
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        builder.a((manufacturer + " " + model).trim())
        return builder.build()
    }
}
