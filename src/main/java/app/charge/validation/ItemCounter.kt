package app.charge.validation

import app.validation.core.ValidationConfig
import app.validation.event.ItemCountResult

/**
 * Counts items from ecommerce event data.
 *
 * Keeps counting logic separate from validation logic.
 */
class ItemCounter {

    /**
     * Counts items from ecommerce event items list.
     *
     * @param items The items list from ecommerce event, or null
     * @param config Validation config
     * @return ItemCountResult with count
     */
    fun countItems(items: List<Any>?, config: ValidationConfig): ItemCountResult {
        // Use provided list or empty list if null
        val itemList = items ?: emptyList()

        // Return count of items
        return ItemCountResult(itemCount = itemList.size)
    }
}
