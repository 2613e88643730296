package html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * The list tags that Html.fromHtml leaves out on older platforms: each <li> starts a new line with
 * a bullet, and a closed <ul>/<ol> ends its line.
 */
class HtmlTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "li" -> if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                output.append("\u2022 ")
            }
            "ul", "ol" -> if (!opening && output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
        }
    }
}
