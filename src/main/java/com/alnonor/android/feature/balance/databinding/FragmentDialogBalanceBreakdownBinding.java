/*
 * Keeps the breakdown dialog's views in step with a BalanceBreakdownViewModel. Setting the view
 * model or invalidating sets dirty bits and requests a rebind. executeBindings then takes and
 * clears the bits. Only when bit 0x1 is set does it reread the translated labels and re-register
 * the view model's 19 observables, but on every pass it copies each observable's current value
 * into the views. A change in a registered observable reaches onFieldChange, which sets a higher
 * bit so that another pass follows.
 */
package com.alnonor.android.feature.balance.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.balance.BalanceBreakdownFeatureKeys.TranslationKeys;
import com.alnonor.android.feature.balance.R;
import com.alnonor.android.feature.balance.entity.BalanceButtonStyle;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.composite.SbtHorizontalListItem;

import unnamed.BR;
import unnamed.BalanceBreakdownViewModel;
import unnamed.VisibilityBindingAdapter;

/**
 * Binding for fragment_dialog_balance_breakdown: each line shows its title and balance from the
 * view model, and shows only while the view model's flag for it is set; the buttons take the
 * configured style.
 */
public class FragmentDialogBalanceBreakdownBinding extends ViewDataBinding {

    /**
     * Each view is looked up once by id in the root; a layout lacking one of these ids leaves its
     * field null.
     */
    public final SbtHorizontalListItem balanceTotal;
    public final View balanceBottom;
    public final SbtHorizontalListItem balanceSportsReal;
    public final SbtHorizontalListItem balanceSportsBonus;
    public final View balanceCasino;
    public final SbtHorizontalListItem balanceCasinoReal;
    public final SbtHorizontalListItem balanceCasinoBonus;
    public final SbtHorizontalListItem balanceFreeBets;
    public final SbtHorizontalListItem balanceFreeSpins;
    public final SbtButton balanceDeposit;
    public final SbtButton balanceTransfer;

    @Nullable
    public BalanceBreakdownViewModel mViewModel;

    /**
     * Starts with every bit set, so the first pass also runs the bit 0x1 block that reads labels
     * and registers the observables.
     */
    public long mDirtyFlags = -1;

    public FragmentDialogBalanceBreakdownBinding(@Nullable Object bindingComponent, View root) {
        // 19 is the number of observables the binding tracks; it must match the registration
        // indexes 0 to 18 used in executeBindings.
        super(bindingComponent, root, 19);
        this.balanceTotal = root.findViewById(R.id.balance_total);
        this.balanceBottom = root.findViewById(R.id.balance_bottom);
        this.balanceSportsReal = root.findViewById(R.id.balance_sports_real);
        this.balanceSportsBonus = root.findViewById(R.id.balance_sports_bonus);
        this.balanceCasino = root.findViewById(R.id.balance_casino);
        this.balanceCasinoReal = root.findViewById(R.id.balance_casino_real);
        this.balanceCasinoBonus = root.findViewById(R.id.balance_casino_bonus);
        this.balanceFreeBets = root.findViewById(R.id.balance_free_bets);
        this.balanceFreeSpins = root.findViewById(R.id.balance_free_spins);
        this.balanceDeposit = root.findViewById(R.id.balance_deposit);
        this.balanceTransfer = root.findViewById(R.id.balance_transfer);
        // A rebind asked for before the dialog is attached finds this binding by the root's tag.
        setRootTag(root);
    }

