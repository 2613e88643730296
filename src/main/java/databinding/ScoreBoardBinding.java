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
 * Binding of layout score_board: the tic-tac-toe board's nine cells, both players' names, scores
 * and trophies, the turn label and the reset button. No variables.
 */
public class ScoreBoardBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.score_board;

    @NonNull public final ImageView btn1;
    @NonNull public final ImageView btn2;
    @NonNull public final ImageView btn3;
    @NonNull public final ImageView btn4;
    @NonNull public final ImageView btn5;
    @NonNull public final ImageView btn6;
    @NonNull public final ImageView btn7;
    @NonNull public final ImageView btn8;
    @NonNull public final ImageView btn9;
    @NonNull public final View btnReset;
    @NonNull public final TextView p1Winning;
    @NonNull public final TextView p2Winning;
    @NonNull public final TextView player1Name;
    @NonNull public final TextView player2Name;
    @NonNull public final ImageView player1Trophy;
    @NonNull public final ImageView player2Trophy;
    @NonNull public final TextView playerTurn;

    public ScoreBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btn1 = root.findViewById(com.galbenia.jazzworld.R.id.btn1);
        btn2 = root.findViewById(com.galbenia.jazzworld.R.id.btn2);
        btn3 = root.findViewById(com.galbenia.jazzworld.R.id.btn3);
        btn4 = root.findViewById(com.galbenia.jazzworld.R.id.btn4);
        btn5 = root.findViewById(com.galbenia.jazzworld.R.id.btn5);
        btn6 = root.findViewById(com.galbenia.jazzworld.R.id.btn6);
        btn7 = root.findViewById(com.galbenia.jazzworld.R.id.btn7);
        btn8 = root.findViewById(com.galbenia.jazzworld.R.id.btn8);
        btn9 = root.findViewById(com.galbenia.jazzworld.R.id.btn9);
        btnReset = root.findViewById(com.galbenia.jazzworld.R.id.btnReset);
        p1Winning = root.findViewById(com.galbenia.jazzworld.R.id.p1Winning);
        p2Winning = root.findViewById(com.galbenia.jazzworld.R.id.p2Winning);
        player1Name = root.findViewById(com.galbenia.jazzworld.R.id.player1Name);
        player2Name = root.findViewById(com.galbenia.jazzworld.R.id.player2Name);
        player1Trophy = root.findViewById(com.galbenia.jazzworld.R.id.player1Trophy);
        player2Trophy = root.findViewById(com.galbenia.jazzworld.R.id.player2Trophy);
        playerTurn = root.findViewById(com.galbenia.jazzworld.R.id.playerTurn);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ScoreBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScoreBoardBinding bind(@NonNull View view) {
        return new ScoreBoardBinding(null, view);
    }
}
