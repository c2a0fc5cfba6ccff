/*
 * Binds a login screen's views to a LogInPasswordViewModel through Android data binding, in both
 * directions. The constructor maps 23 views, creates the click and checked callbacks and calls
 * invalidateAll. Changes in the view model's observables come back through onFieldChange, whose
 * handlers set one bit each in mDirtyFlags, while setViewModel and invalidateAll set two higher
 * bits. executeBindings takes and clears those bits under the instance lock, rereads only the
 * values whose bits are set and pushes them into the views. Edits and one switch flow back into
 * the view model through inverse listeners, and clicks and the other switch call view model
 * methods.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alnonor.android.feature.login.LoginFeatureKeys;
import com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtEditText;
import com.alnonor.android.uikit.base.SbtImageButton;
import com.alnonor.android.uikit.base.SbtImageView;
import com.alnonor.android.uikit.base.SbtInputField;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.base.SbtLoadingIndicator;
import com.alnonor.android.uikit.base.SbtSwitch;

/**
 * Acts as the listener for its own click and checked callbacks, so button presses and
 * rememberMeSwitch toggles arrive in onClickCallback or onCheckedChangedCallback with the id each
 * callback was created with.
 */
public class LoginPasswordFragmentBindingImpl extends LoginPasswordFragmentBinding implements OnClickCallback.Listener, OnCheckedChangeCallback.Listener {

