/*
 * Declares one method, inject, which takes the MyApplication instance.
 */
package app.di.entry;

import com.galbenia.jazzworld.presentation.MyApplication;

public interface MyApplicationInjector {

    public void inject(MyApplication app);
}
