package app.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * The app's general helpers (the members its callers use so far).
 */
@OptIn(ExperimentalContracts::class)
object AppUtils {

    /** True when the value is neither null, empty nor the literal "null". */
    @JvmStatic
    fun isNotEmptyString(value: String?): Boolean {
        contract { returns(true) implies (value != null) }
        return value != null && value.isNotEmpty() && !value.equals("null", ignoreCase = true)
    }
}
