package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;

/**
 * Binding of layout activity_qibla_direction_new (variable "contract"): the compass dial and Qibla
 * indicator, the bearing and location texts and the error panels are filled by the screen.
 */
public class ActivityQiblaDirectionNewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final TextView angle;
    @NonNull
    public final TextView yourLocation;
    @NonNull
    public final View compassViewHolder;
    @NonNull
    public final ImageView dial;
    @NonNull
    public final ImageView qiblaIndicator;
    @NonNull
    public final TextView deviceNotCompatibleText;
    @NonNull
    public final View gpsErrorViewsHolder;
    @NonNull
    public final TextView gpsErrorText;
    @NonNull
    public final TextView gpsTurnOnButton;
    @NonNull
    public final ImageView footerImage;

    @Nullable
    private ActivityContract mContract;

    public ActivityQiblaDirectionNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backgroundImageView = root.findViewById(com.galbenia.jazzworld.R.id.background_image_view);
        angle = root.findViewById(com.galbenia.jazzworld.R.id.angle);
        yourLocation = root.findViewById(com.galbenia.jazzworld.R.id.your_location);
        compassViewHolder = root.findViewById(com.galbenia.jazzworld.R.id.compass_view_holder);
        dial = root.findViewById(com.galbenia.jazzworld.R.id.dial);
        qiblaIndicator = root.findViewById(com.galbenia.jazzworld.R.id.qibla_indicator);
        deviceNotCompatibleText = root.findViewById(com.galbenia.jazzworld.R.id.device_not_compatible_text);
        gpsErrorViewsHolder = root.findViewById(com.galbenia.jazzworld.R.id.gps_error_views_holder);
        gpsErrorText = root.findViewById(com.galbenia.jazzworld.R.id.gps_error_text);
        gpsTurnOnButton = root.findViewById(com.galbenia.jazzworld.R.id.gps_turn_on_button);
        footerImage = root.findViewById(com.galbenia.jazzworld.R.id.footer_image);
    }

    public void setContract(@Nullable ActivityContract contract) {
        mContract = contract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
