package unnamed

import com.alnonor.android.feature.login.entity.InputType

/**
 * When not given, all flags default to true, the URL and route to empty, and input to username and
 * password.
 */
data class LogInConfig(
    @field:jw2("isKeepMeLoggedInEnabled")
    val isKeepMeLoggedInEnabled: Boolean = true,
    @field:jw2("isBiometricsEnabled")
    val isBiometricsEnabled: Boolean = true,
    @field:jw2("isResponsibleGamblingMessageEnabled")
    val isResponsibleGamblingMessageEnabled: Boolean = true,
    @field:jw2("termsAndConditionsUrl")
    val termsAndConditionsUrl: String = "",
    @field:jw2("forgotPasswordRoute")
    val forgotPasswordRoute: String = "",
    @field:jw2("inputType")
    val inputType: InputType = InputType.USERNAME_AND_PASSWORD
)
