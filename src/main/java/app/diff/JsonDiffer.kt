/*
 * Records differences between JSON values into a caller-owned map keyed by dot-separated path,
 * with each entry holding the old and new values after they pass through JsonValueMapper. When a
 * whole JSON object is added or removed, it is walked recursively so that each leaf gets its own
 * entry, with the absent side set to null. Writing to a path that already has an entry replaces
 * the earlier one.
 */
package app.diff

import app.json.JsonValueMapper
import org.json.JSONObject

class JsonDiffer {

    // Nested keys are flattened into dot-separated paths.
    private fun joinKey(path: String, key: String): String {
        // For example, ("", "id") gives "id" and ("user", "id") gives "user.id".
        return if (path.isEmpty()) key else "$path.$key"
    }

    private fun convertValue(value: Any?): Any? {
        // A null value passes through without calling the mapper.
        return value?.let { JsonValueMapper.map(it) }
    }

    private fun flattenAddition(obj: JSONObject, path: String, changes: MutableMap<String, ValueChange>) {
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj[key]
            val fullPath = joinKey(path, key)
            // Only nested objects recurse, while arrays and primitives each become a single leaf
            // entry.
            if (value is JSONObject) {
                flattenAddition(value, fullPath, changes)
            } else {
                changes[fullPath] = ValueChange(old = null, new = convertValue(value))
            }
        }
    }

    private fun flattenRemoval(obj: JSONObject, path: String, changes: MutableMap<String, ValueChange>) {
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj[key]
            val fullPath = joinKey(path, key)
            if (value is JSONObject) {
                flattenRemoval(value, fullPath, changes)
            } else {
                changes[fullPath] = ValueChange(old = convertValue(value), new = null)
            }
        }
    }

    fun recordAddition(path: String, newValue: Any, changes: MutableMap<String, ValueChange>) {
        val converted = convertValue(newValue)
        // The type is tested after conversion, and an empty object adds no entries at all.
        if (converted is JSONObject) {
            flattenAddition(converted, path, changes)
        } else {
            changes[path] = ValueChange(old = null, new = converted)
        }
    }

    fun recordRemoval(value: Any, path: String, changes: MutableMap<String, ValueChange>) {
        // Unlike recordAddition, this tests the raw value before conversion.
        if (value is JSONObject) {
            flattenRemoval(value, path, changes)
        } else {
            changes[path] = ValueChange(old = convertValue(value), new = null)
        }
    }

    fun recordChange(path: String, oldValue: Any?, newValue: Any?, changes: MutableMap<String, ValueChange>) {
        changes[path] = ValueChange(
            old = convertValue(oldValue),
            new = convertValue(newValue)
        )
    }
}
