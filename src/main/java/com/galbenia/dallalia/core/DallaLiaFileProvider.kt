/*
 * Declares an empty FileProvider subclass whose behavior is inherited unchanged.
 */
package com.galbenia.dallalia.core

import androidx.core.content.FileProvider

class DallaLiaFileProvider : FileProvider()
