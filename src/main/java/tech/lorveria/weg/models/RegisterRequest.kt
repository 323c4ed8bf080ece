/*
 * Gson body for account registration; fullName and deviceId map to snake_case JSON keys.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

data class RegisterRequest(val email: String, val password: String, @SerializedName("full_name") val fullName: String?, @SerializedName("device_id") val deviceId: String? = null)
