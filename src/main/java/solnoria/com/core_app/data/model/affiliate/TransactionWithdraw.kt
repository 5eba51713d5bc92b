package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

/**
 * @iMoneyId: is transaction withdraw
 */
data class TransactionWithdraw(@SerializedName("iMoneyId")
                               var transaction: Long)
