/*
 * Holds the two image views of the splash layout, looked up once in the constructor. There are no
 * variables to bind, so every binding hook reports nothing pending and does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_splash: the logo and the image, whose margins the fragment sets.
 */
public class FragmentSplashBinding extends ViewDataBinding {

    public final ImageView splashLogo;

    public final ImageView splashImage;

    public FragmentSplashBinding(@Nullable Object bindingComponent, View root) {
        // The trailing 0 tells ViewDataBinding that this layout has no observable fields to track.
        super(bindingComponent, root, 0);
        this.splashLogo = root.findViewById(R.id.splash_logo);
        this.splashImage = root.findViewById(R.id.splash_image);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so this binding rejects any variable set on it.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
