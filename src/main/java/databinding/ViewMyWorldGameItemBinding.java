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
 * Binding of layout view_my_world_game_item: the My World tic-tac-toe row. Its three panels are the opening
 * panel ({@code errorLayout}), the choice of opponent ({@code gameStartLayout}) and the board ({@code gameBoardLayout});
 * the row's holder names the same panels {@code startview}, {@code homeview} and {@code gameview} (the board's score
 * board), and the adapter their control rows {@code tabOne}, {@code tabTwo} and {@code tabThree}. No variables.
 */
public class ViewMyWorldGameItemBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.view_my_world_game_item;

    @NonNull public final TextView tvWidgetHeading;
    @NonNull public final GameSplashScreenBinding errorLayout;
    @NonNull public final StartNewTicTacViewBinding gameStartLayout;
    @NonNull public final TodayGameBoardBinding gameBoardLayout;
    @NonNull public final GameSplashScreenBinding tabOne;
    @NonNull public final StartNewTicTacViewBinding tabTwo;
    @NonNull public final TodayGameBoardBinding tabThree;
    @NonNull public final GameSplashScreenBinding startview;
    @NonNull public final StartNewTicTacViewBinding homeview;
    @NonNull public final ScoreBoardBinding gameview;

    public ViewMyWorldGameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvWidgetHeading = root.findViewById(com.galbenia.jazzworld.R.id.tvWidgetHeading);
        errorLayout = new GameSplashScreenBinding(bindingComponent, root.findViewById(com.galbenia.jazzworld.R.id.errorLayout));
        gameStartLayout = new StartNewTicTacViewBinding(bindingComponent, root.findViewById(com.galbenia.jazzworld.R.id.gameStartLayout));
        gameBoardLayout = new TodayGameBoardBinding(bindingComponent, root.findViewById(com.galbenia.jazzworld.R.id.gameBoardLayout));
        tabOne = errorLayout;
        tabTwo = gameStartLayout;
        tabThree = gameBoardLayout;
        startview = errorLayout;
        homeview = gameStartLayout;
        gameview = new ScoreBoardBinding(bindingComponent, gameBoardLayout.getRoot());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ViewMyWorldGameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewMyWorldGameItemBinding bind(@NonNull View view) {
        return new ViewMyWorldGameItemBinding(null, view);
    }
}
