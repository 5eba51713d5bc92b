package solnoria.com.core_app.data.model.broker

/**
 * Constant names differ from their strings; OMNICHANNEL_SELLER is sent as "broker".
 */
enum class BrokerRole(val `value`: String) {
    OMNICHANNEL_SELLER("broker"), // Nhà cung cấp giải pháp bán hàng đa kênh
    EXCHANGE("exchange"), // Sàn trao đổi thương mại điện tử
    RESOURCE_OPERATOR("operator"); // Nhà khai thác đa kênh
}
