/*
 * Binds fragment_sportsbook to a SportsbookViewModel. Setting the view model, or a change in its
 * connectionErrorUI, marks dirty bits. executeBindings then reads and clears those bits, showing
 * either the error label or the event list, never both. The error text is set only when the view
 * model itself changed.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.android.feature.sportsbook.SportsbookFeatureKeys;
import com.alnonor.android.feature.sportsbook.SportsbookViewModel;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.composite.sportfilter.SbtSportFilterLayout;

/**
 * Binding for fragment_sportsbook: the sports filter and the event list, or the connection error
 * in place of the list while the view model's connectionErrorUI is set.
 */
public class SportsbookBindingImpl extends ViewDataBinding {

    public final SbtSportFilterLayout sportFilter;

    public final SbtLabel connectionError;

    public final RecyclerView eventList;

    @Nullable
    public SportsbookViewModel mViewModel;

    /** 0x1: the view model; 0x2: its connectionErrorUI. */
    public long mDirtyFlags = -1;

    public SportsbookBindingImpl(@Nullable Object bindingComponent, View root) {
        // The 1 is the count of watched observables: only connectionErrorUI, which has local field
        // id 0.
        super(bindingComponent, root, 1);
        this.sportFilter = root.findViewById(R.id.sport_filter);
        this.connectionError = root.findViewById(R.id.connection_error);
        this.eventList = root.findViewById(R.id.event_list);
    }

    public void setViewModel(@Nullable SportsbookViewModel viewModel) {
        this.mViewModel = viewModel;
        // The dirty bits are read and written only under this binding's lock, the same lock
        // executeBindings takes.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SportsbookViewModel) variable);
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
            // 0x3 sets both bits, so the next pass also sets the error text again.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, connectionErrorUI, is registered; returning true asks the library to
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing before binding means a change during this pass marks a fresh rebind instead
            // of being lost.
            mDirtyFlags = 0;
        }
        SportsbookViewModel viewModel = mViewModel;
        ObservableBoolean connectionErrorUI = viewModel != null ? viewModel.getConnectionErrorUI() : null;
        // Registers again on each pass, so a new view model's field replaces the old one; null
        // unregisters.
        updateRegistration(0, connectionErrorUI);
        // With no view model the flag counts as false, and the list shows.
        boolean showError = connectionErrorUI != null && connectionErrorUI.get();
        connectionError.setVisibility(showError ? View.VISIBLE : View.GONE);
        eventList.setVisibility(showError ? View.GONE : View.VISIBLE);
        // Example: if only connectionErrorUI changed, the flags are 0x2, so visibility updates but
        // the text is not set again.
        if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
            connectionError.setText(viewModel.getTranslation(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_CONNECTION_ERROR));
        }
    }
}
