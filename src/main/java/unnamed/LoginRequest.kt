/*
 * Holds the login form fields, each mapped by Gson to a JSON key of the same name; strings default
 * to empty and rememberMe to false.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LoginRequest(

  @SerializedName("name")
  var name: String = "",

  @SerializedName("password")
  var password: String = "",

  @SerializedName("dateOfBirth")
  var dateOfBirth: String = "",

  @SerializedName("captchaValue")
  var captchaValue: String = "",

  @SerializedName("zip")
  var zip: String = "",

  @SerializedName("ssn")
  var ssn: String = "",

  @SerializedName("rememberMe")
  var rememberMe: Boolean = false
)
