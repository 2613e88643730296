/*
 * Supplies one back-arrow image composable, created when the object first initializes and returned
 * unchanged by its getter, so every caller receives the same lambda reference.
 */
package quatara.popup

import app.ui.common.mirrorForRtl

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galbenia.jazzworld.R

/**
 * Cached back‑button content lambda for [BelviFenDetailPopup].
 * This avoids re‑allocating the same lambda on every recomposition.
 */
object BelviFenDetailPopupSingletons {
    /**
     * Only the lambda is held here; the painter is still resolved inside composition each time the
     * lambda runs.
     */
    private val contentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = "dashboardwigdetcarousalitemofferdetailbackbtn",
            modifier = Modifier.mirrorForRtl().semantics {
                // The identical label is set both as the Image description and through semantics,
                // so both paths expose the same text.
                contentDescription = "dashboardwigdetcarousalitemofferdetailbackbtn"
            }
        )
    }

    /**
     * Pins the JVM method name explicitly.
     */
    @JvmName(name = "getContentLambda")
    fun getContentLambda() = contentLambda
}
