package solnoria.com.core_app.data.model.cash_flow

/**
 * The OTP code confirming a withdrawal.
 */
class VerifyWithdrawal(
    var code: String? = null
)
