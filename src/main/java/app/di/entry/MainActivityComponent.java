package app.di.entry;

import com.galbenia.jazzworld.presentation.ui.main.MainScreenEntryPoint;
import com.galbenia.dallalia.DallaLiaActivity_GeneratedInjector;

import z9.e_2;

/**
 * Single component type joining the main screen and DallaLia activity entry points.
 */
public abstract class MainActivityComponent
    implements MainScreenEntryPoint,
        DallaLiaActivity_GeneratedInjector,
        w9.a_2,
        z9.a_2.a_3,
        e_2,
        D9.a_2 {}
