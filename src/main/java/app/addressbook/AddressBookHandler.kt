/*
 * Handles one result of the address book screen's requests, routed by the integer kind fixed at
 * construction. A cart or sale-order response fills the office and shipping address fields. A user
 * info response fills the name and email fields. Any other kind treats the value as a Throwable
 * and shows it in a toast. Every branch reaches the screen through
 * AddressListPresenter.viewOf(owner) cast to AddressBookActivity, so the owner's view must be that
 * activity, and the runtime type of the value must match kind, or a cast throws.
 */
package app.addressbook

import android.util.Log
import android.widget.Toast
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderCurrentCartResponse
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse
import com.alrilix.sbgerpapplication.ui.address_book.AddressBookActivity
import kotlin.jvm.internal.Lambda
import retrofit2.HttpException

/**
 * 주소록 화면의 API 응답/오류 콜백.
 * kind 값에 따라 장바구니 주소 응답, 사용자 정보 응답, 오류 중 무엇을 처리할지 정한다.
 */
class AddressBookHandler(
    val owner: AddressListPresenter,
    val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * For an HttpException the toast text comes from AppNavigator.extractErrorMessage applied to
     * the error body; response() and the body string are both force-unwrapped, so an exception
     * with no response or no body throws NullPointerException instead of showing a toast. Other
     * throwables show their message, or an empty string when the message is null.
     */
    fun showError(throwable: Throwable) {
        val message = when (throwable) {
            is HttpException -> AppNavigator.extractErrorMessage(throwable.response()!!.errorBody()?.string()!!)
            else -> throwable.message.orEmpty()
        }
        // Throws ClassCastException if the presenter's view is not an AddressBookActivity.
        val view = AddressListPresenter.viewOf(owner) as AddressBookActivity
        Toast.makeText(view, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * kind decides how value is cast; a value of the wrong type for its kind throws
     * ClassCastException instead of being skipped.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            KEY_ADDRESS_INFO -> {
                val response = value as SaleOrderCurrentCartResponse
                // The error message is force-unwrapped, so an error object whose message is null
                // throws instead of showing a toast.
                if (response.error != null) {
                    val message = response.error?.message
                    val addressBookActivity = AddressListPresenter.viewOf(owner) as AddressBookActivity
                    Toast.makeText(addressBookActivity, message!!, Toast.LENGTH_SHORT).show()
                    return
                }
                // Processing stops after an error toast; otherwise result and sale_order must be
                // non-null here or this throws.
                val saleOrderResponse = response.result?.sale_order!!
                // Both address fields are written only in this branch, so when invoice_address is
                // null the shipping address is not shown either, even if it is present.
                if (saleOrderResponse.invoice_address != null) {
                    val addressBookActivity = AddressListPresenter.viewOf(owner) as AddressBookActivity
                    var invoicingAddress: String
                    // State, city and township must all be strings before any invoice format is
                    // chosen; otherwise office_address keeps its current text. The inner branches
                    // then pick the first format whose fields are present, checked in the order
                    // name+email+street+zip, name+email+street, name+email, name.
                    if (saleOrderResponse.invoice_address?.state is String &&
                        saleOrderResponse.invoice_address?.city is String &&
                        saleOrderResponse.invoice_address?.township is String &&
                        saleOrderResponse.invoice_address != null
                    ) {
                        // Example: name "A", email "a@x", street "S", zip "1", township "T", city
                        // "C", state "St" gives "A , a@x , S , 1 , T , C ,St", with no space after
                        // the last comma.
                        if (saleOrderResponse.invoice_address?.name is String && saleOrderResponse.invoice_address?.email is String &&
                            saleOrderResponse.invoice_address?.zip is String && saleOrderResponse.invoice_address?.street is String
                        ) {
                            invoicingAddress =
                                saleOrderResponse.invoice_address?.name.toString() + " , " + saleOrderResponse.invoice_address?.email + " , " + saleOrderResponse.invoice_address?.street + " , "
                            invoicingAddress += saleOrderResponse.invoice_address?.zip.toString() + " , " + saleOrderResponse.invoice_address?.township + " , " + saleOrderResponse.invoice_address?.city + " ," + saleOrderResponse.invoice_address?.state
                            addressBookActivity.office_address?.setText(
                                invoicingAddress
                            )

                        } else if (saleOrderResponse.invoice_address?.name is String && saleOrderResponse.invoice_address?.email is String
                            && saleOrderResponse.invoice_address?.street is String
                        ) {
                            // Reached when zip is not a String, so zip is left out and township
                            // follows street directly.
                            invoicingAddress =
                                saleOrderResponse.invoice_address?.name.toString() + " , " + saleOrderResponse.invoice_address?.email + " , " + saleOrderResponse.invoice_address?.street + " , "
                            invoicingAddress += saleOrderResponse.invoice_address?.township.toString() + " , " + saleOrderResponse.invoice_address?.city + " ," + saleOrderResponse.invoice_address?.state
                            addressBookActivity.office_address?.setText(
                                invoicingAddress
                            )

                        } else if (saleOrderResponse.invoice_address?.name is String && saleOrderResponse.invoice_address?.email is String) {
                            // Street is dropped here even if it is present, because this branch is
                            // reached only when street is not a String (or only zip is missing
                            // alongside it being absent from the earlier checks).
                            invoicingAddress =
                                saleOrderResponse.invoice_address?.name.toString() + " , " + saleOrderResponse.invoice_address?.email + " , " + saleOrderResponse.invoice_address?.township + " , "
                            invoicingAddress += saleOrderResponse.invoice_address?.city.toString() + " ," + saleOrderResponse.invoice_address?.state
                            addressBookActivity.office_address?.setText(
                                invoicingAddress
                            )

                        } else if (saleOrderResponse.invoice_address?.name is String) {
                            // Only name is shown before township; when name itself is not a String
                            // no branch matches and office_address is left unchanged.
                            invoicingAddress =
                                saleOrderResponse.invoice_address?.name.toString() + " , " + saleOrderResponse.invoice_address?.township + " , "
                            invoicingAddress += saleOrderResponse.invoice_address?.city.toString() + " ," + saleOrderResponse.invoice_address?.state
                            addressBookActivity.office_address?.setText(
                                invoicingAddress
                            )

                        }
                    }

                    // This check runs whether or not an invoice format matched, and follows the
                    // same cascade as the invoice address but writes to shipping_address.
                    if (saleOrderResponse.shipping_address?.state is String &&
                        saleOrderResponse.shipping_address?.city is String &&
                        saleOrderResponse.shipping_address?.township is String &&
                        saleOrderResponse.shipping_address != null
                    ) {
                        var shippingAddress: String
                        if (saleOrderResponse.shipping_address?.name is String && saleOrderResponse.shipping_address?.email is String &&
                            saleOrderResponse.shipping_address?.street is String && saleOrderResponse.shipping_address?.zip is String) {
                            // Example: the same values as the invoice example give "A , a@x , S ,
                            // 1 ,  T , C ,St", with two spaces before township.
                            shippingAddress =
                                saleOrderResponse.shipping_address?.name.toString() + " , " + saleOrderResponse.shipping_address?.email + " , " + saleOrderResponse.shipping_address?.street + " , " + saleOrderResponse.shipping_address?.zip + " ,  "
                            shippingAddress += saleOrderResponse.shipping_address?.township.toString() + " , " + saleOrderResponse.shipping_address?.city.toString() + " ," + saleOrderResponse.shipping_address?.state
                            addressBookActivity.shipping_address?.setText(
                                shippingAddress
                            )

                        } else if (saleOrderResponse.shipping_address?.name is String && saleOrderResponse.shipping_address?.email is String && saleOrderResponse.shipping_address?.street is String) {
                            // Without zip the separator after street keeps the double space, for
                            // example "A , a@x , S ,  T , C ,St".
                            shippingAddress =
                                saleOrderResponse.shipping_address?.name.toString() + " , " + saleOrderResponse.shipping_address?.email + " , " + saleOrderResponse.shipping_address?.street + " ,  "
                            shippingAddress += saleOrderResponse.shipping_address?.township.toString() + " , " + saleOrderResponse.shipping_address?.city + " ," + saleOrderResponse.shipping_address?.state
                            addressBookActivity.shipping_address?.setText(
                                shippingAddress
                            )

                        } else if (saleOrderResponse.shipping_address?.name is String && saleOrderResponse.shipping_address?.email is String) {
                            // Street is left out; email is followed by the double-spaced separator
                            // before township.
                            shippingAddress =
                                saleOrderResponse.shipping_address?.name.toString() + " , " + saleOrderResponse.shipping_address?.email + " ,  " + saleOrderResponse.shipping_address?.township + " , "
                            shippingAddress += saleOrderResponse.shipping_address?.city.toString() + " ," + saleOrderResponse.shipping_address?.state
                            addressBookActivity.shipping_address?.setText(
                                shippingAddress
                            )

                        } else if (saleOrderResponse.shipping_address?.name is String) {
                            // When name is not a String none of these branches match, and
                            // shipping_address keeps its current text.
                            shippingAddress =
                                saleOrderResponse.shipping_address?.name.toString() + " , " + saleOrderResponse.shipping_address?.township + " , "
                            shippingAddress += saleOrderResponse.shipping_address?.city.toString() + " ," + saleOrderResponse.shipping_address?.state
                            addressBookActivity.shipping_address?.setText(
                                shippingAddress
                            )

                        }
                    }

                } else {
                    // This is the only outcome when the sale order has no invoice address; nothing
                    // on screen changes.
                    Log.d(
                        "superlog",
                        "bad response!"
                    )
                }
            }

            // Same handling as the else branch; both cast value to Throwable.
            KEY_DEFAULT -> showError(value as Throwable)

            KEY_USER_INFO -> {
                val userInfoResponse = value as UserInfoDetailsResponse
                // Unlike the address branch, there is no return here, so after the toast the
                // details block below still runs when userInfoDetails is present. A null message
                // throws.
                if (userInfoResponse.error != null) {
                    val message = userInfoResponse.error?.message
                    val addressBookActivity = AddressListPresenter.viewOf(owner) as AddressBookActivity
                    Toast.makeText(addressBookActivity, message!!, Toast.LENGTH_SHORT).show()
                }
                // Name and email are written independently, and each only when its value is a
                // String; a missing value leaves that field unchanged.
                if (userInfoResponse.userInfoDetails != null) {
                    val addressBookActivity = AddressListPresenter.viewOf(owner) as AddressBookActivity
                    if (userInfoResponse.userInfoDetails?.result?.userName != null) {
                        if (userInfoResponse.userInfoDetails?.result?.userName is String) {
                            addressBookActivity.name?.setText(userInfoResponse.userInfoDetails?.result?.userName.toString())
                        }
                    }
                    if (userInfoResponse.userInfoDetails?.result?.email is String) {
                        addressBookActivity.email?.setText(userInfoResponse.userInfoDetails?.result?.email.toString())
                    }
                }
            }

            else -> showError(value as Throwable)
        }
    }

    /**
     * The values that kind is compared with in invoke; any other integer falls to the else branch
     * and is handled like KEY_DEFAULT.
     */
    companion object {
        const val KEY_ADDRESS_INFO: Int = 0
        const val KEY_DEFAULT: Int = 1
        const val KEY_USER_INFO: Int = 2
    }
}
