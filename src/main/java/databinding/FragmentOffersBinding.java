package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.offers.OffersFragment;
import com.galbenia.jazzworld.usecase.offers.OffersViewModel;

/**
 * Binding of layout fragment_offers (variables "viewModel", "fragment"): the international roaming
 * row (its switch and know-more link), and the no-packages view, shown while the view model's error
 * value is View.INVISIBLE (a tab without offers).
 */
public class FragmentOffersBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.fragment_offers;

    @NonNull
    public final View irFlow;
    @NonNull
    public final SwitchCompat switchSub;
    @NonNull
    public final View knowMoreBtn;
    @NonNull
    public final View emptyPackagesView;

    @Nullable
    private OffersViewModel mViewModel;
    @Nullable
    private OffersFragment mFragment;

    public FragmentOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        irFlow = root.findViewById(com.galbenia.jazzworld.R.id.ir_flow);
        switchSub = root.findViewById(com.galbenia.jazzworld.R.id.switch_sub);
        knowMoreBtn = root.findViewById(com.galbenia.jazzworld.R.id.know_more_btn);
        emptyPackagesView = root.findViewById(com.galbenia.jazzworld.R.id.empty_packages_view);
    }

    public void setViewModel(@Nullable OffersViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.getError_value().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    if (mViewModel == viewModel) requestRebind();
                }
            });
        }
        requestRebind();
    }

    @Nullable
    public OffersViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable OffersFragment fragment) {
        mFragment = fragment;
        requestRebind();
    }

    @Nullable
    public OffersFragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof OffersViewModel) {
            setViewModel((OffersViewModel) variable);
            return true;
        }
        if (variable instanceof OffersFragment) {
            setFragment((OffersFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final OffersViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Integer errorValue = viewModel.getError_value().get();
            emptyPackagesView.setVisibility(errorValue != null && errorValue == View.INVISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentOffersBinding bind(@NonNull View view) {
        return new FragmentOffersBinding(null, view);
    }
}
