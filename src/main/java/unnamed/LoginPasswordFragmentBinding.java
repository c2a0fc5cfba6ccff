/*
 * Typed data-binding wrapper for the fragment_login_password layout. It exposes that layout's
 * buttons, edit texts, input fields, labels, switches, image view, loading indicator and scroll
 * view as final fields, plus a @Bindable LogInPasswordViewModel slot. The static inflate and bind
 * factories create instances by passing the layout id and a binding component to ViewDataBinding;
 * the overloads without a component use DataBindingUtil's default one. A concrete subclass must
 * supply setViewModel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtEditText;
import com.alnonor.android.uikit.base.SbtImageButton;
import com.alnonor.android.uikit.base.SbtImageView;
import com.alnonor.android.uikit.base.SbtInputField;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.base.SbtLoadingIndicator;
import com.alnonor.android.uikit.base.SbtSwitch;

public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {

    @NonNull
    public final SbtButton continueButton;

    /**
     * Each SbtEditText field has an SbtInputField with the same prefix: code, confirmPassword,
     * email, password and phone.
     */
    @NonNull
    public final SbtEditText codeEditText;

    @NonNull
    public final SbtInputField codeInputField;

    @NonNull
    public final SbtEditText confirmPasswordEditText;

    @NonNull
    public final SbtInputField confirmPasswordInputField;

    @NonNull
    public final SbtEditText emailEditText;

    @NonNull
    public final SbtInputField emailInputField;

    @NonNull
    public final SbtLabel errorLabel;

    @NonNull
    public final SbtButton forgotPasswordButton;

    @NonNull
    public final SbtImageButton backButton;

    @NonNull
    public final SbtLabel helpLabel;

    @NonNull
    public final SbtImageView logoImageView;

    @NonNull
    public final SbtLoadingIndicator loadingIndicator;

    @NonNull
    public final SbtButton nextButton;

    @NonNull
    public final SbtEditText passwordEditText;

    @NonNull
    public final SbtInputField passwordInputField;

    @NonNull
    public final SbtEditText phoneEditText;

    @NonNull
    public final SbtInputField phoneInputField;

    @NonNull
    public final SbtSwitch rememberMeSwitch;

    @NonNull
    public final SbtSwitch showPasswordSwitch;

    @NonNull
    public final SbtLabel subtitleLabel;

    @NonNull
    public final SbtLabel titleLabel;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Returns mViewModel as it stands; null until something assigns a model.
     */
    @Nullable
    public LogInPasswordViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract: how the model is stored and pushed into the views is left to the subclass.
     */
    public abstract void setViewModel(@Nullable LogInPasswordViewModel viewModel);

    @Bindable
    public LogInPasswordViewModel mViewModel;

    /**
     * Parameters are grouped by view type, not in field declaration order; several share a type,
     * so swapping two of the same type would still compile but wire the wrong views.
     * localFieldCount goes straight to ViewDataBinding.
     */
    public LoginPasswordFragmentBinding(Object bindingComponent, View root, int localFieldCount, SbtButton continueButton, SbtButton forgotPasswordButton, SbtImageButton backButton, SbtButton nextButton, SbtEditText emailEditText, SbtEditText passwordEditText, SbtEditText confirmPasswordEditText, SbtEditText phoneEditText, SbtEditText codeEditText, SbtImageView logoImageView, SbtInputField emailInputField, SbtInputField passwordInputField, SbtInputField confirmPasswordInputField, SbtInputField phoneInputField, SbtInputField codeInputField, SbtLabel titleLabel, SbtLabel subtitleLabel, SbtLabel errorLabel, NestedScrollView scrollView, SbtLabel helpLabel, SbtLoadingIndicator loadingIndicator, SbtSwitch rememberMeSwitch, SbtSwitch showPasswordSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.continueButton = continueButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.emailEditText = emailEditText;
        this.passwordEditText = passwordEditText;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.phoneEditText = phoneEditText;
        this.codeEditText = codeEditText;
        this.logoImageView = logoImageView;
        this.emailInputField = emailInputField;
        this.passwordInputField = passwordInputField;
        this.confirmPasswordInputField = confirmPasswordInputField;
        this.phoneInputField = phoneInputField;
        this.codeInputField = codeInputField;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.errorLabel = errorLabel;
        this.scrollView = scrollView;
        this.helpLabel = helpLabel;
        this.loadingIndicator = loadingIndicator;
        this.rememberMeSwitch = rememberMeSwitch;
        this.showPasswordSwitch = showPasswordSwitch;
    }

    /**
     * root supplies layout parameters for the inflated root view; attachToRoot true also adds it
     * to root.
     */
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, relying on the layout id mapping to a
        // LoginPasswordFragmentBinding.
        return (LoginPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching, so the root view's layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the root variant with root null and attachToRoot false.
        return (LoginPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }

    /**
     * Binds an already inflated view, which must be the root of a fragment_login_password layout.
     */
    public static LoginPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (LoginPasswordFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_password);
    }
}
