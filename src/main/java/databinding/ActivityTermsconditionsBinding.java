package databinding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galbenia.jazzworld.usecase.login.termsconditions.TermsConditionsActivity;

import viewmodel.TermConditionViewModel;

/**
 * Binding of layout activity_termsconditions (variables "termConditionViewModel", "activity"): the
 * text shows the view model's terms content, the back image calls the activity's back handler.
 */
public class ActivityTermsconditionsBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_termsconditions;

    @NonNull
    public final TextView descrption;
    @NonNull
    public final View backImg;

    @Nullable
    private TermConditionViewModel mTermConditionViewModel;
    @Nullable
    private TermsConditionsActivity mActivity;
    @Nullable
    private TermConditionViewModel mObserved;

    public ActivityTermsconditionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        descrption = root.findViewById(com.galbenia.jazzworld.R.id.descrption);
        backImg = root.findViewById(com.galbenia.jazzworld.R.id.back_img);
    }

    public void setTermConditionViewModel(@Nullable TermConditionViewModel viewModel) {
        mTermConditionViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public TermConditionViewModel getTermConditionViewModel() {
        return mTermConditionViewModel;
    }

    public void setActivity(@Nullable TermsConditionsActivity activity) {
        mActivity = activity;
        requestRebind();
    }

    @Nullable
    public TermsConditionsActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof TermConditionViewModel) {
            setTermConditionViewModel((TermConditionViewModel) variable);
            return true;
        }
        if (variable instanceof TermsConditionsActivity) {
            setActivity((TermsConditionsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final TermsConditionsActivity activity = mActivity;
        if (activity != null) {
            backImg.setOnClickListener(activity::onBackButtonClick);
        }
        final TermConditionViewModel viewModel = mTermConditionViewModel;
        final LifecycleOwner owner = getLifecycleOwner();
        if (viewModel != null && owner != null && mObserved != viewModel) {
            mObserved = viewModel;
            viewModel.getTermsContent().observe(owner, content ->
                    descrption.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)));
        }
    }

    @NonNull
    public static ActivityTermsconditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityTermsconditionsBinding bind(@NonNull View view) {
        return new ActivityTermsconditionsBinding(null, view);
    }
}
