package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_credit_card_web_view (variables "viewModel", "clickCallbacks"): the
 * toolbar's back button calls the screen's back handler; the payment page loads in webView.
 */
public class ActivityCreditCardWebViewBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_credit_card_web_view;

    @NonNull
    public final View backButton;
    @NonNull
    public final WebView webView;

    @Nullable
    private CreditCardWebViewModel mViewModel;
    @Nullable
    private ActivityContract mClickCallbacks;

    public ActivityCreditCardWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(com.galbenia.jazzworld.R.id.back_button);
        webView = root.findViewById(com.galbenia.jazzworld.R.id.webView);
    }

    public void setViewModel(@Nullable CreditCardWebViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public CreditCardWebViewModel getViewModel() {
        return mViewModel;
    }

    public void setClickCallbacks(@Nullable ActivityContract clickCallbacks) {
        mClickCallbacks = clickCallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityContract getClickCallbacks() {
        return mClickCallbacks;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof CreditCardWebViewModel) {
            setViewModel((CreditCardWebViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setClickCallbacks((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract callbacks = mClickCallbacks;
        if (callbacks != null) {
            backButton.setOnClickListener(callbacks::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityCreditCardWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCreditCardWebViewBinding bind(@NonNull View view) {
        return new ActivityCreditCardWebViewBinding(null, view);
    }
}
