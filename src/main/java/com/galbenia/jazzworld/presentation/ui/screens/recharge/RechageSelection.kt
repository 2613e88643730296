/*
 * Names the three recharge options that can be selected on the recharge screen.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

enum class RechageSelection { Prepaid, Postpaid , NonJazz }
