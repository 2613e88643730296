/*
 * Maps each emitted ContentSource to the result of its serialize call, using one fixed charset,
 * type and body.
 */
package content.codec

import flow.FlowCollector
import io.ktor.utils.io.f_2
import java.nio.charset.Charset
import reflect.types.TypeInfo

class ConvertingCollector(
    private val downstream: FlowCollector<Any?>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val body: f_2
) : FlowCollector<ContentSource> {

    override suspend fun emit(value: ContentSource) {
        val converted = value.serialize(charset, typeInfo, body)
        // Null results are forwarded too, so the downstream collector decides which to keep.
        downstream.emit(converted)
    }
}
