/*
 * Holds permission names without duplicates and exports them as a JSON array in the set's
 * iteration order.
 */
package com.bralatro.mcc.api.types

import org.json.JSONArray
import java.util.HashSet

class PermissionsList : HashSet<String>() {
    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Locks on the list itself while iterating, one name per array element.
     */
    @Synchronized
    fun toJsonArray(): JSONArray {
        val jsonArray = JSONArray()
        for (permission in this) {
            jsonArray.put(permission)
        }
        return jsonArray
    }
}
