package app.network.channel

import U9.b_2
import U9.k_2
import U9.v
import V9.c_2
import io.ktor.utils.io.d_2
import io.ktor.utils.io.f_2
import io.ktor.utils.io.m_2
import nb.s0_2
import kotlin.coroutines.CoroutineContext

/**
 * Exposes the body of [delegate] as a read channel that is observed by [listener].
 */
class ContentChannelWrapper(
    private val delegate: c_2,
    private val callContext: CoroutineContext,
    private val listener: Function3<*, *, *, *>
) : c_2.c_3() {
    /**
     * Chosen once at construction; the when has no else, so a new subtype of the delegate's type
     * needs its own branch here.
     */
    private val channel: f_2 = when (delegate) {
        is c_2.a_2 -> d_2.a(delegate.e())
        is c_2.b_2 -> f_2.a_5.a()
        is c_2.c_3 -> delegate.e()
        is c_2.d_2 -> m_2.c(s0_2.a, callContext, true) {
            // Writes the delegate's body into the writer scope's channel
            delegate.e(this.channel)
        }.channel
    }

    override fun a(): Long? {
        return delegate.a()
    }

    override fun b(): b_2? {
        return delegate.b()
    }

    override fun c(): k_2 {
        return delegate.c()
    }

    override fun d(): v? {
        return delegate.d()
    }

    /**
     * Each call wraps the same channel again, passing the delegate's a() value and the listener.
     */
    override fun e(): f_2 {
        return S9.a_2.a(channel, callContext, a(), listener)
    }
}
