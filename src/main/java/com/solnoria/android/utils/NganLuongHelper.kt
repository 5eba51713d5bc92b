/*
 * Turns a result code string from the merchant payment API into a Vietnamese message for display.
 * Any code it does not know gets one generic message. The lookup is a stateless function on the
 * companion object, so callers use it without creating an instance.
 */
package com.solnoria.android.utils

class NganLuongHelper {

    companion object {

        /**
         * Matching is exact on the whole string, so leading zeros and spacing count: "02" gives
         * the IP-access-denied message, while "2" or " 02" falls through to the generic
         * unknown-error text. Every input gets a message, and the lookup itself never throws.
         */
        fun getErrorMessage(errorCode: String): String {
            // Each key appears once, so branch order has no effect; for example, listing "99"
            // before "80" changes nothing. Codes missing from the list, such as "01" or "100",
            // take the else branch.
            return when (errorCode) {
                "00" -> "Thành công"
                "02" -> "Địa chỉ IP truy cập bị từ chối"
                "03" -> "Mã checksum không chính xác truy cập bị từ chối"
                "04" -> "Tên hàm API do merchant gọi tới không hợp lệ (không tồn tại)"
                "05" -> "Sai version của API"
                "06" -> "Mã merchant không tồn tại hoặc bị khóa"
                "07" -> "Sai mật khẩu của merchant"
                "08" -> "Địa chỉ email tài khoản nhận tiền không tồn tại"
                "09" -> "Tài khoản nhận tiền đang bị phong tỏa giao dịch"
                "10" -> "Mã đơn hàng không hợp lệ"
                "11" -> "Số tiền giao dịch lớn hơn hoặc nhỏ hơn quy định"
                "12" -> "Loại tiền tệ không hợp lệ"
                "29" -> "Token không tồn tại"
                "99" -> "Lỗi chưa xác minh"
                "80" -> "Không thêm được đơn hàng"
                "81" -> "Đơn hàng chưa được thanh toán"
                "110" -> "Địa chỉ email tài khoản nhận tiền không phải email chính"
                "111" -> "Tài khoản nhận tiền đang bị khóa"
                "113" -> "Tài khoản nhận tiền chưa cấu hình là người bán nội dung số"
                "114" -> "Giao dịch đang thực hiện chưa kết thúc"
                "115" -> "Giao dịch bị hủy"
                "118" -> "Tiền thuế VAT không hợp lệ"
                "119" -> "Giá trị giảm giá không hợp lệ"
                "120" -> "Phí ship không hợp lệ"
                "121" -> "Kết quả trả về của giao dịch không hợp lệ"
                "122" -> "Kết quả hủy giao dịch không hợp lệ"
                "123" -> "Sản phẩm không hợp lệ"
                "124" -> "Thông tin giao dịch không hợp lệ"
                "125" -> "Số lượng không hợp lệ"
                "126" -> "Thông tin mô tả đơn hàng không hợp lệ"
                "127" -> "Mã cộng tác viên không hợp lệ"
                "128" -> "Thời gian giới hạn giao dịch không hợp lệ"
                "129" -> "Tên người mua không hợp lệ"
                "130" -> "Email người mua không hợp lệ"
                "131" -> "Điện thoại người mua không hợp lệ"
                "132" -> "Địa chỉ người mua không hợp lệ"
                "133" -> "Tổng danh mục không hợp lệ"
                "134" -> "Ngân hàng đã chọn không hợp lệ"
                "135" -> "Lỗi kết nối tới hệ thống ngân hàng"
                "140" -> "Đơn hàng không hỗ trợ thanh toán trả góp"
                else -> "Lỗi không xác định"
            }
        }
    }
}
