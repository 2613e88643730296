package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout dialog_my_world_today_story: My World's audio story dialog, with the story's image, title
 * and description, the seek bar, the replay/play/next/skip and close buttons and the list of
 * stories. No variables.
 */
public class DialogMyWorldTodayStoryBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.dialog_my_world_today_story;

    @NonNull public final ImageView btnClose;
    @NonNull public final ImageView btnNext;
    @NonNull public final ImageView btnPlay;
    @NonNull public final ImageView btnReplay;
    @NonNull public final ImageView btnSkip;
    @NonNull public final ImageView ivDialogTodayAudioBg;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SeekBar seekBar;
    @NonNull public final TextView tvDescription;
    @NonNull public final TextView tvTitle;

    public DialogMyWorldTodayStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnClose = root.findViewById(com.galbenia.jazzworld.R.id.btn_close);
        btnNext = root.findViewById(com.galbenia.jazzworld.R.id.btn_next);
        btnPlay = root.findViewById(com.galbenia.jazzworld.R.id.btn_play);
        btnReplay = root.findViewById(com.galbenia.jazzworld.R.id.btn_replay);
        btnSkip = root.findViewById(com.galbenia.jazzworld.R.id.btn_skip);
        ivDialogTodayAudioBg = root.findViewById(com.galbenia.jazzworld.R.id.iv_dialog_today_audio_bg);
        recyclerView = root.findViewById(com.galbenia.jazzworld.R.id.recycler_view);
        seekBar = root.findViewById(com.galbenia.jazzworld.R.id.seek_bar);
        tvDescription = root.findViewById(com.galbenia.jazzworld.R.id.tv_description);
        tvTitle = root.findViewById(com.galbenia.jazzworld.R.id.tv_title);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static DialogMyWorldTodayStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogMyWorldTodayStoryBinding bind(@NonNull View view) {
        return new DialogMyWorldTodayStoryBinding(null, view);
    }
}
