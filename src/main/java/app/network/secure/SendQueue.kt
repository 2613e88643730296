/*
 * Wraps a JSON array queue with an optional header object and renders both as a single JSON array
 * with the header first.
 */
package app.network.secure

import org.json.JSONArray
import org.json.JSONObject

class SendQueue(private val header: JSONObject?, private val queue: JSONArray) {

    fun getQueue(): JSONArray = queue

    fun getHeader(): JSONObject? = header

    override fun toString(): String {
        return if (header == null)
            queue.toString()
        else {
            val hdr = header.toString()
            // Example: header {"a":1} and queue [2,3] give "[" + {"a":1} + "," + "2,3]", that is
            // [{"a":1},2,3].
            val q = queue.toString().substring(1) // remove opening square bracket
            "[$hdr,$q"
        }
    }
}
