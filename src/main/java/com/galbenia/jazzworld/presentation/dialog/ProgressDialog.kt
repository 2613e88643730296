package com.galbenia.jazzworld.presentation.dialog

import androidx.compose.runtime.Composable

/** The blocking progress dialog (the loader in a window that ignores dismiss), as the screens call it. */
@Composable
fun progressDialog() {
    app.startup.ProgressDialog()
}
