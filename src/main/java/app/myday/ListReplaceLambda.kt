/*
 * When invoked, clears CacheManager.items and then refills it with the given list.
 */
package app.myday

import v8.CacheManager

class ListReplaceLambda<T>(private val list: List<T>) {
    suspend operator fun invoke() {
        CacheManager.items.clear()
        CacheManager.items.addAll(list)
    }
}
