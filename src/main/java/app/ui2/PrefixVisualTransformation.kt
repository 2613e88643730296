/*
 * Displays a fixed prefix before the field's text without putting it into the edited value. filter
 * builds the shown text, and the shared offset mapping shifts cursor positions by the prefix
 * length, clamping at zero.
 */
package app.ui2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PrefixVisualTransformation(private val prefix: String) : VisualTransformation {
    private val offsetMapping =
        object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val shifted = offset + prefix.length
                return if (shifted >= 0) shifted else 0
            }

            override fun transformedToOriginal(offset: Int): Int {
                // With a two-character prefix, transformed offset 1 inside the prefix maps back to
                // 0, the start of the real text.
                val restored = offset - prefix.length
                return if (restored >= 0) restored else 0
            }
        }

    override fun filter(text: AnnotatedString): TransformedText {
        val builder = AnnotatedString.Builder()
        builder.append(prefix)
        builder.append(text)
        return TransformedText(builder.toAnnotatedString(), offsetMapping)
    }
}
