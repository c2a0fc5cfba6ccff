package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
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

/**
 * Binding for fragment_login_password. Every view field is final and set once in the constructor.
 */
public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {

    @k0
    public final SbtButton continueButton;

    @k0
    public final SbtEditText codeEditText;

    @k0
    public final SbtInputField codeInputField;

    @k0
    public final SbtEditText confirmPasswordEditText;

    @k0
    public final SbtInputField confirmPasswordInputField;

    @k0
    public final SbtEditText emailEditText;

    @k0
    public final SbtInputField emailInputField;

    @k0
    public final SbtLabel errorLabel;

    @k0
    public final SbtButton forgotPasswordButton;

    @k0
    public final SbtImageButton backButton;

    @k0
    public final SbtLabel helpLabel;

    @k0
    public final SbtImageView logoImageView;

    @k0
    public final SbtLoadingIndicator loadingIndicator;

    @k0
    public final SbtButton nextButton;

    @k0
    public final SbtEditText passwordEditText;

    @k0
    public final SbtInputField passwordInputField;

    @k0
    public final SbtEditText phoneEditText;

    @k0
    public final SbtInputField phoneInputField;

    @k0
    public final SbtSwitch rememberMeSwitch;

    @k0
    public final SbtSwitch showPasswordSwitch;

    @k0
    public final SbtLabel subtitleLabel;

    @k0
    public final SbtLabel titleLabel;

    @k0
    public final NestedScrollView scrollView;

    @l0
    public LogInPasswordViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@l0 LogInPasswordViewModel viewModel);

    /**
     * Starts null; getViewModel returns it as is.
     */
    @mi
    public LogInPasswordViewModel viewModel;

    /**
     * The parameter order differs from the field order. Views are matched only by position, so
     * swapping two arguments of the same type still compiles but wires the wrong view.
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

    @k0
    public static LoginPasswordFragmentBinding inflate(@k0 LayoutInflater inflater, @l0 ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload that takes a component. When attachToRoot is true, the
        // inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, wi.a());
    }

    @Deprecated
    @k0
    public static LoginPasswordFragmentBinding inflate(@k0 LayoutInflater inflater, @l0 ViewGroup root, boolean attachToRoot, @l0 Object component) {
        // The cast holds only because this layout's generated binding is this class. Changing the
        // layout resource here breaks the cast at runtime.
        return (LoginPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
    }

    @k0
    public static LoginPasswordFragmentBinding inflate(@k0 LayoutInflater inflater) {
        // There is no parent, so the layout parameters on the layout's root element are not
        // resolved against a container.
        return inflate(inflater, wi.a());
    }

    @Deprecated
    @k0
    public static LoginPasswordFragmentBinding inflate(@k0 LayoutInflater inflater, @l0 Object component) {
        // The parent is null and attachToRoot is false, so the view is returned detached.
        return (LoginPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }

    public static LoginPasswordFragmentBinding bind(@k0 View view) {
        return bind(view, wi.a());
    }

    @Deprecated
    public static LoginPasswordFragmentBinding bind(@k0 View view, @l0 Object component) {
        // The view must be the root of fragment_login_password, otherwise the cast does not hold.
        return (LoginPasswordFragmentBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login_password);
    }
}
