/*
 * Groups small presentation helpers around one larger job: turning a filled-in complaint form into
 * a single text block. validateAndCompileComplaint walks the form items in order and sends each
 * one to a private validator chosen by its lovType. It threads one accumulated string through
 * them. Each validator either reports a failure message, which reaches the ComplaintListener and
 * stops further checking, or hands back the text grown by one "label/value" entry. The colour
 * lookup depends on the private String? predicates at the end of the file, which compare against
 * fixed name sets ignoring case.
 */
package com.galbenia.jazzworld.presentation.utils

import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeColors
import app.ui.common.ComplaintListener
import navigation.NavRoutes
import java.util.Locale

/**
 * Upper-cases only the first character, using titlecase in the default locale, and leaves the rest
 * as it is, so "hello world" becomes "Hello world". An empty string is returned unchanged, and a
 * first character that is not lower case is kept as it is.
 */
fun String.capitalize(): String {
    return if (this.isNotEmpty()) {
        val ch = this[0]
        (if (Character.isLowerCase(ch))
            ch.titlecase(Locale.getDefault())
        else
            ch.toString()) + this.substring(1)
    } else {
        this
    }
}

/**
 * Spreads the vararg into a list of lists and concatenates them in argument order, so
 * flattenLists(listOf(1, 2), listOf(3)) gives [1, 2, 3]; with no arguments the result is an empty
 * list.
 */
fun flattenLists(vararg list: List<Any>): List<Any> = listOf(*list).flatten()

/**
 * Picks a theme colour for a bundle or category type name. The branches are tried top to bottom,
 * and every comparison ignores case, so "Off-Net Mins" gives offNetColor. A null or valueless
 * type, or a name that matches no set, falls back to allNetColor.
 */
fun getCategoryKeyNameFromType(type: String?): Color {
    return when {
        Tools.hasValue(type) -> {
            when {
                // The predicates are declared on String?, so they can be called here without a
                // smart cast; a null receiver's equals matches none of the literal names.
                type.isOnNetType() -> {
                    ThemeColors.onNetColor()
                }
                type.isOffNetType() -> {
                    ThemeColors.offNetColor()
                }
                // "allnet" is also in isAllNetType and maps to the same colour, so this check
                // being earlier changes nothing in the result.
                type.equals("allnet", true) -> {
                    ThemeColors.allNetColor()
                }
                type.isSmsType() -> {
                    ThemeColors.smsColor()
                }
                type.isDataType() -> {
                    ThemeColors.dataColor()
                }
                type.isAllNetType() -> {
                    ThemeColors.allNetColor()
                }
                // The complaint primary and secondary keys share the on-net colour with the on-net
                // names.
                type.equals(UserTypes.ComplaintKeyValues.primaryKey(), true) ||
                        type.equals(UserTypes.ComplaintKeyValues.secondaryKey(), true) -> {
                    ThemeColors.onNetColor()
                }
                else -> {
                    ThemeColors.allNetColor()
                }
            }
        }
        else -> {
            ThemeColors.allNetColor()
        }
    }
}

/**
 * Ceiling division that never returns less than 1. For example, 7.toCeilValue(3) has remainder 1
 * and gives 1 + 2 = 3, and 6.toCeilValue(3) gives 2. Any receiver not above the divisor, including
 * 0, negatives and 3.toCeilValue(3), gives 1. A zero divisor with a positive receiver reaches the
 * % and throws ArithmeticException.
 */
fun Int.toCeilValue(divisor: Int): Int {
    return when {
        this > divisor -> {
            when {
                this % divisor == 0 -> this / divisor
                else -> 1 + (this / divisor)
            }
        }
        else -> {
            1
        }
    }
}

/**
 * Returns the compiled form text, or "" once any field fails. Fields are handled in list order, so
 * their entries appear in that order. An empty list, or one where every optional field is blank,
 * also yields "" because nothing is ever appended.
 */
