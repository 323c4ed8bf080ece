/*
 * Account profile parsed by Gson from snake_case keys, carrying remaining hours and balance
 * seconds as TokenResponse does.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

data class UserProfile(
    val id: Int,
    val email: String,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("remaining_hours") val remainingHours: Float,
    @SerializedName("balance_seconds") val balanceSeconds: Float,
    @SerializedName("is_admin") val isAdmin: Boolean = false
)
