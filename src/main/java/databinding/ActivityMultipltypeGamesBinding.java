package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.gameswebview.multipleGames.RepeatingPaymentAdapter;

import contract.ActivityContract;

/**
 * Binding of layout activity_multipltype_games (variables "viewModel" and "activityContract"): the
 * progress bar shows while the view model loads; the toolbar's back button calls the contract.
 */
public class ActivityMultipltypeGamesBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_multipltype_games;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View inclProgressbar;

    @Nullable
    private RepeatingPaymentAdapter mViewModel;
    @Nullable
    private ActivityContract mActivityContract;

    public ActivityMultipltypeGamesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        inclProgressbar = root.findViewById(com.galbenia.jazzworld.R.id.incl_Progressbar);
    }

    public void setViewModel(@Nullable RepeatingPaymentAdapter viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public RepeatingPaymentAdapter getViewModel() {
        return mViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RepeatingPaymentAdapter) {
            setViewModel((RepeatingPaymentAdapter) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final RepeatingPaymentAdapter viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            inclProgressbar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityMultipltypeGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMultipltypeGamesBinding bind(@NonNull View view) {
        return new ActivityMultipltypeGamesBinding(null, view);
    }
}
