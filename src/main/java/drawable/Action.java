/*
 * Defines a single-method action and a factory that builds one from an IconProvider and an
 * ImageComposables request; the factory's DEFAULT builds a DrawableLoader.
 */
package drawable;

import request.ImageComposables;

public interface Action {

    public interface ActionFactory {
        public static final ActionFactory DEFAULT = new DrawableLoader.DefaultActionFactory();
        public static final SingletonHolder INSTANCE = SingletonHolder.INSTANCE;

        public final class SingletonHolder {
            static final SingletonHolder INSTANCE = new SingletonHolder();

            private SingletonHolder() {
            }
        }

        Action create(IconProvider iconProvider, ImageComposables imageComposables);
    }

    void execute();

}
