/*
 * Finds the dialog's views once, tracks three observable fields of the view model, and rewrites
 * the labels, error views, stepper and main button in executeBindings. A change in any tracked
 * field sets its dirty bit through onFieldChange, and setViewModel sets bit 0x1 and asks for a
 * rebind. executeBindings then re-registers the current model's fields and applies every view at
 * once, not only the dirty parts.
 */
package com.alnonor.android.feature.quickbet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.quickbet.QuickBetDialogViewModel;
import com.alnonor.android.feature.quickbet.QuickBetFeatureKeys.TranslationKeys;
import com.alnonor.android.feature.quickbet.entity.QuickBetState;
import com.alnonor.android.feature.quickbet.view.components.QuickBetErrorDialog;
import com.alnonor.android.feature.quickbet.view.components.QuickBetNegativeErrorDialog;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.base.SbtStepper;

import unnamed.BR;
import unnamed.R;

/**
 * Binding for fragment_quick_bet_dialog: the stake and return labels follow the view model's
 * texts, the main button and the error views its state.
 */
public class FragmentQuickBetDialogBinding extends ViewDataBinding {

    public final SbtLabel labelEventName;
    public final SbtLabel labelMarketName;
    public final SbtStepper stepper;
    public final LinearLayout layoutQuickStakes;
    public final SbtLabel labelStake;
    public final SbtLabel labelReturn;
    public final QuickBetErrorDialog loginError;
    public final QuickBetNegativeErrorDialog negativeError;
    public final SbtButton btnMain;

    @Nullable
    public QuickBetDialogViewModel mViewModel;

    /** 0x1: the view model; 0x2, 0x4, 0x8: its stakeText, returnText and state. */
    public long mDirtyFlags = -1;

    public FragmentQuickBetDialogBinding(@Nullable Object bindingComponent, View root) {
        // 3 is the number of tracked observable fields: stakeText, returnText and state, at local
        // ids 0 to 2.
        super(bindingComponent, root, 3);
        this.labelEventName = root.findViewById(R.id.label_event_name);
        this.labelMarketName = root.findViewById(R.id.label_market_name);
        this.stepper = root.findViewById(R.id.stepper);
        this.layoutQuickStakes = root.findViewById(R.id.layout_quick_stakes);
        this.labelStake = root.findViewById(R.id.label_stake);
        this.labelReturn = root.findViewById(R.id.label_return);
        this.loginError = root.findViewById(R.id.login_error);
        this.negativeError = root.findViewById(R.id.negative_error);
        this.btnMain = root.findViewById(R.id.btn_main);
    }

    public void setViewModel(@Nullable QuickBetDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((QuickBetDialogViewModel) variable);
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
            // 0xf sets all four bits: the model and its three fields.
            mDirtyFlags = 0xfL;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside the three registered fields return false, so they are not treated as a
        // change.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // For example, returnText (local id 1) sets 0x2 << 1 = 0x4, and state (id 2) sets 0x8.
            mDirtyFlags |= 0x2L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a field change during the update is kept for the next pass.
            mDirtyFlags = 0;
        }
        QuickBetDialogViewModel viewModel = mViewModel;
        if (viewModel == null) {
            // With no model, views and registrations stay as they were.
            return;
        }
        ObservableField<String> stakeText = viewModel.getStakeText();
        ObservableField<String> returnText = viewModel.getReturnText();
        ObservableField<QuickBetState> stateField = viewModel.getState();
        // Registration is redone on each pass, so the listeners follow whatever field objects the
        // current model returns.
        updateRegistration(0, stakeText);
        updateRegistration(1, returnText);
        updateRegistration(2, stateField);
        labelStake.setText(stakeText.get());
        labelReturn.setText(returnText.get());
        QuickBetState state = stateField.get();
        // A null state matches none of the checks: both errors hide, the button shows but is
        // disabled, the stepper is disabled, and the button reads the place-bet text.
        loginError.setVisibility(state == QuickBetState.LOGIN_REQUIRED ? View.VISIBLE : View.GONE);
        negativeError.setVisibility(state == QuickBetState.DISABLED ? View.VISIBLE : View.GONE);
        // DISABLED swaps the main button for the negative error view, while LOGIN_REQUIRED shows
        // the login error and keeps the button.
        btnMain.setVisibility(state == QuickBetState.DISABLED ? View.GONE : View.VISIBLE);
        // Only DEFAULT and ODDS_CHANGED accept a tap, and the stepper takes input only in DEFAULT,
        // so the stake is frozen while placing, after success and when odds changed.
        btnMain.setEnabled(state == QuickBetState.DEFAULT || state == QuickBetState.ODDS_CHANGED);
        stepper.setEnabled(state == QuickBetState.DEFAULT);
        // DEFAULT, DISABLED and null keep the place-bet text; each other state has exactly one
        // override below.
        TranslationKeys buttonText = TranslationKeys.QUICK_BET_DIALOG_PLACE_BET_BUTTON_TEXT;
        if (state == QuickBetState.PLACING_BET) buttonText = TranslationKeys.QUICK_BET_DIALOG_PLACING_BET_BUTTON_TEXT;
        if (state == QuickBetState.SUCCESS) buttonText = TranslationKeys.QUICK_BET_DIALOG_BET_PLACED_BUTTON_TEXT;
        if (state == QuickBetState.ODDS_CHANGED) buttonText = TranslationKeys.QUICK_BET_DIALOG_ACCEPT_ODDS_BUTTON_TEXT;
        if (state == QuickBetState.LOGIN_REQUIRED) buttonText = TranslationKeys.QUICK_BET_DIALOG_LOG_IN_BUTTON_TEXT;
        btnMain.setText(viewModel.getTranslation(buttonText));
    }
}
