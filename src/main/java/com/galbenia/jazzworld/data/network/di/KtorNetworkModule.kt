/*
 * Builds the Ktor HTTP client on the Android engine with TLS 1.2, public-key pinning, JSON content
 * negotiation, logging and timeouts, and supplies the headers added to backend requests. During
 * each handshake the hostname verifier first runs checkIfCertificateMatch, which pins only hosts
 * found in the base URLs, and then the platform default verifier; both must pass. Pinned hashes
 * come from remote config when that value is non-empty, and from build config otherwise.
 * setCustomHeaders picks a header map by which base URL the request URL contains and adds nothing
 * for any other URL.
 */
package com.galbenia.jazzworld.data.network.di

import app.util.AppUtils
import com.galbenia.jazzworld.data.network.ApiClient
import buildconfig.BuildConfig
import remote.RemoteConfig
import android.util.Base64
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import java.io.InputStream

fun provideKtorHttpClient(): HttpClient {
   return HttpClient(Android){
       engine {
           val sslContext = SSLContext.getInstance("TLSv1.2")
           // System default trust managers; the hostname verifier adds public key pinning
           sslContext.init(null, null, SecureRandom())
           // The engine invokes sslManager for each HttpsURLConnection it opens, so every
           // connection gets this socket factory and verifier.
           sslManager = { httpsURLConnection ->
               httpsURLConnection.sslSocketFactory = sslContext.socketFactory
               httpsURLConnection.hostnameVerifier = HostnameVerifier { hostname, session ->
                   checkIfCertificateMatch(hostname!!, session.peerCertificates) &&
                       HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
               }
           }
       }
       install(Logging) {
           logger = Logger.DEFAULT
           // setLogs returns false, so nothing is logged. Switching it to true logs request and
           // response bodies.
           level = if (setLogs()) LogLevel.BODY else LogLevel.NONE
       }
       install(ContentNegotiation) {
           json(
               Json {
                   isLenient = false
                   // ignoreUnknownKeys lets a response carry fields the model classes lack without
                   // failing deserialization, while isLenient = false keeps parsing to strict
                   // JSON.
                   ignoreUnknownKeys = true
                   prettyPrint = true
                   serializersModule = SerializersModule {
                       isLenient = false
                       ignoreUnknownKeys = true
                       prettyPrint = true
                   }
               }
           )
       }
       install(HttpTimeout) {
           // A single value of 30 000 ms from setTimeOut bounds the whole request, the connect
           // phase and the gap between socket reads alike, so any request is cut off after 30 s in
           // total.
           val timeOut = setTimeOut().toLong()
           requestTimeoutMillis = timeOut
           connectTimeoutMillis = timeOut
           socketTimeoutMillis = timeOut
       }
   }
}

/**
 * append adds the value rather than replacing it, so a key already present in the builder ends up
 * sent with both values.
 */
private fun setHeaders(requestBuilder: HeadersBuilder, headersMap : Map<String,String>) {
    for ((key, value) in headersMap) {
        requestBuilder.append(key,value)
    }

}
private fun setTimeOut(): Int = 30_000
private fun setLogs(): Boolean = false

private fun checkIfCertificateMatch(
    hostname: String,
    serverCertsList: Array<Certificate>
): Boolean {
    // Any exception during the check, such as a missing SHA-256 algorithm, yields false, which
    // makes the verifier reject the connection.
    return try {
        if (enableSSL() && (setBaseUrl().contains(hostname) || setMSABaseUrl()
                .contains(
                    hostname
                ))
        ) {
            isChekInCertList(serverCertsList)
        } else
            true
    } catch (e: Exception) {
        false
    }
}

// Accepts the chain when a certificate's base64 SHA-256 public key hash is among the pinned keys
@Throws(NoSuchAlgorithmException::class)
private fun isChekInCertList(serverCertsList: Array<Certificate>?): Boolean {
    if (serverCertsList != null) {
        for (cert in serverCertsList) {
            val certPublicKey: PublicKey? = cert.publicKey
            if (certPublicKey != null) {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(certPublicKey.encoded)
                // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim removes
                // that newline before the lookup.
                val digest = Base64.encode(messageDigest.digest(), 0)
                val sha256Res = String(digest).trim()
                // The match is a case-insensitive substring test against the whole pin string, so
                // a single pinned key matching any certificate in the chain is enough.
                if (setSslCertificateString()?.contains(sha256Res, true) == true) {
                    return true
                }
            }
        }
    }
    return false
}
fun setCustomHeaders(requestBuilder: HeadersBuilder, url:String?) {
    // Both base URLs are matched as substrings of the request URL, and a null url fails both
    // tests, so no headers are added.
    val isBaseUrlOrMSAUrl = (url?.contains(setBaseUrl()) == true || url?.contains(setMSABaseUrl()) == true)

    if (isBaseUrlOrMSAUrl) {
        // The base URL branch wins when both URLs match. When the app.base.url property is set,
        // both functions return that same value, so the second branch is not reached.
        val headersMap = if (url?.contains(setBaseUrl()) == true) {
            ApiClient.getNewApiClientInstance().setHeaders()
        } else {
            mutableMapOf(
                HttpHeaders.ContentType to "application/json",
                HttpHeaders.UserAgent to "Android"
            )
        }

        setHeaders(requestBuilder, headersMap)
    }
}

/** The same, called on the request's header builder (`headers { setCustomHeaders(url) }`). */
@JvmName("setCustomHeadersOn")
fun HeadersBuilder.setCustomHeaders(url: String?) = setCustomHeaders(this, url)

private fun enableSSL(): Boolean = true

private fun setDomain(): String = "apps.telco.example"

private fun setSslCertificateFile(): InputStream? = null
/**
 * joinToString separates the build-config keys with ", ", producing one string of all pins for the
 * substring test in isChekInCertList.
 */
private fun setSslCertificateString(): String? = RemoteConfig.getSPKIPublicKeyPointerRemote().takeIf { AppUtils.isNotEmptyString(it) } ?: BuildConfig.SSL_PUBLIC_KEYS.joinToString()

private fun setSslCertificate(): Array<String>? = BuildConfig.SSL_PUBLIC_KEYS
/** The backend base URLs are settings: the system property app.base.url, else the production address. */
fun setBaseUrl(): String  = System.getProperty("app.base.url") ?: "https://apps.telco.example:8243/"
fun setMSABaseUrl(): String  = System.getProperty("app.base.url") ?: "https://selfcare-msa-prod.telco.example/"
