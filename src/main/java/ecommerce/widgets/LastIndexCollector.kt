/*
 * Calls onLast whenever an emitted index equals the list's last index; a null list never matches.
 */
package ecommerce.widgets

import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items

import kotlinx.coroutines.flow.FlowCollector

internal class LastIndexCollector(private val list: List<Items>?, private val onLast: () -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == list?.lastIndex) onLast()
    }
}
