package content.codec

import content.ContentEmpty
import flow.Flow
import flow.FlowCollector
import flow.asFlow
import flow.firstOrNull
import http.HeaderValueParser
import http.Headers
import http.HttpHeaders
import io.ktor.serialization.ContentConvertException
import io.ktor.utils.io.f_2
import java.nio.charset.Charset
import reflect.types.TypeInfo

/**
 * Asks each source in turn and returns the first non-null result, stopping early once `body.p()` holds.
 * Without a result it returns:
 * - [body] if `body.p()` does not hold;
 * - [ContentEmpty] if a nullable type is requested;
 * - or fails with [ContentConvertException].
 */
suspend fun List<ContentSource>.convertAll(
    body: f_2,
    type: TypeInfo,
    charset: Charset,
): Any {
    val sources = asFlow()
    // Sources are asked lazily, and firstOrNull stops collecting at the first match, so later
    // sources are never called.
    val converted = object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            sources.collect(ConvertingCollector(collector, charset, type, body))
        }
    }
    // A null result still ends the search once body.p() holds.
    val result = converted.firstOrNull { it != null || body.p() }

    if (result != null) return result

    if (body.p()) {
        // A nullable type accepts ContentEmpty instead of an error.
        val isNullableResponse = type.kotlinType?.isMarkedNullable ?: false
        if (!isNullableResponse) {
            throw ContentConvertException("No suitable converter found for $type")
        }
        return ContentEmpty
    }

    return body
}

public fun Headers.charsetOrDefault(defaultCharset: Charset = Charsets.UTF_8): Charset =
    findCharset(defaultCharset) ?: defaultCharset

public fun Headers.findCharset(defaultCharset: Charset): Charset? {
    // The first supported name among the Accept-Charset values wins, and unsupported names are skipped.
    for (content in HeaderValueParser.parse(get(HttpHeaders.AcceptCharset))) {
        val charsetName = content.value
        if (charsetName == "*") return defaultCharset
        if (Charset.isSupported(charsetName)) return Charset.forName(charsetName)
    }
    return null
}
