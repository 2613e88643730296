/*
 * Binds the game_play_view layout: inflate builds it, and bind looks up twenty-seven required
 * child views by ID under a ConstraintLayout root and hands them to the private constructor, which
 * keeps them as public final fields. A missing child stops binding with a NullPointerException
 * naming that child's resource name, so a caller gets either a complete binding or an exception.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbenia.jazzworld.AppResources;

public final class GamePlayViewBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; bind fills it by casting the passed view to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Bound from ID Player1, with a capital P, as player2 is from Player2.
     */
    public final TextView player1;
    public final TextView player2;
    /**
     * btn1 to btn9 are nine ImageViews from the IDs btn1 to btn9, each required.
     */
    public final ImageView btn1;
    public final ImageView btn2;
    public final ImageView btn3;
    public final ImageView btn4;
    public final ImageView btn5;
    public final ImageView btn6;
    public final ImageView btn7;
    public final ImageView btn8;
    public final ImageView btn9;
    /**
     * The only ImageButton here; its ID is btnback.
     */
    public final ImageButton btnback;
    /**
     * A LinearLayout from button_wrappers_games, while buttonWrappersPlayer below is a
     * ConstraintLayout from button_wrappers_player, so the two wrappers differ in type.
     */
    public final LinearLayout buttonWrappersGames;
    public final ConstraintLayout buttonWrappersPlayer;
    public final TextView clearScore;
    public final CardView gameCellWrapper;
    public final TextView p1Winning;
    public final TextView p2Winning;
    /**
     * Bound from player1_trophy and player2_trophy.
     */
    public final ImageView player1Trophy;
    public final ImageView player2Trophy;
    /**
     * quitGame and restartGame come from quit_game and restart_game.
     */
    public final TextView quitGame;
    public final TextView restartGame;
    public final LinearLayout scoreBoard;
    public final TextView singlePlayer;
    /**
     * Field and ID are both named textView, unlike the snake_case IDs behind most other fields.
     */
    public final TextView textView;
    /**
     * tvTurn is from tv_turn; singlePlayer and twoPlayer come from single_player and two_player.
     */
    public final TextView tvTurn;
    public final TextView twoPlayer;

    /**
     * Parameters come in the same order as the lookups in bind and the field list. Many share a
     * type, so swapping two TextView or ImageView arguments still compiles but binds the wrong
     * views; keep bind's call and this list in step.
     */
    private GamePlayViewBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageButton imageButton, LinearLayout linearLayout, ConstraintLayout constraintLayout2, TextView textView3, CardView cardView, TextView textView4, TextView textView5, ImageView imageView10, ImageView imageView11, TextView textView6, TextView textView7, LinearLayout linearLayout2, TextView textView8, TextView textView9, TextView textView10, TextView textView11) {
        this.rootView = constraintLayout;
        this.player1 = textView;
        this.player2 = textView2;
        this.btn1 = imageView;
        this.btn2 = imageView2;
        this.btn3 = imageView3;
        this.btn4 = imageView4;
        this.btn5 = imageView5;
        this.btn6 = imageView6;
        this.btn7 = imageView7;
        this.btn8 = imageView8;
        this.btn9 = imageView9;
        this.btnback = imageButton;
        this.buttonWrappersGames = linearLayout;
        this.buttonWrappersPlayer = constraintLayout2;
        this.clearScore = textView3;
        this.gameCellWrapper = cardView;
        this.p1Winning = textView4;
        this.p2Winning = textView5;
        this.player1Trophy = imageView10;
        this.player2Trophy = imageView11;
        this.quitGame = textView6;
        this.restartGame = textView7;
        this.scoreBoard = linearLayout2;
        this.singlePlayer = textView8;
        this.textView = textView9;
        this.tvTurn = textView10;
        this.twoPlayer = textView11;
    }

    /**
     * Returns the same ConstraintLayout that bind received as its view.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static GamePlayViewBinding bind(View view) {
        // Declared without values; Java accepts their use in the constructor call because the true
        // branch of the condition is reached only after every one has been assigned.
        TextView textView2;
        ImageView imageView;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        ImageView imageView5;
        ImageView imageView6;
        ImageView imageView7;
        ImageView imageView8;
        ImageView imageView9;
        ImageButton imageButton;
        LinearLayout linearLayout;
        ConstraintLayout constraintLayout;
        TextView textView3;
        CardView cardView;
        TextView textView4;
        TextView textView5;
        ImageView imageView10;
        ImageView imageView11;
        TextView textView6;
        TextView textView7;
        LinearLayout linearLayout2;
        TextView textView8;
        TextView textView9;
        TextView textView10;
        TextView textView11;
        // i starts at Player1 and is reset inside each condition just before that condition's
        // lookup.
        int i = AppResources.id.Player1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        // The && chain stops at the first null, leaving i on the ID that failed. If btn4 is
        // missing, for example, i equals AppResources.id.btn4 and the later lookups never run.
        // Each cast also throws ClassCastException when a view with the right ID has another type.
        if (textView != null
                && (textView2 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.Player2))) != null
                && (imageView = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn1))) != null
                && (imageView2 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn2))) != null
                && (imageView3 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn3))) != null
                && (imageView4 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn4))) != null
                && (imageView5 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn5))) != null
                && (imageView6 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn6))) != null
                && (imageView7 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn7))) != null
                && (imageView8 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn8))) != null
                && (imageView9 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.btn9))) != null
                && (imageButton = (ImageButton) ViewBindings.findChildViewById(view, (i = AppResources.id.btnback))) != null
                && (linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, (i = AppResources.id.button_wrappers_games))) != null
                && (constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, (i = AppResources.id.button_wrappers_player))) != null
                && (textView3 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.clear_score))) != null
                && (cardView = (CardView) ViewBindings.findChildViewById(view, (i = AppResources.id.gameCellWrapper))) != null
                && (textView4 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.p1_winning))) != null
                && (textView5 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.p2_winning))) != null
                && (imageView10 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.player1_trophy))) != null
                && (imageView11 = (ImageView) ViewBindings.findChildViewById(view, (i = AppResources.id.player2_trophy))) != null
                && (textView6 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.quit_game))) != null
                && (textView7 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.restart_game))) != null
                && (linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, (i = AppResources.id.scoreBoard))) != null
                && (textView8 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.single_player))) != null
                && (textView9 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.textView))) != null
                && (textView10 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.tv_turn))) != null
                && (textView11 = (TextView) ViewBindings.findChildViewById(view, (i = AppResources.id.two_player))) != null) {
            // The root is cast to ConstraintLayout only after every child has been found.
            return new GamePlayViewBinding((ConstraintLayout) view, textView, textView2, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageButton, linearLayout, constraintLayout, textView3, cardView, textView4, textView5, imageView10, imageView11, textView6, textView7, linearLayout2, textView8, textView9, textView10, textView11);
        }
        // getResourceName turns the failed ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static GamePlayViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with viewGroup only for layout params, not attached. It is added by hand only
        // when attachToParent is true, and viewGroup must then be non-null.
        View root = layoutInflater.inflate(AppResources.layout.game_play_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs whether or not the view was attached, so a layout missing any required child
        // fails inside inflate.
        return bind(root);
    }
}
