/*
 * Turns the results of checkout network calls into changes on CheckOutActivity, reached through
 * presenter.view. Each handler instance is bound to one branch number, and invoke dispatches on
 * it. Branch 0 finishes or rejects an order. Branch 2 fills the cart, totals, payment methods,
 * services and addresses. Branch 4 launches the external wallet app or a PaymentAppRunnable,
 * branch 6 opens MPUWebViewActivity, and any other branch hands the value to onError. Branch 2
 * sets pendingId, pendingCode and pendingReference on the activity, and branch 0 later reads them,
 * so a cart result is expected before the checkout result.
 */
package checkout

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alrilix.sbgerpapplication.data.remote.response.CheckoutDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.KBZPayDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.MPUPayResponse
import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO
import com.alrilix.sbgerpapplication.data.remote.response.SaleOrderCurrentCartResponse
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ServiceDataVO
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity
import com.alrilix.sbgerpapplication.ui.mpu.MPUWebViewActivity
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity
import payment.PaymentAppRunnable
import retrofit2.HttpException
import app.ui.nav.AppNavigator.Companion.extractErrorMessage
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipFile

/**
 * Implements (Any?) -> Any so an instance can be passed wherever a callback lambda is expected;
 * presenter and branch are fixed at construction and shared by every call.
 */