    /**
     * Null because the layout pulls in no included layouts; it is passed unchanged to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings fills; the constructor reads that slot
     * like any other.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 22 is the last of the 23 slots, 0 to 22, and the constructor casts it to
        // SbtLoadingIndicator.
        sViewsWithIds.put(R.id.progress_captcha, 22);
    }

    /**
     * Created with id 4 and attached to nextButton; a click reaches case 4 of onClickCallback,
     * which calls onRegistrationClick.
     */
    @Nullable
    public final View.OnClickListener mSecondClickCallback;
    /**
     * Created with id 1 and attached to rememberMeSwitch as its checked listener; a toggle reaches
     * onCheckedChangedCallback, which passes the new state to onBiometricsToggle.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCheckedCallback;
    /**
     * Created with id 2 and attached to forgotPasswordButton; case 2 of onClickCallback calls
     * performLogin.
     */
    @Nullable
    public final View.OnClickListener mClickCallback;
    /**
     * Created with id 3 and attached to continueButton; case 3 of onClickCallback calls
     * onForgotPasswordClick.
     */
    @Nullable
    public final View.OnClickListener mThirdClickCallback;
    // inverse binding of the captcha text
    public InverseBindingListener firstInputWatcher = new InverseBindingListener() {
        // Writes the current text of emailEditText into viewModel.getCaptchaValue(). While the view
        // model or that field is null, nothing is written, so the edit stays only in the view.
        @Override
        public void onChange() {
            // current text of the view
            String text = TextViewBindingAdapter.getTextString(emailEditText);
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.getCaptchaValue()
            ObservableField<String> androidXDatabindingViewDataBindingSafeUnboxViewModelGetCaptchaText = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.getCaptchaValue() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            // mViewModel was copied into a local above, so a setViewModel call cannot swap the
            // reference between this check and the write below.
            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetCaptchaText = androidXDatabindingViewDataBindingSafeUnboxViewModel.getCaptchaValue();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetCaptchaText) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    // Setting the field notifies its listeners, so with id 14 registered on it the
                    // binding marks 0x4000 and later writes the same text back;
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, which keeps the round trip from looping.
                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetCaptchaText.set(text);
                }
            }
        }
    };
    // inverse binding of the username text
    public InverseBindingListener secondInputWatcher = new InverseBindingListener() {
        // Same pattern as the captcha watcher, reading passwordEditText and writing into
        // viewModel.getUsername(), the field that id 4 watches and that executeBindings writes
        // back into passwordEditText.
        @Override
        public void onChange() {
            // current text of the view
            String text = TextViewBindingAdapter.getTextString(passwordEditText);
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.getUsername()
            ObservableField<String> androidXDatabindingViewDataBindingSafeUnboxViewModelGetUsernameText = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.getUsername() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetUsernameText = androidXDatabindingViewDataBindingSafeUnboxViewModel.getUsername();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetUsernameText) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetUsernameText.set(text);
                }
            }
        }
    };
    // inverse binding of the password text
    public InverseBindingListener thirdInputWatcher = new InverseBindingListener() {
        // Reads confirmPasswordEditText and stores the text in viewModel.getPassword(), the
        // observable registered under id 12; nothing is stored while the view model or that field
        // is null.
        @Override
        public void onChange() {
            // current text of the view
            String text = TextViewBindingAdapter.getTextString(confirmPasswordEditText);
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.getPassword()
            ObservableField<String> androidXDatabindingViewDataBindingSafeUnboxViewModelGetPasswordText = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.getPassword() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetPasswordText = androidXDatabindingViewDataBindingSafeUnboxViewModel.getPassword();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetPasswordText) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetPasswordText.set(text);
                }
            }
        }
    };
    // inverse binding of the SSN text
    public InverseBindingListener fourthInputWatcher = new InverseBindingListener() {
        // Copies phoneEditText into viewModel.getSsn(), registered under id 2, whose change marks
        // 0x4 and feeds the same text back to phoneEditText.
        @Override
        public void onChange() {
            // current text of the view
            String text = TextViewBindingAdapter.getTextString(phoneEditText);
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.getSsn()
            ObservableField<String> androidXDatabindingViewDataBindingSafeUnboxViewModelGetSsnText = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.getSsn() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetSsnText = androidXDatabindingViewDataBindingSafeUnboxViewModel.getSsn();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetSsnText) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetSsnText.set(text);
                }
            }
        }
    };
    // inverse binding of the zip text
    public InverseBindingListener fifthInputWatcher = new InverseBindingListener() {
        // Copies codeEditText into viewModel.getZip(), registered under id 1; its bit 0x2 drives
        // the reverse write into codeEditText.
        @Override
        public void onChange() {
            // current text of the view
            String text = TextViewBindingAdapter.getTextString(codeEditText);
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.getZip()
            ObservableField<String> androidXDatabindingViewDataBindingSafeUnboxViewModelGetZipText = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.getZip() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetZipText = androidXDatabindingViewDataBindingSafeUnboxViewModel.getZip();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetZipText) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetZipText.set(text);
                }
            }
        }
    };
    // inverse binding of the remember-me checked state
    public InverseBindingListener checkedWatcher = new InverseBindingListener() {
        // Reads the checked state of showPasswordSwitch, not any text, and stores it in
        // viewModel.isRememberMeEnabled(), registered under id 11, whose bit 0x800 later sets that
        // switch's checked state again.
        @Override
        public void onChange() {
            // current checked state of the view
            boolean checked = showPasswordSwitch.isChecked();
            // viewModel
            LogInPasswordViewModel androidXDatabindingViewDataBindingSafeUnboxViewModel = mViewModel;
            // viewModel.isRememberMeEnabled()
            ObservableBoolean androidXDatabindingViewDataBindingSafeUnboxViewModelGetRememberMe = null;
            // viewModel != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = false;
            // viewModel.isRememberMeEnabled() != null
            boolean androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = false;

            androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull = (androidXDatabindingViewDataBindingSafeUnboxViewModel) != (null);
            if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull) {

                androidXDatabindingViewDataBindingSafeUnboxViewModelGetRememberMe = androidXDatabindingViewDataBindingSafeUnboxViewModel.isRememberMeEnabled();

                androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1 = (androidXDatabindingViewDataBindingSafeUnboxViewModelGetRememberMe) != (null);
                if (androidXDatabindingViewDataBindingSafeUnboxViewModelJavaLangObjectNull1) {

                    // ObservableBoolean notifies only when the value differs, so writing back the
                    // state the switch already shows marks no bit.
                    androidXDatabindingViewDataBindingSafeUnboxViewModelGetRememberMe.set(checked);
                }
            }
        }
    };
    /**
     * Pending work as a bit set: bits 0x1 to 0x20000 belong to the 18 observed ids 0 to 17,
     * 0x40000 marks a new view model and 0x80000 a full refresh. Starting at -1 sets every bit;
     * the constructor's invalidateAll then replaces that with just 0x80000. Bits 0x100000 and
     * 0x200000 are only ever added to the local copy inside executeBindings. Every later write
     * happens while holding this instance's lock.
     */
    public long mDirtyFlags = -1;

    public LoginPasswordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 23-slot array of views from the inflated root, using sViewsWithIds for the
        // views it lists, then hands the array to the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public LoginPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local observable ids, 0 to 17, that onFieldChange and
        // updateRegistration use; each bindings slot is cast to the view type the base class takes
        // in that position, with slot 0 as the NestedScrollView.
        super(bindingComponent, root, 18
                , (SbtButton) bindings[19]
                , (SbtButton) bindings[17]
                , (SbtImageButton) bindings[13]
                , (SbtButton) bindings[20]
                , (SbtEditText) bindings[11]
                , (SbtEditText) bindings[3]
                , (SbtEditText) bindings[5]
                , (SbtEditText) bindings[9]
                , (SbtEditText) bindings[7]
                , (SbtImageView) bindings[12]
                , (SbtInputField) bindings[10]
                , (SbtInputField) bindings[2]
                , (SbtInputField) bindings[4]
                , (SbtInputField) bindings[8]
                , (SbtInputField) bindings[6]
                , (SbtLabel) bindings[1]
                , (SbtLabel) bindings[18]
                , (SbtLabel) bindings[14]
                , (NestedScrollView) bindings[0]
                , (SbtLabel) bindings[21]
                , (SbtLoadingIndicator) bindings[22]
                , (SbtSwitch) bindings[16]
                , (SbtSwitch) bindings[15]
        );
        // Tags are cleared on 22 of the 23 mapped views, from continueButton through
        // showPasswordSwitch; the loading indicator in slot 22 is not touched here.
        this.continueButton.setTag(null);
        this.forgotPasswordButton.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.emailEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.codeEditText.setTag(null);
        this.logoImageView.setTag(null);
        this.emailInputField.setTag(null);
        this.passwordInputField.setTag(null);
        this.confirmPasswordInputField.setTag(null);
        this.phoneInputField.setTag(null);
        this.codeInputField.setTag(null);
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.errorLabel.setTag(null);
        this.scrollView.setTag(null);
        this.helpLabel.setTag(null);
        this.rememberMeSwitch.setTag(null);
        this.showPasswordSwitch.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mClickCallback = new OnClickCallback(this, 2);
        // onCheckedChangedCallback ignores its paramId, so id 1 only keeps this callback distinct
        // from the click ids 2 to 4.
        mCheckedCallback = new OnCheckedChangeCallback(this, 1);
        mSecondClickCallback = new OnClickCallback(this, 4);
        // A click callback's id selects its case in onClickCallback, so reusing 2, 3 or 4 here
        // would run another view's action.
        mThirdClickCallback = new OnClickCallback(this, 3);
        // Runs last because the first pass, under bit 0x80000, attaches these callbacks and the
        // inverse watchers to the views; it also replaces the initial -1 in mDirtyFlags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags, whether from an observable, setViewModel or invalidateAll,
        // counts as pending; executeBindings resets it to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: the single full-refresh bit replaces all pending bits, which
            // loses nothing because every mask in executeBindings except the derived 0x200000
            // includes 0x80000 and so reruns its reads.
            mDirtyFlags = 0x80000L;
        }
        // Schedules a pass of executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is known; any other id returns false so the caller learns the variable
        // was not applied, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LogInPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LogInPasswordViewModel ViewModel) {
        // Stored before the flag is set, so the pass that sees 0x40000 reads the new model; a null
        // model still marks the bit and leaves every value at its default of null text or false.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them in one locked step; a change arriving during the
        // rest of the pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one view model even if setViewModel runs
        // meanwhile.
        LogInPasswordViewModel viewModel = this.mViewModel;
        String createAccountText = null;
        String usernameHint = null;
        boolean loginEnabled = false;
        boolean isLoading = false;
        boolean biometricEnabled = false;
        String ssnPlaceholder = null;
        String responsibleGamblingText = null;
        boolean showBiometricSetting = false;
        boolean showResponsibleGambling = false;
        boolean rememberMe = false;
        String captchaText = null;
        // Declared at this level, unlike the other observables, because the 0x200000 step after
        // the reads reuses it as a fallback.
        ObservableBoolean isLoadingField = null;
        String zipPlaceholder = null;
        String captchaPlaceholder = null;
        String ssnText = null;
        String rememberMeLabel = null;
        boolean showZip = false;
        String passwordText = null;
        String errorText = null;
        String zipText = null;
        String usernameText = null;
        boolean showSsn = false;
        boolean showError = false;
        String passwordPlaceholder = null;
        String loginButtonText = null;
        String forgotPasswordText = null;
        String versionText = null;
        String biometricLabel = null;
        boolean showCaptcha = false;
        boolean formEnabled = false;
        boolean showRememberMe = false;

        // With none of bits 0 to 19 set, every value keeps its default and no later block runs,
        // since each tests bits inside this range or 0x200000, which is only set within this
        // block.
        if ((dirtyFlags & 0xfffffL) != 0) {

            // Translations and the app version are plain strings with no observable behind them,
            // so they are read only for a new view model or a full refresh and are never
            // registered; a later change in them reaches the views only after setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0xc0000L) != 0) {
                if (viewModel != null) {
                    // read the translated texts
                    rememberMeLabel = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_REMEMBER_ME_LABEL_TEXT);
                    forgotPasswordText = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_FORGET_PASSWORD_BUTTON_TEXT);
                    passwordPlaceholder = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_PASSWORD_PLACEHOLDER);
                    createAccountText = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_CREATE_ACCOUNT_BUTTON_TEXT);
                    // Uses the context of the root view; like the translations it needs a view
                    // model and stays null without one.
                    versionText = viewModel.getAppVersion(getRoot().getContext());
                    ssnPlaceholder = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_SSN_PLACEHOLDER);
                    loginButtonText = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_BUTTON_LOGIN_TEXT);
                    captchaPlaceholder = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_CAPTCHA_PLACEHOLDER_TEXT);
                    zipPlaceholder = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ZIP_PLACEHOLDER);
                    responsibleGamblingText = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_RESPONSIBLE_GAMBLING_MESSAGE);
                    biometricLabel = viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_BIOMETRIC_SETTING_LABEL);
                }
            }
            // The pattern for every block below: 0xc0001 is id 0's bit 0x1 plus 0x40000 and
            // 0x80000, so a change in getShouldShowBiometric(), a new view model or a full refresh
            // each cause a reread.
            if ((dirtyFlags & 0xc0001L) != 0) {
                ObservableBoolean showBiometricSettingField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowBiometric()
                    showBiometricSettingField = viewModel.getShouldShowBiometric();
                }
                // Called even when the field is null, so id 0 is re-pointed to whatever the
                // current view model returns; changes then reach onRememberChanged, which marks
                // 0x1.
                updateRegistration(0, showBiometricSettingField);
                if (showBiometricSettingField != null) {
                    showBiometricSetting = showBiometricSettingField.get();
                }
            }
            // 0x2 is id 1, viewModel.getZip(), whose text goes to codeEditText.
            if ((dirtyFlags & 0xc0002L) != 0) {
                ObservableField<String> zipTextField = null;
                if (viewModel != null) {
                    // read viewModel.getZip()
                    zipTextField = viewModel.getZip();
                }
                updateRegistration(1, zipTextField);
                if (zipTextField != null) {
                    zipText = zipTextField.get();
                }
            }
            // 0x4 is id 2, viewModel.getSsn(), whose text goes to phoneEditText.
            if ((dirtyFlags & 0xc0004L) != 0) {
                ObservableField<String> ssnTextField = null;
                if (viewModel != null) {
                    // read viewModel.getSsn()
                    ssnTextField = viewModel.getSsn();
                }
                updateRegistration(2, ssnTextField);
                if (ssnTextField != null) {
                    ssnText = ssnTextField.get();
                }
            }
            // 0x8 is id 3; this one flag sets the visibility of backButton, logoImageView and
            // emailInputField.
            if ((dirtyFlags & 0xc0008L) != 0) {
                ObservableBoolean showCaptchaField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowCaptchaField()
                    showCaptchaField = viewModel.getShouldShowCaptchaField();
                }
                updateRegistration(3, showCaptchaField);
                if (showCaptchaField != null) {
                    showCaptcha = showCaptchaField.get();
                }
            }
            // 0x10 is id 4, viewModel.getUsername(), whose text goes to passwordEditText.
            if ((dirtyFlags & 0xc0010L) != 0) {
                ObservableField<String> usernameTextField = null;
                if (viewModel != null) {
                    // read viewModel.getUsername()
                    usernameTextField = viewModel.getUsername();
                }
                updateRegistration(4, usernameTextField);
                if (usernameTextField != null) {
                    usernameText = usernameTextField.get();
                }
            }
            // 0x20 is id 5, viewModel.getLoginHint(), used as the hint of passwordInputField.
            if ((dirtyFlags & 0xc0020L) != 0) {
                ObservableField<String> usernameHintField = null;
                if (viewModel != null) {
                    // read viewModel.getLoginHint()
                    usernameHintField = viewModel.getLoginHint();
                }
                updateRegistration(5, usernameHintField);
                if (usernameHintField != null) {
                    usernameHint = usernameHintField.get();
                }
            }
            // 0xc0240 holds both 0x40 (id 6) and 0x200 (id 9), so this reruns when validity or the
            // loading state changes, because loginButtonEnabled below depends on both.
            if ((dirtyFlags & 0xc0240L) != 0) {
                ObservableBoolean loginEnabledField = null;
                if (viewModel != null) {
                    // read viewModel.getUserDataIsValid()
                    loginEnabledField = viewModel.getUserDataIsValid();
                }
                updateRegistration(6, loginEnabledField);
                if (loginEnabledField != null) {
                    loginEnabled = loginEnabledField.get();
                }
                if ((dirtyFlags & 0xc0240L) != 0) {
                    // an enabled login also needs the loading state below
                    if (loginEnabled) {
                        // Marks the later step that recomputes formEnabled, needed when only 0x40
                        // was dirty and the loading block, whose mask lacks 0x40, is skipped.
                        // Example: only id 6 turns true, 0x200000 is set and formEnabled comes
                        // from the current getLoginIsInProgress() instead of staying false.
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            }
            // 0x80 is id 7, the visibility flag for codeInputField.
            if ((dirtyFlags & 0xc0080L) != 0) {
                ObservableBoolean showZipField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowZipField()
                    showZipField = viewModel.getShouldShowZipField();
                }
                updateRegistration(7, showZipField);
                if (showZipField != null) {
                    showZip = showZipField.get();
                }
            }
            // 0x100 is id 8, the visibility flag for subtitleLabel.
            if ((dirtyFlags & 0xc0100L) != 0) {
                ObservableBoolean showResponsibleGamblingField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowGamblingDisclaimer()
                    showResponsibleGamblingField = viewModel.getShouldShowGamblingDisclaimer();
                }
                updateRegistration(8, showResponsibleGamblingField);
                if (showResponsibleGamblingField != null) {
                    showResponsibleGambling = showResponsibleGamblingField.get();
                }
            }
            // 0x200 is id 9, the login-in-progress flag; it decides formEnabled for the five edit
            // texts and feeds loginButtonEnabled.
            if ((dirtyFlags & 0xc0200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoginIsInProgress()
                    isLoadingField = viewModel.getLoginIsInProgress();
                }
                updateRegistration(9, isLoadingField);
                if (isLoadingField != null) {
                    isLoading = isLoadingField.get();
                }
                // the form is editable only while not loading
                formEnabled = !isLoading;
            }
            // 0x400 is id 10, the visibility flag shared by errorLabel and showPasswordSwitch.
            if ((dirtyFlags & 0xc0400L) != 0) {
                ObservableBoolean showRememberMeField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowKeepMeLoggedIn()
                    showRememberMeField = viewModel.getShouldShowKeepMeLoggedIn();
                }
                updateRegistration(10, showRememberMeField);
                if (showRememberMeField != null) {
                    showRememberMe = showRememberMeField.get();
                }
            }
            // 0x800 is id 11, viewModel.isRememberMeEnabled(), which both sets
            // showPasswordSwitch's checked state and receives that switch's changes through
            // checkedWatcher.
            if ((dirtyFlags & 0xc0800L) != 0) {
                ObservableBoolean rememberMeField = null;
                if (viewModel != null) {
                    // read viewModel.isRememberMeEnabled()
                    rememberMeField = viewModel.isRememberMeEnabled();
                }
                updateRegistration(11, rememberMeField);
                if (rememberMeField != null) {
                    rememberMe = rememberMeField.get();
                }
            }
            // 0x1000 is id 12, viewModel.getPassword(), whose text goes to
            // confirmPasswordEditText.
            if ((dirtyFlags & 0xc1000L) != 0) {
                ObservableField<String> passwordTextField = null;
                if (viewModel != null) {
                    // read viewModel.getPassword()
                    passwordTextField = viewModel.getPassword();
                }
                updateRegistration(12, passwordTextField);
                if (passwordTextField != null) {
                    passwordText = passwordTextField.get();
                }
            }
            // 0x2000 is id 13, the visibility flag for phoneInputField.
            if ((dirtyFlags & 0xc2000L) != 0) {
                ObservableBoolean showSsnField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowSsnField()
                    showSsnField = viewModel.getShouldShowSsnField();
                }
                updateRegistration(13, showSsnField);
                if (showSsnField != null) {
                    showSsn = showSsnField.get();
                }
            }
            // 0x4000 is id 14, viewModel.getCaptchaValue(), whose text goes to emailEditText.
            if ((dirtyFlags & 0xc4000L) != 0) {
                ObservableField<String> captchaTextField = null;
                if (viewModel != null) {
                    // read viewModel.getCaptchaValue()
                    captchaTextField = viewModel.getCaptchaValue();
                }
                updateRegistration(14, captchaTextField);
                if (captchaTextField != null) {
                    captchaText = captchaTextField.get();
                }
            }
            // 0x8000 is id 15, the visibility flag for titleLabel.
            if ((dirtyFlags & 0xc8000L) != 0) {
                ObservableBoolean showErrorField = null;
                if (viewModel != null) {
                    // read viewModel.getShouldShowErrorField()
                    showErrorField = viewModel.getShouldShowErrorField();
                }
                updateRegistration(15, showErrorField);
                if (showErrorField != null) {
                    showError = showErrorField.get();
                }
            }
            // 0xd0000 is 0x10000, id 16, plus the two high bits; the value sets rememberMeSwitch's
            // checked state.
            if ((dirtyFlags & 0xd0000L) != 0) {
                ObservableBoolean biometricEnabledField = null;
                if (viewModel != null) {
                    // read viewModel.isBiometricEnabled()
                    biometricEnabledField = viewModel.isBiometricEnabled();
                }
                updateRegistration(16, biometricEnabledField);
                if (biometricEnabledField != null) {
                    biometricEnabled = biometricEnabledField.get();
                }
            }
            // 0xe0000 is 0x20000, id 17, plus the two high bits; the message becomes the text of
            // titleLabel.
            if ((dirtyFlags & 0xe0000L) != 0) {
                ObservableField<String> errorTextField = null;
                if (viewModel != null) {
                    // read viewModel.getErrorMessage()
                    errorTextField = viewModel.getErrorMessage();
                }
                updateRegistration(17, errorTextField);
                if (errorTextField != null) {
                    errorText = errorTextField.get();
                }
            }
        }
        // Reached only when loginEnabled was true in this pass; recomputes formEnabled from the
        // loading observable so loginButtonEnabled below is right even when the loading block did
        // not run.
        if ((dirtyFlags & 0x200000L) != 0) {
            // read viewModel.getLoginIsInProgress() ? false : true
            ObservableBoolean loadingField = viewModel != null ? viewModel.getLoginIsInProgress() : isLoadingField;
            // Registers id 9 on the same observable the loading block would use, keeping that id
            // tied to the current one.
            updateRegistration(9, loadingField);
            // A null observable falls back to isLoading, which stays false unless the loading
            // block read true.
            formEnabled = !(loadingField != null ? loadingField.get() : isLoading);
        }
        boolean loginButtonEnabled = false;
        // Example: loginEnabled true and loading false give formEnabled true, so the button is
        // enabled; loading true gives false; loginEnabled false gives false whatever the loading
        // state.
        if ((dirtyFlags & 0xc0240L) != 0) {
            // login is possible when enabled and not loading
            loginButtonEnabled = loginEnabled ? formEnabled : false;
        }
        // Only under a full refresh, which the constructor triggers; the callbacks read mViewModel
        // when they fire, so a new view model needs no re-attach and 0x40000 alone skips this.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.continueButton.setOnClickListener(mThirdClickCallback);
            this.forgotPasswordButton.setOnClickListener(mClickCallback);
            this.nextButton.setOnClickListener(mSecondClickCallback);
            // The three text callbacks are null and only the inverse listener is set, so each edit
            // is copied into the view model's observable and nothing else runs.
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, firstInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, secondInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEditText, null, null, null, thirdInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, fourthInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, fifthInputWatcher);

            // rememberMeSwitch gets a plain checked listener and no inverse listener, so its state
            // reaches the view model only through onBiometricsToggle; showPasswordSwitch is the
            // reverse, with only checkedWatcher writing isRememberMeEnabled().
            CompoundButtonBindingAdapter.setListeners(this.rememberMeSwitch, mCheckedCallback, null);
            CompoundButtonBindingAdapter.setListeners(this.showPasswordSwitch, null, checkedWatcher);
        }
        // Applies the strings read in the translations block under the same mask; all of them are
        // null when no view model is set.
        if ((dirtyFlags & 0xc0000L) != 0) {
            TextViewBindingAdapter.setText(this.continueButton, forgotPasswordText);
            TextViewBindingAdapter.setText(this.forgotPasswordButton, loginButtonText);
            TextViewBindingAdapter.setText(this.nextButton, createAccountText);
            this.emailInputField.setHint(captchaPlaceholder);
            this.confirmPasswordInputField.setHint(passwordPlaceholder);
            this.phoneInputField.setHint(ssnPlaceholder);
            this.codeInputField.setHint(zipPlaceholder);
            TextViewBindingAdapter.setText(this.subtitleLabel, responsibleGamblingText);
            TextViewBindingAdapter.setText(this.errorLabel, rememberMeLabel);
            TextViewBindingAdapter.setText(this.helpLabel, versionText);
            TextViewBindingAdapter.setText(this.rememberMeSwitch, biometricLabel);
        }
        // The enabled state follows loginButtonEnabled, recomputed whenever validity, loading, the
        // view model or a full refresh is dirty.
        if ((dirtyFlags & 0xc0240L) != 0) {
            this.forgotPasswordButton.setEnabled(loginButtonEnabled);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
            VisibilityBindingAdapter.setVisible(this.backButton, showCaptcha);
            VisibilityBindingAdapter.setVisible(this.logoImageView, showCaptcha);
            VisibilityBindingAdapter.setVisible(this.emailInputField, showCaptcha);
        }
        // formEnabled here comes from the loading block, which runs under this same mask, so the
        // five edit texts are enabled exactly while loading is false.
        if ((dirtyFlags & 0xc0200L) != 0) {
            this.emailEditText.setEnabled(formEnabled);
            this.passwordEditText.setEnabled(formEnabled);
            this.confirmPasswordEditText.setEnabled(formEnabled);
            this.phoneEditText.setEnabled(formEnabled);
            this.codeEditText.setEnabled(formEnabled);
        }
        // Pushes observable text into the views; a write that only echoes a user's own edit is
        // skipped by setText's equality check, so the cursor is not reset.
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.emailEditText, captchaText);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEditText, usernameText);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordEditText, passwordText);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEditText, ssnText);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            TextViewBindingAdapter.setText(this.codeEditText, zipText);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            this.passwordInputField.setHint(usernameHint);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            VisibilityBindingAdapter.setVisible(this.phoneInputField, showSsn);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            VisibilityBindingAdapter.setVisible(this.codeInputField, showZip);
        }
        // Text and visibility of titleLabel come from separate ids, 17 and 15, so each updates
        // without touching the other.
        if ((dirtyFlags & 0xe0000L) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, errorText);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            VisibilityBindingAdapter.setVisible(this.titleLabel, showError);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            VisibilityBindingAdapter.setVisible(this.subtitleLabel, showResponsibleGambling);
        }
        // errorLabel and showPasswordSwitch share id 10's flag, so they appear and hide together.
        if ((dirtyFlags & 0xc0400L) != 0) {
            VisibilityBindingAdapter.setVisible(this.errorLabel, showRememberMe);
            VisibilityBindingAdapter.setVisible(this.showPasswordSwitch, showRememberMe);
        }
        // The checked state comes from id 16, while toggles go out through onBiometricsToggle;
        // setChecked leaves the switch alone when its state already matches, so no extra toggle is
        // reported.
        if ((dirtyFlags & 0xd0000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.rememberMeSwitch, biometricEnabled);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            VisibilityBindingAdapter.setVisible(this.rememberMeSwitch, showBiometricSetting);
        }
        // Closes the loop for showPasswordSwitch: checkedWatcher writes id 11's observable and
        // this reads it back.
        if ((dirtyFlags & 0xc0800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.showPasswordSwitch, rememberMe);
        }
    }

    /**
     * Ignores paramId and the button; only the new checked state is passed on, and nothing happens
     * while no view model is set.
     */
    @Override
    public final void onCheckedChangedCallback(int paramId, android.widget.CompoundButton ViewModel, boolean isChecked) {
        com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onBiometricsToggle(isChecked);
        }
    }
    @Override
    public final void onClickCallback(int paramId, android.view.View ViewModel) {
        // paramId is the id each OnClickCallback was created with in the constructor: 2 for
        // forgotPasswordButton, 3 for continueButton, 4 for nextButton; any other id matches no
        // case and does nothing.
        switch(paramId) {
            // forgotPasswordButton, enabled only when loginButtonEnabled is true, starts the login
            // here.
            case 2: {
                com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.performLogin();
                }
                break;
            }
            // nextButton's click; skipped while no view model is set.
            case 4: {
                com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRegistrationClick();
                }
                break;
            }
            // continueButton's click; skipped while no view model is set.
            case 3: {
                com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onForgotPasswordClick();
                }
                break;
            }
        }
    }
    /**
     * Called with the local id an observable was registered under through updateRegistration;
     * returns the handler's answer, true only when a bit was marked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 3, 6 to 11, 13, 15 and 16 hold ObservableBoolean and the rest ObservableField of
        // String, matching the reads in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onRememberChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onUsernameFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onUsernameTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onPasswordVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPasswordTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onHintTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onLoginEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onShowPasswordChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onSwitchChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onSsnTextChanged2((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onTermsChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onFooterTextChangedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onSsnTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onShowPasswordChangedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                // The cast picks the ObservableField overload of onCaptchaToggleChanged, which
                // marks 0x4000.
                return onCaptchaToggleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onCaptchaVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                // The same name with an ObservableBoolean cast picks the other overload, which
                // marks 0x10000.
                return onCaptchaToggleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onErrorTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Ids outside 0 to 17 mark nothing and return false.
        return false;
    }
    /**
     * Each handler below sets the bit 1 shifted left by its local id, here 0x1 for id 0. For
     * example, id 9 sets 0x200 and id 17 sets 0x20000. Only a fieldId equal to BR._all marks
     * the bit; any other value returns false and changes nothing.
     */
    private boolean onRememberChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        // Id 0, viewModel.getShouldShowBiometric(); the bit reruns that read and the visibility of
        // rememberMeSwitch.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, viewModel.getZip(); the bit refreshes codeEditText's text.
     */
    private boolean onUsernameFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, viewModel.getSsn(); the bit refreshes phoneEditText's text.
     */
    private boolean onUsernameTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, the captcha visibility flag; the bit refreshes three views at once.
     */
    private boolean onPasswordVisibleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, viewModel.getUsername(); the bit refreshes passwordEditText's text.
     */
    private boolean onPasswordTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, viewModel.getLoginHint(); the bit refreshes passwordInputField's hint.
     */
    private boolean onHintTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6, viewModel.getUserDataIsValid(); the bit reruns the validity block and, when valid, the
     * loading recheck behind loginButtonEnabled.
     */
    private boolean onLoginEnabledChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7, viewModel.getShouldShowZipField(); the bit refreshes codeInputField's visibility.
     */
    private boolean onShowPasswordChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8, viewModel.getShouldShowGamblingDisclaimer(); the bit refreshes subtitleLabel's
     * visibility.
     */
    private boolean onSwitchChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9, viewModel.getLoginIsInProgress(); the bit refreshes the edit texts' enabled state and
     * forgotPasswordButton's.
     */
    private boolean onSsnTextChanged2(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10, viewModel.getShouldShowKeepMeLoggedIn(); the bit refreshes errorLabel and
     * showPasswordSwitch visibility.
     */
    private boolean onTermsChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11, viewModel.isRememberMeEnabled(); the bit refreshes showPasswordSwitch's checked
     * state.
     */
    private boolean onFooterTextChangedFlag(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12, viewModel.getPassword(); the bit refreshes confirmPasswordEditText's text.
     */
    private boolean onSsnTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13, viewModel.getShouldShowSsnField(); the bit refreshes phoneInputField's visibility.
     */
    private boolean onShowPasswordChangedFlag(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14, viewModel.getCaptchaValue(); the bit refreshes emailEditText's text.
     */
    private boolean onCaptchaToggleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15, viewModel.getShouldShowErrorField(); the bit refreshes titleLabel's visibility.
     */
    private boolean onCaptchaVisibleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16, viewModel.isBiometricEnabled(); the bit refreshes rememberMeSwitch's checked state.
     */
    private boolean onCaptchaToggleChanged(androidx.databinding.ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17, viewModel.getErrorMessage(); the bit refreshes titleLabel's text, the highest of the
     * 18 observable bits.
     */
    private boolean onErrorTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
}
