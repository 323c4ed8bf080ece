/*
 * Gson maps the snake_case keys of a token reply onto these properties through SerializedName.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

/**
 * The account fields here mirror UserProfile, except that the user key is user_id rather than id.
 */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("user_id") val userId: Int,
    val email: String,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("remaining_hours") val remainingHours: Float,
    @SerializedName("balance_seconds") val balanceSeconds: Float,
    @SerializedName("is_admin") val isAdmin: Boolean = false
)
