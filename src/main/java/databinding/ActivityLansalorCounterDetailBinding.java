package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hookedonplay.decoviewlib.DecoView;

import callbacks.ActivityClickCallbacks;

/**
 * Binding of layout activity_lansalor_counter_detail (variable "activityClickCallbacks"): the
 * toolbar's back button goes to the callbacks; the counter's ring, texts and reset button are
 * driven by the screen.
 */
public class ActivityLansalorCounterDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final DecoView decoView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView outOfText;
    @NonNull
    public final TextView roundText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View resetButton;
    @NonNull
    public final View imageWrapper;

    @Nullable
    private ActivityClickCallbacks mActivityClickCallbacks;

    public ActivityLansalorCounterDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backgroundImage = root.findViewById(com.galbenia.jazzworld.R.id.background_image);
        decoView = root.findViewById(com.galbenia.jazzworld.R.id.deco_view);
        countText = root.findViewById(com.galbenia.jazzworld.R.id.count_text);
        outOfText = root.findViewById(com.galbenia.jazzworld.R.id.out_of_text);
        roundText = root.findViewById(com.galbenia.jazzworld.R.id.round_text);
        titleText = root.findViewById(com.galbenia.jazzworld.R.id.title_text);
        resetButton = root.findViewById(com.galbenia.jazzworld.R.id.reset_button);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setActivityClickCallbacks(@Nullable ActivityClickCallbacks callbacks) {
        mActivityClickCallbacks = callbacks;
        requestRebind();
    }

    @Nullable
    public ActivityClickCallbacks getActivityClickCallbacks() {
        return mActivityClickCallbacks;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ActivityClickCallbacks) {
            setActivityClickCallbacks((ActivityClickCallbacks) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityClickCallbacks callbacks = mActivityClickCallbacks;
        if (callbacks == null) return;
        imageWrapper.setOnClickListener(callbacks::onBackButtonClick);
    }

}
