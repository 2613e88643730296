/*
 * Three-valued gender choice for the profile settings: NONE, MALE or FEMALE.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

enum class GenderSelection { NONE, MALE, FEMALE }
