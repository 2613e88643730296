package com.galbenia.dallalia.features.main.bottomnav.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R

/**
 * Color.Unspecified leaves the drawable's own colours untinted; the null contentDescription marks
 * the icon as decorative for screen readers.
 */
internal val addIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.sp_ic_add),
        contentDescription = null,
        modifier = Modifier.size(45.dp),
        tint = Color.Unspecified

    )
}
