package solnoria.com.core_app.data.model.cash_flow

/**
 * Values are transfer_status codes stored in Transaction.status, so compare by value, not ordinal.
 */
enum class TransactionStatus(val value: Int) {
    CANCEL_TRANSFER(-1),
    PENDING_TRANSFER(0), //Yêu cầu rút tiền
    CONFIRMATION_TRANSFER(1), //Chờ xác nhận rút tiền
    MONEY_TRANSFERRING(2), //Đang chuyển tiền
    COMPLAINT_TRANSFER(3), //Khiếu nại
    SUCCESS_TRANSFER(4); //Thành công
}
