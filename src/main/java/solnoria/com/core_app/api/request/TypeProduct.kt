/*
 * Maps product kinds to int codes; from returns null for an unknown code, such as 1.
 */
package solnoria.com.core_app.api.request

enum class TypeProduct( val value : Int)
{
    PRODUCT(0),COUPON(2),VOUCHER(3);

    companion object {

        //get enum from Int
        infix fun from(findValue: Int): TypeProduct? = enumValues<TypeProduct>().firstOrNull { it.value == findValue }
    }
}