    @Nullable
    public BalanceBreakdownViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable BalanceBreakdownViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 stands for a new view model: the next pass re-registers all observables of
            // the new one and rereads its translations.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted. Any other id returns false, and a value of
        // another type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BalanceBreakdownViewModel) variable);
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
            mDirtyFlags = -1;
        }
        requestRebind();
    }

    /**
     * Any change of the view model's observables binds every line anew.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change in isShowTransferButton, registered at index 5, sets 0x2 << 5 = 0x40;
        // index 18 sets 0x80000. Any such bit runs the next pass, which rereads every line, but
        // these bits alone do not run the bit 0x1 block.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L << localFieldId;
            }
            return true;
        }
        // A notification for a single property rather than BR._all is ignored and sets no bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BalanceBreakdownViewModel viewModel = mViewModel;
        // With no view model, the pass ends with the flags already cleared, so the views keep what
        // they showed until a view model is set.
        if (viewModel == null) {
            return;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            balanceTotal.setTitle(viewModel.getTranslation(TranslationKeys.BALANCE_BREAKDOWN_TOTAL_TITLE));
            balanceFreeBets.setTitle(viewModel.getTranslation(TranslationKeys.BALANCE_BREAKDOWN_FREE_BETS_TITLE));
            balanceFreeSpins.setTitle(viewModel.getTranslation(TranslationKeys.BALANCE_BREAKDOWN_FREE_SPINS_TITLE));
            balanceDeposit.setText(viewModel.getTranslation(TranslationKeys.BALANCE_BREAKDOWN_DEPOSIT_BUTTON));
            balanceTransfer.setText(viewModel.getTranslation(TranslationKeys.BALANCE_BREAKDOWN_TRANSFER_BUTTON));
            // Index i here is the localFieldId that onFieldChange receives for that observable;
            // the order must stay in line with the 19 given to the constructor.
            updateRegistration(0, viewModel.isShowCasinoBalance());
            updateRegistration(1, viewModel.isShowBottomBalance());
            updateRegistration(2, viewModel.isShowFreeSpins());
            updateRegistration(3, viewModel.isShowFreeBets());
            updateRegistration(4, viewModel.isShowDepositButton());
            updateRegistration(5, viewModel.isShowTransferButton());
            updateRegistration(6, viewModel.getButtonDepositStyle());
            updateRegistration(7, viewModel.getButtonTransferStyle());
            updateRegistration(8, viewModel.getBalanceSportsRealTitle());
            updateRegistration(9, viewModel.getBalanceSportsBonusTitle());
            updateRegistration(10, viewModel.getBalanceCasinoRealTitle());
            updateRegistration(11, viewModel.getBalanceCasinoBonusTitle());
            updateRegistration(12, viewModel.getTotalBalance());
            updateRegistration(13, viewModel.getFreeBetsCount());
            updateRegistration(14, viewModel.getFreeSpinsCount());
            updateRegistration(15, viewModel.getSportsRealBalance());
            updateRegistration(16, viewModel.getSportsBonusBalance());
            updateRegistration(17, viewModel.getCasinoRealBalance());
            updateRegistration(18, viewModel.getCasinoBonusBalance());
        }
        // Runs on every pass, whichever bit was set, so each visibility, style, title and value is
        // read again from the observables.
        VisibilityBindingAdapter.setVisible(balanceCasino, viewModel.isShowCasinoBalance().get());
        VisibilityBindingAdapter.setVisible(balanceBottom, viewModel.isShowBottomBalance().get());
        VisibilityBindingAdapter.setVisible(balanceFreeSpins, viewModel.isShowFreeSpins().get());
        VisibilityBindingAdapter.setVisible(balanceFreeBets, viewModel.isShowFreeBets().get());
        VisibilityBindingAdapter.setVisible(balanceDeposit, viewModel.isShowDepositButton().get());
        VisibilityBindingAdapter.setVisible(balanceTransfer, viewModel.isShowTransferButton().get());
        setButtonStyle(balanceDeposit, viewModel.getButtonDepositStyle().get());
        setButtonStyle(balanceTransfer, viewModel.getButtonTransferStyle().get());
        balanceSportsReal.setTitle(viewModel.getBalanceSportsRealTitle().get());
        balanceSportsBonus.setTitle(viewModel.getBalanceSportsBonusTitle().get());
        balanceCasinoReal.setTitle(viewModel.getBalanceCasinoRealTitle().get());
        balanceCasinoBonus.setTitle(viewModel.getBalanceCasinoBonusTitle().get());
        balanceTotal.setValue(viewModel.getTotalBalance().get());
        // The counts are shown as their decimal text, so a count of 3 shows as "3".
        balanceFreeBets.setValue(String.valueOf(viewModel.getFreeBetsCount().get()));
        balanceFreeSpins.setValue(String.valueOf(viewModel.getFreeSpinsCount().get()));
        balanceSportsReal.setValue(viewModel.getSportsRealBalance().get());
        balanceSportsBonus.setValue(viewModel.getSportsBonusBalance().get());
        balanceCasinoReal.setValue(viewModel.getCasinoRealBalance().get());
        balanceCasinoBonus.setValue(viewModel.getCasinoBonusBalance().get());
    }

    /** A bounded button has a border; a text button none. */
    private static void setButtonStyle(SbtButton button, @Nullable BalanceButtonStyle style) {
        // A style that is null or TEXT removes the background; only BOUNDED sets the bordered
        // drawable.
        if (style == BalanceButtonStyle.BOUNDED) {
            button.setBackgroundResource(R.drawable.background_balance_button_bounded);
        } else {
            button.setBackground(null);
        }
    }
}
