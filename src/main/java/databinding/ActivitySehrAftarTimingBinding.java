package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodels.IslamicViewModel;

/**
 * Binding of layout activity_sehr_aftar_timing (variable "viewModel"): the banner, the fiqh row,
 * the alert switch and the list are filled and wired by the screen.
 */
public class ActivitySehrAftarTimingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final View sehrAftarButton;
    @NonNull
    public final TextView fiqahText;
    @NonNull
    public final SwitchCompat alertSwitch;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private IslamicViewModel mViewModel;

    public ActivitySehrAftarTimingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        bannerImage = root.findViewById(com.galbenia.jazzworld.R.id.banner_image);
        sehrAftarButton = root.findViewById(com.galbenia.jazzworld.R.id.sehr_aftar_button);
        fiqahText = root.findViewById(com.galbenia.jazzworld.R.id.fiqah_text);
        alertSwitch = root.findViewById(com.galbenia.jazzworld.R.id.alert_switch);
        recyclerView = root.findViewById(com.galbenia.jazzworld.R.id.recycler_view);
    }

    public void setViewModel(@Nullable IslamicViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public IslamicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
