package com.galbenia.jazzworld.security

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Computes the app's signature hash for SMS one-time-PIN auto-read: the first 11 Base64
 * characters of SHA-256 over "<package name> <signing certificate>". The first hash found is kept
 * in hashKey for the request headers and OTP requests.
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    fun getAppSignatures(): ArrayList<String> {
        val hashes = ArrayList<String>()
        try {
            @Suppress("DEPRECATION")
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            signatures?.forEach { signature ->
                hash(packageName, signature.toCharsString())?.let { hashes.add(it) }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        if (hashes.isNotEmpty()) hashKey = hashes[0]
        return hashes
    }

    companion object {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11

        /** The app's signature hash, empty until getAppSignatures() has run. */
        @JvmStatic
        var hashKey: String = ""

        @JvmStatic
        fun getSignatureHash(): String = hashKey

        private fun hash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            return try {
                val digest = MessageDigest.getInstance(HASH_TYPE)
                digest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                val hashBytes = digest.digest().copyOfRange(0, NUM_HASHED_BYTES)
                Base64.encodeToString(hashBytes, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, NUM_BASE64_CHAR)
            } catch (e: NoSuchAlgorithmException) {
                null
            }
        }
    }
}
