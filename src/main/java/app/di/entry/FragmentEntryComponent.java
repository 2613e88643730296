/*
 * Joins the view and compose entry points with w9.c_2 and D9.a_2, adding no members.
 */
package app.di.entry;

import compose.ComposeEntryPoint;
import view.ViewEntryPoint;

public abstract class FragmentEntryComponent
    implements ViewEntryPoint, ComposeEntryPoint, w9.c_2, D9.a_2 {}