class CheckOutResponseHandler(val presenter :CheckOutPresenter, val branch:Int):
    (Any?) -> Any {
    /**
     * branch picks how result is read: 0, 2, 4 and 6 cast it to a response type, and any other value
     * treats it as a Throwable. A wrong type throws ClassCastException. The result is always Unit.
     */
    override fun invoke(result: Any?): Any {
        when(branch) {

        // Checks the error and checkoutResult independently, so a response carrying both shows the
        // toast and still acts on the result.
        0 -> {
            val response = result as CheckoutDataResponse
            response.error?.let {
                // The message!! throws NullPointerException when the error has no message, so that
                // error aborts the whole invoke call.
                Toast.makeText(presenter.view as CheckOutActivity,it.message!!, Toast.LENGTH_SHORT).show()

            }
            response.checkoutResult?.let {
                (presenter.view as CheckOutActivity).apply {
                    // A null status throws; only true counts as a placed order, and false shows
                    // the dialog below.
                    if (it.status!!)
                    {
                        // The fallbacks apply when branch 2 never stored values, for example a
                        // cart without sale_order leaves pendingId null and 0 is passed.
                        startActivity(OrderSuccessActivity.getOrderIntent(this,pendingId?:0,pendingCode?:"",pendingReference?:""))
                        // Both static checkout instances are finished as well as this activity, so
                        // no checkout screen remains behind the success screen.
                        CheckOutActivity.currentInstance?.finish()
                        CheckOutActivity.parentInstance?.finish()
                        finish()

                    }
                    else {
                        val message = it.message ?: "Sorry there was a problem processing your request. Please contact admin team."
                        // Not cancelable, so only the two buttons close the dialog.
                        AlertDialog.Builder(this)
                            .setTitle("Sorry!!")
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("OK") { _, _ -> }
                            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()


                    }

                }
            }
        }
        // Rebuilds the checkout screen from the current cart; a response with both error and
        // result shows the toast and still renders.
        2 -> {
            val response = result as SaleOrderCurrentCartResponse
            response.error?.let {
                Toast.makeText(presenter.view as CheckOutActivity,it.message!!, Toast.LENGTH_SHORT).show()

            }
            if (response.result != null) {
            response.result!!.let {

            (presenter.view as CheckOutActivity).apply {
                // Empties the old payment methods first; if payment_acquirers turns out empty
                // below, the list stays empty.
                paymentMethodList?.clear()
                paymentMethodAdapter?.notifyDataSetChanged()
                saleOrder = it.sale_order
                pendingId = saleOrder?.id
                // An empty cart has no sale_order, so no id is stored.
                pendingId?.let { id -> preferenceHelper?.putInt2(id, "SALE_ORDER_ID") }
                // toString on a null saleOrderNumber stores the text "null", and the same holds
                // for the arrival time below.
                preferenceHelper?.putString2(
                    "SALE_ORDER_NUMBER",
                    saleOrder?.saleOrderNumber.toString()
                )
                preferenceHelper?.putString2(
                    "ESTIMATED_ARRIVAL_TIME",
                    it.sale_order?.estimateArrivalTime.toString()
                )


                // Only a String replaces pendingCode; null or any other type keeps whatever the
                // activity already held.
                if (saleOrder?.saleOrderNumber is String) {
                    pendingCode = saleOrder?.saleOrderNumber.toString()
                }
                if (saleOrder?.estimateArrivalTime is String) {
                    pendingReference = saleOrder?.estimateArrivalTime.toString()
                }

                // A null sale_order_lines throws here; an empty list leaves the adapter's previous
                // items in place.
                it.sale_order_lines!!.let {
                    if (it.isNotEmpty()) {
                        // The cast keeps the response's own list, so serviceList and the adapter
                        // share that list.
                        serviceList = it as MutableList<CartProductDataVO>
                        orderItemAdapter?.setItems(serviceList as MutableList<CartProductDataVO>)
                    }

                }


                saleOrder?.let {
                    // Stays "---" unless amount_total is a String, and the same text goes to all
                    // three total views.
                    var paymentAmount = "---"
                    if (it.amount_total is String) {
                        paymentAmount = it.amount_total.toString()

                    }

                    summaryTotalAmountText?.text = paymentAmount
                    totalInfoText?.text = paymentAmount
                    finalTotalText?.text =  paymentAmount



                    // The tax block runs only for a non-null, non-empty amount_tax; otherwise the
                    // divider, subtotal and tax views are all hidden.
                    if (it.amount_tax != null && it.amount_tax != ""){

                        dividerView?.visibility = View.VISIBLE

                        // The subtotal rows appear only when amount_untaxed is a String; null or
                        // another type hides both.
                        if (it.amount_untaxed != null) {
                            if (it.amount_untaxed is String) {
                                subtotalMmkText?.visibility = View.VISIBLE
                                subtotalText?.visibility = View.VISIBLE
                                val paymentSubtotalAmount = it.amount_untaxed.toString()
                                subtotalMmkText?.text  = paymentSubtotalAmount
                            }
                                else{
                                subtotalMmkText?.visibility = View.GONE
                                subtotalText?.visibility = View.GONE

                            }
                        }
                        else{
                            subtotalMmkText?.visibility= View.GONE
                            subtotalText?.visibility= View.GONE

                        }

                        // A non-String amount_tax hides the tax rows even though the divider is
                        // already visible.
                        if (it.amount_tax is String) {
                            taxText?.visibility = View.VISIBLE
                            taxInfoText?.visibility = View.VISIBLE

                            if (it.amount_tax.toString() != "") {

                                taxInfoText?.text = it.amount_tax.toString()

                            }else {
                                taxText?.visibility = View.GONE
                                taxInfoText?.visibility = View.GONE
                            }
                        } else {
                            taxText?.visibility = View.GONE
                            taxInfoText?.visibility = View.GONE
                        }
                    }
                    else{
                        dividerView?.visibility = View.GONE
                        subtotalMmkText?.visibility= View.GONE
                        subtotalText?.visibility= View.GONE
                        taxText?.visibility = View.GONE
                        taxInfoText?.visibility = View.GONE
                    }


                    // Discount follows the same rule as tax: shown only for a non-empty String,
                    // hidden otherwise.
                    if (it.amount_discount != null && it.amount_discount != "") {
                        if (it.amount_discount is String) {
                            discountText?.visibility=View.VISIBLE
                            discountMmkText?.visibility=View.VISIBLE
                            val paymentDisAmount = it.amount_discount.toString()
                            discountMmkText?.text  = paymentDisAmount
                        } else {
                            discountText?.visibility=View.GONE
                            discountMmkText?.visibility=View.GONE
                        }
                    } else {
                        discountText?.visibility=View.GONE
                        discountMmkText?.visibility=View.GONE
                    }

                    // The text "False" is treated as no arrival time; in that case, or when the
                    // value is null, estimateText keeps its current visibility.
                    if (it.estimateArrivalTime != null && it.estimateArrivalTime != "False") {
                        if (it.estimateArrivalTime is String) {
                            estimateText?.visibility=View.VISIBLE
                            estimateText?.text  = "Est arrival time: ${it.estimateArrivalTime}"
                        } else {
                            estimateText?.visibility=View.GONE
                        }
                    }

                }

                // A null payment_acquirers throws; a non-empty list gains a trailing "See More"
                // entry with id 0, so three acquirers show four rows.
                it.payment_acquirers!!.let {
                    if (it.isNotEmpty()) {
                        // The cast reuses the response's list, so add below changes that list
                        // itself.
                        paymentMethodList = it as MutableList<PaymentAcquirersResponseDataVO>
                        val seeMore = PaymentAcquirersResponseDataVO()
                        seeMore.id = 0
                        seeMore.name = "See More"
                        paymentMethodList?.add(seeMore)
                        paymentMethodAdapter?.setItems(paymentMethodList as MutableList<PaymentAcquirersResponseDataVO>)
                    }

                }

                // A null services list throws; an empty one hides the delivery section.
                it.services!!.let {
                    if (it.isNotEmpty()) {
                        deliveryLayout?.visibility = View.VISIBLE
                        serviceAdapter?.setItems(it as MutableList<ServiceDataVO>)
                    }
                    else {
                        deliveryLayout?.visibility = View.GONE

                    }

                }





            }

                // Runs after the apply block and reads the sale order again from the response, so
                // it only acts when an invoice address exists.
                response.result?.sale_order?.invoice_address?.let { address ->
                    val activity = (presenter.view as CheckOutActivity)
                    address.name?.let {
                        // A name that is present but not a String shows "---".
                        activity.officeNameText?.text  = if (it is String) it.toString() else "---"
                    }

                    address.phone?.let {
                        var officePhone ="---"
                        if (it is String) {
                            officePhone = "Phone: $it"
                        }
                        activity.officePhoneText?.text  = officePhone
                    }

                    address.state?.let {
                        // The whole block is skipped when state is null; otherwise the text shows
                        // if any part is a String, and a missing part prints as null, e.g.
                        // township "A", city null, state "B" gives "A, null, B".
                        if (it is String|| address.city is String ||address.township is String) {
                            activity.officeAddressText?.visibility  = View.VISIBLE

                            val officeTownship = address.township
                            val officeCity = address.city
                            val officeState = address.state
                            val officeAddress = "$officeTownship, $officeCity, $officeState"


                            activity.officeAddressText?.text  = officeAddress
                        }
                        else{
                            activity.officeAddressText?.visibility  = View.GONE
                        }
                        }

                }
                //SHIP AREA
                response.result?.sale_order?.shipping_address?.let { address ->
                    val activity = (presenter.view as CheckOutActivity)
                    // Shipping address follows the same rules as the invoice address, writing to
                    // the ship views instead.
                    address.name?.let {
                        activity.shipUserNameText?.text  = if (it is String) it.toString() else "---"
                    }
                    address.phone?.let {
                        var shipPhone = "---"
                        if (it is String) {
                            shipPhone = "Phone: $it"
                        }
                        activity.shipPhoneText?.text  = shipPhone
                    }

                    address.state?.let {
                        // As above, a null state skips this block and leaves shipAddressText as it
                        // was.
                        if (it is String|| address.city is String ||address.township is String) {
                            activity.shipAddressText?.visibility  = View.VISIBLE

                            val shipTownship = address.township
                            val shipCity = address.city
                            val shipState = address.state
                            val shipAddress = "$shipTownship, $shipCity, $shipState"


                            activity.shipAddressText?.text  = shipAddress
                        }
                        else{
                            activity.shipAddressText?.visibility  = View.GONE
                        }
                    }


                }


            }
            } else {
                // A response without result only logs; no message reaches the user here.
                Log.d("superlog", "bad response!")
            }
        }


        // Branch 4 starts payment through the external wallet app using the order_info, sign and
        // sign_type from KBZPayDataResponse.
        4 -> {
            val response = result as KBZPayDataResponse
            response.error?.let {
                Toast.makeText(presenter.view as CheckOutActivity,it.message!!, Toast.LENGTH_SHORT).show()

            }
            response.kbzPayDataResult?.let {
                (presenter.view as CheckOutActivity).apply {


                    // order_info and sign are kept on the activity as well as passed in the intent
                    // below.
                    pendingOrderInfo = it.order_info
                    pendingToken  =  it.sign
                    val orderInfo = pendingOrderInfo
                    val sign = pendingToken
                    val signType = it.sign_type
                    var isAppInstalled = false
                    try {
                        // getPackageInfo throws NameNotFoundException for a missing package, which
                        // leaves isAppInstalled false.
                        packageManager.getPackageInfo("com.kbzbank.kpaycustomer", 0)
                        isAppInstalled = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    val needDownLoad = !isAppInstalled
                    var thread : Runnable
                    if (needDownLoad) {
                        // With the app absent, a PaymentAppRunnable is built with true and 2 and
                        // run at the end of the branch.
                        thread = PaymentAppRunnable(
                            this,
                            true,
                            2
                        )

                    } else {
                        // the payment gateway screen exists from major version 2 of the KBZPay app
                        var isAppSupportPaymentGatewayActivity: Boolean
                        // The major version is the text before the first dot, e.g. "2.7.1" gives
                        // 2; a null versionName or a non-number throws and counts as false, which
                        // falls to the runnable built with false.
                        try {
                            isAppSupportPaymentGatewayActivity = packageManager
                                .getPackageInfo("com.kbzbank.kpaycustomer", 0)
                                .versionName.split(".")[0].toInt() >= 2
                        } catch (e: Exception) {
                            isAppSupportPaymentGatewayActivity = false
                        }
                        if (isAppSupportPaymentGatewayActivity) {
                            val intent = Intent()
                            var isAppSupportPaymentGatewayActivity3: Boolean
                            try {
                                isAppSupportPaymentGatewayActivity3 = packageManager
                                    .getPackageInfo("com.kbzbank.kpaycustomer", 0)
                                    .versionName.split(".")[0].toInt() >= 3
                            } catch (e: Exception) {
                                isAppSupportPaymentGatewayActivity3 = false
                            }
                            // Major version 3 or higher targets the first class name; exactly 2
                            // targets the second.
                            if(isAppSupportPaymentGatewayActivity3)
                                intent.setClassName(
                                    "com.kbzbank.kpaycustomer",
                                    "com.huawei.kbz.ui.activity.PaymentGatewayActivity"
                                )
                            else
                                intent.setClassName(
                                    "com.kbzbank.kpaycustomer",
                                    "com.chinasoft.kbz.ui.activity.PaymentGatewayActivity"
                                )
                            intent.putExtra("EXTRA_SIGN", sign)
                            intent.putExtra("EXTRA_SIGN_TYPE", signType)
                            intent.putExtra("EXTRA_ORDER_INFO", orderInfo)
                            // The extras also describe this app: its package name, version,
                            // certificate hash and a key read from its own package file.
                            intent.putExtra("EXTRA_PACKAGE_NAME", packageName)
                            // Keeps "UnknownVersionName" if the lookup of this app's own version
                            // fails.
                            var packageVersion: String? = "UnknownVersionName"
                            try {
                                packageVersion = packageManager
                                    .getPackageInfo(packageName, 0)
                                    .versionName
                            } catch (e: Exception) {
                            }
                            intent.putExtra("EXTRA_PACKAGE_VERSION", packageVersion)
                            var signatures: Array<Signature>? = null
                            if (!packageName.isNullOrEmpty()) {
                                try {
                                    signatures = packageManager
                                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                                        ?.signatures
                                } catch (e: PackageManager.NameNotFoundException) {
                                }
                            }
                            // Stays "UnknownSign" when no signatures were found, and becomes null
                            // when the certificate text is empty or hashing fails.
                            var packageSign: String? = "UnknownSign"
                            if (signatures != null && signatures.size > 0) {
                                // Only the first signature is hashed, as its character string
                                // encoded in UTF-8 with SHA-256.
                                val cert = signatures[0].toCharsString()
                                if (!TextUtils.isEmpty(cert)) {
                                    try {
                                        val msgDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
                                        msgDigest.update(cert.toByteArray(charset("UTF-8")))
                                        val hash: ByteArray = msgDigest.digest()
                                        // converting byte array to Hexadecimal string
                                        val sb = StringBuffer()
                                        for (b in hash) {
                                            // Masking with 0xff reads the byte as unsigned, e.g.
                                            // -1 gives "ff", and a one-digit result such as "a" is
                                            // padded to "0a", so 32 digest bytes give 64 hex
                                            // characters.
                                            var st = Integer.toHexString(b.toInt() and 0xff)
                                            if (st.length == 1) sb.append('0')
                                            sb.append(st)
                                        }
                                        packageSign = sb.toString()
                                    } catch (e: UnsupportedEncodingException) {
                                        packageSign = null
                                    } catch (e: NoSuchAlgorithmException) {
                                        packageSign = null
                                    }
                                } else {
                                    packageSign = null
                                }
                            }
                            intent.putExtra("EXTRA_SIGN_KEY", packageSign)
                            // Stays empty when no matching entry exists or reading fails.
                            var dataKey: String? = ""
                            // sourceDir is the installed package file of this app, opened below as
                            // a zip.
                            val sourceDir: String = applicationInfo.sourceDir
                            var zipFile: ZipFile? = null
                            try {
                                zipFile = ZipFile(sourceDir)

                                // Takes the first entry whose name starts with META-INF/CERT.SF.
                                val entryOne = zipFile.entries()
                                    .asSequence()
                                    .firstOrNull { it -> it.name.startsWith("META-INF/CERT.SF") }
                                // An entry with size 0 or an unknown size of -1 is skipped.
                                if (entryOne != null && entryOne.size > 0L) {
                                    val reader =
                                        BufferedReader(
                                            InputStreamReader(
                                                zipFile.getInputStream(entryOne)
                                            )
                                        )
                                    // The first two lines are discarded and only the third is
                                    // read.
                                    reader.readLine()
                                    reader.readLine()
                                    val line = reader.readLine()
                                    // Keeps the text after the first colon, trimmed of spaces and
                                    // control characters, e.g. "Key: abc " gives "abc".
                                    dataKey = line.substring(line.indexOf(":") + 1).trim({ it <= ' ' })
                                    reader.close()
                                }
                            } catch (e: IOException) {
                                val errorLog =
                                    Log.getStackTraceString(e)
                                Log.e("KBZPay", errorLog)
                            } finally {
                                // Runs in finally so the zip is closed on both success and
                                // IOException.
                                try {
                                    zipFile?.close()
                                } catch (e: IOException) {
                                    Log.e("KBZPay", Log.getStackTraceString(e))
                                }
                            }
                            intent.putExtra("EXTRA_DATA_KEY", dataKey)
                            // return@apply leaves the block here, so runOnUiThread is reached only
                            // on the two runnable paths, where thread has been assigned.
                            startActivity(intent)
                            return@apply

                        } else thread =
                            PaymentAppRunnable(
                                this,
                                false,
                                2
                            )
                    }
                    // The runnable chosen above is posted to the activity's main thread.
                    runOnUiThread(thread)

                }

            }



        }

        // Branch 6 opens the card payment page from MPUPayResponse, or shows its message when no
        // page URL came back.
        6 -> {
            val response = result as MPUPayResponse
            response.error?.let {
                Toast.makeText(presenter.view as CheckOutActivity,it.message!!, Toast.LENGTH_SHORT).show()

            }
            // Without a payment_url the gateway's message is shown instead of the web view.
            response.mpuPayDataResult?.takeIf { it.payment_url == null && !it.message.isNullOrEmpty() }?.let {
                Toast.makeText(presenter.view as CheckOutActivity, it.message, Toast.LENGTH_SHORT).show()
            }
            (response.mpuPayDataResult)?.takeIf { it.payment_url != null }?.let {

                (presenter.view as CheckOutActivity).run {
                    // Only reached with a non-null payment_url, so toString yields the URL itself;
                    // successful_url and cancel_url may be null and are passed on unchanged.
                    val paymentUrl = it.payment_url.toString()
                    val successUrl = it.successful_url
                    val cancelUrl = it.cancel_url
                    val intent = Intent(this, MPUWebViewActivity::class.java)
                    // Logs the payment URL at error level under the tag super_mpu.
                    Log.e("super_mpu", paymentUrl)
                    // MPUWebViewActivity receives the three URLs under the keys url, successUrl
                    // and cancelUrl.
                    intent.putExtra("url", paymentUrl)
                    intent.putExtra("successUrl", successUrl)
                    intent.putExtra("cancelUrl", cancelUrl)
                    startActivity(intent)
                }
            }
        }

        else -> onError(result as Throwable)

        }
        // Every branch ends here, so the function's result is always Unit.
        return Unit
    }




     /**
      * Builds one toast text from a failure; invoke calls it for any branch number other than 0,
      * 2, 4 and 6.
      */
     fun onError(it: Throwable) {
        var msg = ""
        if (it is HttpException) {
            // For an HttpException the raw error body is passed to extractErrorMessage; a missing
            // response or body throws NullPointerException.
            msg = extractErrorMessage(it.response()!!.errorBody()?.string()!!)
        } else if (it.message != null) {
            // A failure without a message keeps msg empty, so the toast shows no text.
            msg = it.message!!
        }
        // Like the branches, this casts presenter.view to CheckOutActivity, which throws if the
        // view is another type.
        Toast.makeText(presenter.view as CheckOutActivity, msg, Toast.LENGTH_SHORT).show()

    }





}
