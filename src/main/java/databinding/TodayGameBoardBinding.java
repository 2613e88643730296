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
 * Binding of layout today_game_board: the board panel of the My World tic-tac-toe row (the score board, bound
 * on the same root by {@link ScoreBoardBinding}) and its close, restart and exit controls. No variables.
 */
public class TodayGameBoardBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.today_game_board;

    @NonNull public final View rlLayout3;
    @NonNull public final ImageView icI;
    @NonNull public final TextView tvI;

    public TodayGameBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rlLayout3 = root.findViewById(com.galbenia.jazzworld.R.id.rlLayout3);
        icI = root.findViewById(com.galbenia.jazzworld.R.id.icI);
        tvI = root.findViewById(com.galbenia.jazzworld.R.id.tvI);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static TodayGameBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TodayGameBoardBinding bind(@NonNull View view) {
        return new TodayGameBoardBinding(null, view);
    }
}
