package unnamed

import com.alnonor.android.feature.login.entity.InputType
import com.google.gson.annotations.SerializedName

/**
 * When not given, all flags default to true, the URL and route to empty, and input to the username.
 */
data class LogInConfig(
    @field:SerializedName("isKeepMeLoggedInEnabled")
    val isKeepMeLoggedInEnabled: Boolean = true,
    @field:SerializedName("isBiometricsEnabled")
    val isBiometricsEnabled: Boolean = true,
    @field:SerializedName("isResponsibleGamblingMessageEnabled")
    val isResponsibleGamblingMessageEnabled: Boolean = true,
    @field:SerializedName("termsAndConditionsUrl")
    val termsAndConditionsUrl: String = "",
    @field:SerializedName("forgotPasswordRoute")
    val forgotPasswordRoute: String = "",
    @field:SerializedName("inputType")
    val inputType: InputType = InputType.USERNAME
)
