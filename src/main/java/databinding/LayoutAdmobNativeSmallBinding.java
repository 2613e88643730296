package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding of layout layout_admob_native_small (no variables): the small native ad's view, its icon,
 * headline and call-to-action button.
 */
public class LayoutAdmobNativeSmallBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.layout_admob_native_small;

    @NonNull
    public final Button adCallToAction;
    @NonNull
    public final TextView adHeadline;
    @NonNull
    public final ImageView adIcon;
    @NonNull
    public final NativeAdView nativeAdView;

    public LayoutAdmobNativeSmallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        adCallToAction = root.findViewById(com.galbenia.jazzworld.R.id.ad_call_to_action);
        adHeadline = root.findViewById(com.galbenia.jazzworld.R.id.ad_headline);
        adIcon = root.findViewById(com.galbenia.jazzworld.R.id.ad_icon);
        nativeAdView = (NativeAdView) root;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static LayoutAdmobNativeSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutAdmobNativeSmallBinding bind(@NonNull View view) {
        return new LayoutAdmobNativeSmallBinding(null, view);
    }
}
