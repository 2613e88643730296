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
 * Binding of layout start_new_tic_tac_view: the choice of opponent of the My World tic-tac-toe row (the
 * computer, a friend). No variables.
 */
public class StartNewTicTacViewBinding extends ViewDataBinding {
    @NonNull public final View rlLayout2;
    @NonNull public final ImageView icTwo;

    public StartNewTicTacViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rlLayout2 = root.findViewById(com.galbenia.jazzworld.R.id.rlLayout2);
        icTwo = root.findViewById(com.galbenia.jazzworld.R.id.icTwo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