fun validateAndCompileComplaint(
    editComplaintList: List<FormDetailsItem?>,
    listener: ComplaintListener
): String {

    // The two flags are always set together, inside the failure callbacks only. onValidationFail
    // gates the remaining iterations, and isAllFieldsAreValid decides the return value.
    var isAllFieldsAreValid = true
    // Rebuilt on every success. Types 2 to 9 receive the current text and return the whole new
    // text, while type 1 appends its value itself.
    var detailCompiledList = ""
    var onValidationFail = false
    editComplaintList.forEach { currentFormDetailsItem ->
        val lovType = currentFormDetailsItem?.lovType

        // Null items, and items whose lovType is null or empty, are skipped without any check, so
        // they can never fail the form.
        if (lovType.isNullOrEmpty().not()) {

            // once a field has failed, the remaining fields are skipped
            if (!onValidationFail) {
                // lovType is matched against "1" to "9"; any other value matches no branch and the
                // item is silently ignored.
                when {

                    lovType.equals("1", true) -> {
                        // Type "1" does not take detailCompiledList: on success the raw selection
                        // becomes the compiled text when nothing is compiled yet, and is otherwise
                        // appended after a "\n\r" so earlier fields are kept.
                        currentFormDetailsItem.validateLovSelection(
                            { msg ->
                                //failed
                                listener.onStatusChanged(msg)
                                // The listener is told first with the validator's message
                                // ("failed" or, for an optional number that does not pass,
                                // "invalid_input"). Setting the flag then makes every later item
                                // skip validation.
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { listOfString ->
                                detailCompiledList = if (detailCompiledList.isEmpty()) listOfString
                                else detailCompiledList + "\n\r" + listOfString
                            }
                        )
                    }
                    lovType.equals(
                        "2",
                        true
                    ) -> {
                        // Worked example: with the text "" and an item labelled City holding
                        // Lahore, the callback sets the text to "\n\rCity/Lahore". A second item
                        // labelled Area holding North gives "\n\rCity/Lahore\n\rArea/North".
                        currentFormDetailsItem.validateTextField(
                            detailCompiledList,
                            { msg ->
                                //failed
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { listOfString -> detailCompiledList = listOfString }
                        )
                    }

                    lovType.equals(
                        "3",
                        true
                    ) -> {
                        // Type "3" reads the item's integer value rather than its text.
                        currentFormDetailsItem.validateIntField(
                            detailCompiledList,
                            { msg ->
                                //failed
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { listOfString -> detailCompiledList = listOfString }
                        )
                    }

                    lovType.equals("4", true) -> {
                        // Type "4" is checked as a phone number of fixed length, and its stored
                        // value is normalised before being appended.
                        currentFormDetailsItem.validateFixedLengthTextField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { listOfString -> detailCompiledList = listOfString }
                        )
                    }

                    lovType.equals(
                        "5",
                        true
                    ) -> {
                        // Type "5" uses the spinner selection as the value.
                        currentFormDetailsItem.validateSpinnerField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { listOfString -> detailCompiledList = listOfString }
                        )
                    }
                    lovType.equals(
                        "6",
                        true
                    ) -> {
                        // Type "6" needs both a start and an end time.
                        currentFormDetailsItem.validateTimeRangeField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { response ->
                                detailCompiledList = response
                            }
                        )
                    }


                    lovType.equals(
                        "7",
                        true
                    ) -> {
                        // Type "7" appends the date as stored on the item.
                        currentFormDetailsItem.validateDateField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { response ->
                                detailCompiledList = response
                            }
                        )
                    }
                    lovType.equals(
                        "8",
                        true
                    ) -> {
                        // Type "8" combines the item's date with its end-time field.
                        currentFormDetailsItem.validateDateTimeField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { response ->
                                detailCompiledList = response
                            }
                        )
                    }

                    lovType.equals(
                        "9",
                        true
                    ) -> {
                        // Type "9" reads a phone number from the spinner value field and checks it
                        // without dashes.
                        currentFormDetailsItem.validateNumberField(
                            detailCompiledList,
                            { msg ->
                                //failure
                                listener.onStatusChanged(msg)
                                onValidationFail = true
                                isAllFieldsAreValid = false
                            }, { response ->
                                detailCompiledList = response
                            }
                        )
                    }

                }
            }

            return@forEach
        }
    }

    // Whatever text was compiled before a failure is discarded here rather than returned.
    if (isAllFieldsAreValid)
        return detailCompiledList

    return ""


}

