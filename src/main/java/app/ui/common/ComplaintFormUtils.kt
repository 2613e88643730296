package app.ui.common

import androidx.compose.ui.graphics.Color
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import com.galbenia.jazzworld.presentation.utils.validateAndCompileComplaint

/** Helpers of the usage and complaint forms. */
object ComplaintFormUtils {

    /**
     * The colour a usage line is drawn in, from its colour type (a "#RRGGBB" value, or a usage type
     * such as "Data", "SMS", "On-net", "Off-net", "Social"); anything else is grey.
     */
    fun getColorForType(type: String?): Color {
        val t = type?.trim()?.lowercase() ?: return Color(0xFF9E9E9E)
        if (t.startsWith("#")) {
            return try { Color(android.graphics.Color.parseColor(t)) } catch (e: IllegalArgumentException) { Color(0xFF9E9E9E) }
        }
        return when {
            t.contains("social") || t.contains("whatsapp") -> Color(0xFF25D366)
            t.contains("off-net") || t.contains("offnet") || t.contains("nonjazz") || t.contains("non jazz") -> Color(0xFF7E57C2)
            t.contains("data") || t.contains("internet") || t == "mb" || t == "gb" -> Color(0xFF1E88E5)
            t.contains("sms") || t == "local" -> Color(0xFFFB8C00)
            t.contains("on-net") || t.contains("onnet") || t.contains("jazz") || t.contains("call") || t.contains("min") -> Color(0xFFE53935)
            else -> Color(0xFF9E9E9E)
        }
    }

    /**
     * Checks the complaint form's fields and compiles the filled ones into the complaint's detail
     * text ("label/value" lines); "" when a field fails, the listener then told why.
     * setSendComplaintStatus is told whether the complaint may be sent.
     */
    fun processFormDetails(
        formDetailList: List<FormDetailsItem?>,
        listener: ComplaintListener,
        setSendComplaintStatus: (Boolean) -> Unit
    ): String {
        val compiled = validateAndCompileComplaint(formDetailList, listener)
        setSendComplaintStatus(compiled.isNotEmpty())
        return compiled
    }
}
