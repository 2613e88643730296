// Stands in for text auto-size of Compose foundation 1.8 (TextAutoSize and BasicText's autoSize),
// which the served foundation 1.7.6 lacks: the text is set in the largest of the sizes that fits
// its box and line limit.
package androidx.compose.foundation.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

interface TextAutoSize {
    /** The font size that lets [text] fit [constraints] in [maxLines]. */
    fun fontSize(measurer: TextMeasurer, text: String, style: TextStyle, overflow: TextOverflow, maxLines: Int, constraints: Constraints): TextUnit

    companion object {
        /** From [maxFontSize] down in steps of [stepSize], the first size that fits, else [minFontSize]. */
        fun StepBased(minFontSize: TextUnit = 12.sp, maxFontSize: TextUnit = 112.sp, stepSize: TextUnit = 0.25.sp): TextAutoSize =
            object : TextAutoSize {
                override fun fontSize(measurer: TextMeasurer, text: String, style: TextStyle, overflow: TextOverflow, maxLines: Int, constraints: Constraints): TextUnit {
                    var size = maxFontSize.value
                    while (size > minFontSize.value) {
                        val layout = measurer.measure(text, style.copy(fontSize = size.sp), overflow = overflow, maxLines = maxLines, constraints = constraints)
                        if (!layout.hasVisualOverflow) return size.sp
                        size -= stepSize.value
                    }
                    return minFontSize
                }
            }
    }
}

@Composable
fun BasicText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    autoSize: TextAutoSize
) {
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(modifier) {
        val limits = constraints.copy(minWidth = 0, minHeight = 0)
        val fontSize = remember(text, style, overflow, maxLines, limits, autoSize) {
            autoSize.fontSize(measurer, text, style, overflow, maxLines, limits)
        }
        BasicText(text = text, style = style.copy(fontSize = fontSize), overflow = overflow, maxLines = maxLines)
    }
}