/**
 * A mandatory item (mandatory equal to "yes", ignoring case) fails when it has no text, and
 * otherwise passes its raw text. An optional item with no text calls neither callback, so nothing
 * is added.
 */
private fun FormDetailsItem?.validateLovSelection(
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {
    val isLovSelection: Boolean? = this?.lovType?.equals("1", true)
    // The receiver's lovType must be "1" for anything to happen; any other type leaves both
    // callbacks uncalled.
    if (isLovSelection!! && this != null) {
        when {
            Tools.hasValue(this.mandatory) && this.mandatory.equals("yes", true) -> {
                when {
                    Tools.hasValue(this.currentValueText).not() -> {
                        onFailure("failed")
                        return
                    }

                    Tools.hasValue(this.currentValueText) -> {
                        onSuccess(this.currentValueText!!)
                        return
                    }
                }
            }
            else -> {
                if (Tools.hasValue(this.currentValueText)) {
                    onSuccess(this.currentValueText!!)
                    return
                }
            }
        }
    }

}

/**
 * A mandatory item fails only when its text is missing. Whether mandatory or not, success needs
 * both text and label and appends "\n\r" + label + "/" + text to the given text.
 */
private fun FormDetailsItem?.validateTextField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueText).not() -> {
                    onFailure("failed")
                }

                Tools.hasValue(this?.currentValueText) && Tools.hasValue(this?.label) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueText)
                }

            }
        }
        else -> {
            if (Tools.hasValue(this?.currentValueText) && Tools.hasValue(this?.label)) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueText)
            }
        }
    }
}

/**
 * The "-1" sentinel fails a mandatory item. Otherwise a non-null value other than -1 with a label
 * is appended. An optional item skips the inner when and reaches the second outer branch, which
 * applies the same success test.
 */
private fun FormDetailsItem?.validateIntField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                // -1 marks a value that was never picked
                this?.currentValueInt == -1 -> {
                    onFailure("failed")
                }

                this?.currentValueInt != null && this?.currentValueInt != -1 && Tools.hasValue(this?.label) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueInt)
                }

            }
        }

        this?.currentValueInt != null && this?.currentValueInt != -1 && Tools.hasValue(
            this?.label
        ) -> {
            onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueInt)
        }
    }

}

/**
 * Both paths require the text to pass Tools.isValidPakistaniNumber and to have exactly
 * Tools.getPrefixLength() characters. The raw length is compared before normalisation, so the text
 * must already be that long. The success value goes through Tools.normalizePhoneNumber.
 */
