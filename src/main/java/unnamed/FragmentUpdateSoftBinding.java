/*
 * Binds the soft-update screen's title, message and both button texts to translations from the
 * view model. Setting the view model marks bit 0x1 dirty and requests a rebind; executeBindings
 * clears the flags and writes the four texts. The update button uses the same translation key as
 * the force-update screen, while the later button has its own.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.update.UpdateFeatureKeys;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtLabel;

/**
 * Binding for fragment_update_soft: the texts come from the view model's translations.
 */
public class FragmentUpdateSoftBinding extends ViewDataBinding {

    public final SbtLabel lblTitle;

    public final SbtLabel lblMessage;

    public final SbtButton btnUpdate;

    public final SbtButton btnLater;

    @Nullable
    public UpdateViewModel mViewModel;

    /**
     * Starts at -1, every bit set, so a fresh binding counts as pending until its first
     * executeBindings; only bit 0x1, the view model, is ever set later.
     */
    public long mDirtyFlags = -1;

    public FragmentUpdateSoftBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.lblTitle = root.findViewById(R.id.lbl_title);
        this.lblMessage = root.findViewById(R.id.lbl_message);
        this.btnUpdate = root.findViewById(R.id.btn_update);
        this.btnLater = root.findViewById(R.id.btn_later);
    }

    @Nullable
    public UpdateViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable UpdateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit already set while adding the view model's.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Asks for executeBindings to run; the texts change only then, not during this call.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((UpdateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing first means a view model set while the texts are written marks the binding
            // dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        UpdateViewModel viewModel = mViewModel;
        // A null view model leaves all four views unchanged rather than blanking them.
        if (viewModel != null) {
            lblTitle.setText(viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.SOFT_UPDATE_TITLE));
            lblMessage.setText(viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.SOFT_UPDATE_MESSAGE));
            btnUpdate.setText(viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.UPDATE_BUTTON));
            btnLater.setText(viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.LATER_BUTTON));
        }
    }
}
