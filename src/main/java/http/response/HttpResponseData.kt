package http.response

import client.HttpClientCall
import http.Headers
import http.HttpStatus
import http.ProtocolVersion
import io.ktor.utils.io.f_2
import kotlin.coroutines.CoroutineContext
import time.Timestamp
import transport.ResponseData

/**
 * Each value is read from responseData once during construction, and the getters return those
 * stored results.
 */
class HttpResponseData(
    call: HttpClientCall,
    responseData: ResponseData,
) : HttpResponse() {

    // Call that handled the request
    private val call: HttpClientCall = call

    private val callContext: CoroutineContext = responseData.callContext()

    // Status code of the response
    private val status: HttpStatus = responseData.status()

    // HTTP protocol version
    private val version: ProtocolVersion = responseData.version()

    // Time when request was sent
    private val requestTime: Timestamp = responseData.requestTime()

    // Time when response was received
    private val responseTime: Timestamp = responseData.responseTime()

    // Response body content
    private val content: f_2 = responseData.body() as? f_2
        ?: io.ktor.utils.io.f_2.a_5.a()

    // Collection of HTTP headers in the response
    private val responseHeaders: Headers = responseData.headers()

    /**
     * A body that was not an f_2 was replaced at construction by f_2.a_5.a() instead of failing.
     */
    override fun content(): f_2 = content

    override fun requestTime(): Timestamp = requestTime

    override fun responseTime(): Timestamp = responseTime

    override fun status(): HttpStatus = status

    override fun version(): ProtocolVersion = version

    /**
     * The coroutine context comes from responseData, not from call.
     */
    override val coroutineContext: CoroutineContext
        get() = callContext

    override val headers: Headers
        get() = responseHeaders

    override fun call(): HttpClientCall = call
}