private fun FormDetailsItem?.validateFixedLengthTextField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {

    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueText)
                    .not() -> {
                    onFailure("failed")
                }
                Tools.hasValue(this?.currentValueText) -> {
                    //phone number test
                    if (Tools.isValidPakistaniNumber(this?.currentValueText!!)) {
                        //check length

                        when {
                            // A valid number of the wrong length is reported with the same
                            // "failed" message as a missing or invalid one.
                            Tools.getPrefixLength() == this?.currentValueText?.length -> {
                                when {
                                    Tools.hasValue(this?.currentValueText) && Tools.hasValue(
                                        this?.label
                                    ) -> {

                                        onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + Tools.normalizePhoneNumber(this?.currentValueText))
                                    }

                                }
                            }
                            else -> {
                                onFailure("failed")
                            }
                        }

                    } else {
                        //invalid number move as error
                        onFailure("failed")
                    }
                }
            }

        }
        else -> {
            // An optional field that is left blank adds nothing. Once it has text and a label,
            // though, it must pass the same number and length checks, and it reports
            // "invalid_input" instead of "failed".
            val isNotRequired = this?.currentValueText
            if (Tools.hasValue(isNotRequired) && Tools.hasValue(this?.label)) {
                when {
                    Tools.isValidPakistaniNumber(
                        this?.currentValueText!!
                    ) && Tools.getPrefixLength() == this?.currentValueText?.length -> {
                        onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + Tools.normalizePhoneNumber(this?.currentValueText))
                    }

                    else -> {
                        onFailure("invalid_input")
                    }
                }
            }
        }
    }
}

/**
 * Same rules as the text field, but the value is the spinner selection.
 */
private fun FormDetailsItem?.validateSpinnerField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueSpinnerValue).not() -> {
                    onFailure("failed")
                }

                Tools.hasValue(this?.currentValueSpinnerValue) && Tools.hasValue(
                    this?.label
                ) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueSpinnerValue)
                }

            }
        }
        else -> {
            if (Tools.hasValue(this?.currentValueSpinnerValue) && Tools.hasValue(
                    this?.label
                )
            ) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueSpinnerValue)
            }
        }
    }

}

/**
 * A mandatory item fails when either time is missing. Whether mandatory or not, success needs both
 * times and a label and appends, for example, "\n\rHours/Start Time:9, End Time:5". An optional
 * item with only one time adds nothing.
 */
private fun FormDetailsItem?.validateTimeRangeField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueTimeStart)
                    .not() || Tools.hasValue(this?.currentValueTimeEnd).not() -> {
                    onFailure("failed")
                }
                Tools.hasValue(this?.currentValueTimeStart) && Tools.hasValue(this?.currentValueTimeEnd) && Tools.hasValue(
                    this?.label
                ) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" +
                            "Start Time:" + this?.currentValueTimeStart + ", End Time:" + this?.currentValueTimeEnd)
                }
            }
        }
        else -> {
            if (Tools.hasValue(this?.currentValueTimeStart) && Tools.hasValue(this?.currentValueTimeEnd) && Tools.hasValue(
                    this?.label
                )
            ) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + "Start Time:" + this?.currentValueTimeStart + ", End Time:" + this?.currentValueTimeEnd)
            }
        }
    }
}


/**
 * A mandatory item fails without a date; otherwise a date with a label is appended as
 * "label/date".
 */
private fun FormDetailsItem?.validateDateField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueDate)
                    .not() -> {
                    onFailure("failed")
                }
                Tools.hasValue(this?.currentValueDate) && Tools.hasValue(
                    this?.label
                ) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueDate)
                }
            }
        }
        else -> {
            if (Tools.hasValue(this?.currentValueDate) && Tools.hasValue(this?.label)) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + this?.currentValueDate)
            }
        }
    }
}


/**
 * Uses the date together with currentValueTimeEnd, which is the same end-time field the time-range
 * validator reads, and formats the entry as "label/Date:<date>, Time:<time>". For a mandatory
 * item, both values are required.
 */
private fun FormDetailsItem?.validateDateTimeField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {


    when {
        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {
                Tools.hasValue(this?.currentValueDate)
                    .not() || Tools.hasValue(this?.currentValueTimeEnd).not() -> {
                    onFailure("failed")
                }
                Tools.hasValue(this?.currentValueDate) && Tools.hasValue(this?.currentValueTimeEnd) && Tools.hasValue(
                    this?.label
                ) -> {
                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + "Date:" + this?.currentValueDate + ", Time:" + this?.currentValueTimeEnd)
                }
            }
        }
        else -> {
            if (Tools.hasValue(this?.currentValueDate) && Tools.hasValue(this?.currentValueTimeEnd) && Tools.hasValue(
                    this?.label
                )
            ) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + "Date:" + this?.currentValueDate + ", Time:" + this?.currentValueTimeEnd)
            }
        }
    }
}

