/*
 * Pairs a response value with the type information it is expected to match.
 */
package http.response

import reflect.types.TypeInfo

data class HttpResponseContainer(
    val expectedType: TypeInfo,
    val response: Any,
)
