package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout game_splash_screen: the opening panel of the My World tic-tac-toe row and its play icon.
 * No variables.
 */
public class GameSplashScreenBinding extends ViewDataBinding {
    @NonNull public final View rlLayout;
    @NonNull public final ImageView icOne;

    public GameSplashScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rlLayout = root.findViewById(com.galbenia.jazzworld.R.id.rlLayout);
        icOne = root.findViewById(com.galbenia.jazzworld.R.id.icOne);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
