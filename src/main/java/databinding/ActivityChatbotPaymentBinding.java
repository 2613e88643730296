package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import paymentviewmodel.ChatbotPaymentViewModel;

/**
 * Binding of layout activity_chatbot_payment (variables "vmodel", "handlers"): the progress bar
 * shows while the view model's page is loading; the toolbar's back button calls the screen.
 */
public class ActivityChatbotPaymentBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_chatbot_payment;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View progressBar;

    @Nullable
    private ChatbotPaymentViewModel mVmodel;
    @Nullable
    private ActivityContract mHandlers;

    public ActivityChatbotPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setVmodel(@Nullable ChatbotPaymentViewModel vmodel) {
        mVmodel = vmodel;
        requestRebind();
    }

    @Nullable
    public ChatbotPaymentViewModel getVmodel() {
        return mVmodel;
    }

    public void setHandlers(@Nullable ActivityContract handlers) {
        mHandlers = handlers;
        requestRebind();
    }

    @Nullable
    public ActivityContract getHandlers() {
        return mHandlers;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ChatbotPaymentViewModel) {
            setVmodel((ChatbotPaymentViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setHandlers((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ChatbotPaymentViewModel vmodel = mVmodel;
        if (vmodel != null) {
            Boolean loading = vmodel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract handlers = mHandlers;
        if (handlers != null) {
            imageWrapper.setOnClickListener(handlers::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityChatbotPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityChatbotPaymentBinding bind(@NonNull View view) {
        return new ActivityChatbotPaymentBinding(null, view);
    }
}