private fun FormDetailsItem?.validateNumberField(
    detailCompiledList: String,
    onFailure: (String) -> Unit,
    onSuccess: (String) -> Unit
) {
    // Only this dash-free copy is validated, so "12-34" is checked as "1234". The appended value
    // is normalised from the original field, dashes included.
    var itemCurrentValueSpinnerValue = this?.currentValueSpinnerValue
    itemCurrentValueSpinnerValue = itemCurrentValueSpinnerValue?.replace("-", "")

    when {

        Tools.hasValue(this?.mandatory) && this?.mandatory.equals("yes", true) -> {
            when {

                // the dash-free number must be valid and of the expected length
                Tools.hasValue(itemCurrentValueSpinnerValue)
                    .not() ||
                        !Tools.isValidPakistaniNumber(itemCurrentValueSpinnerValue!!) ||
                        itemCurrentValueSpinnerValue.length != Tools.getPrefixLength()
                -> {
                    onFailure("failed")
                }



                // Reached only after the checks above pass; success still also needs a label.
                Tools.hasValue(this?.currentValueSpinnerValue) && Tools.hasValue(
                    this?.label
                ) -> {

                    onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + Tools.normalizePhoneNumber(this?.currentValueSpinnerValue))
                }

            }
        }
        else -> {
            // The optional path appends any present value with a label after normalising it,
            // without the number and length checks applied to mandatory items.
            if (Tools.hasValue(this?.currentValueSpinnerValue) && Tools.hasValue(
                    this?.label
                )
            ) {
                onSuccess(detailCompiledList + "\n\r" + this?.label + "/" + Tools.normalizePhoneNumber(this?.currentValueSpinnerValue))
            }
        }
    }
}

/**
 * Matching is exact apart from case; these names map to the on-net colour.
 */
private fun String?.isOnNetType():Boolean
{
    return this.equals("onnet", true) || this.equals("jazz", true) ||
            this.equals("on-net", true) || this.equals("on-net mins", true) ||
            this.equals("jazz-minutes", true)
}

/**
 * Overlaps the explicit "allnet" check in the colour lookup. Names such as "internet social" are
 * distinct from "internet", which belongs to the data set.
 */
private fun String?.isAllNetType():Boolean
{
    return this.equals("social", true) || this.equals("whatsapp internet", true) ||
            this.equals("allnet", true) || this.equals("all-net", true) ||
            this.equals("alljazz", true) || this.equals("whatsapp", true) ||
            this.equals("internet social", true) || this.equals("all-net mins", true)
}

/**
 * Covers spaced, hyphenated and joined spellings of the off-net names.
 */
private fun String?.isOffNetType():Boolean
{
    return this.equals("offnet", true) || this.equals("nonjazz", true) ||
            this.equals("off-net", true) || this.equals("off-net mins", true) ||
            this.equals("non jazz", true) || this.equals("off net", true)
}

private fun String?.isSmsType():Boolean
{
    return this.equals("sms", true) || this.equals("local", true)
}

/**
 * "internet(12 am - 12 pm)" must match in full, including its spacing and parentheses.
 */
private fun String?.isDataType():Boolean
{
    return this.equals("internet", true) || this.equals("data", true) ||
            this.equals("jazz data", true) || this.equals("jazzdata", true) ||
            this.equals("internet(12 am - 12 pm)", true)
}

/**
 * Unlike the type predicates, this comparison is exact and case-sensitive against the two
 * NavRoutes identifiers.
 */
fun identifiedKey(identifier: String) : Boolean
{
    return (identifier == NavRoutes.primaryIdentifier() || identifier == NavRoutes.secondaryIdentifier())
}
