/*
 * Bundles four unrelated jobs behind one integer `kind`: building Intents for the app's screens,
 * showing alert and confirm dialogs, turning JSON error bodies into display text, animating pages
 * as a PageTransformer, and creating empty collections as a Gson ObjectConstructor. Each method
 * reads `kind` when it is called and branches on it, so one value means different things to
 * different methods. Kinds 21..28 pick page animations, small kinds pick screens or collection
 * types, and the Context constructor stores a pixel width there instead. Because `kind` is a
 * public var, changing it later changes every method's behaviour on that instance.
 */
package app.ui.nav

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.slider.PageTransformer

import com.google.gson.internal.ObjectConstructor
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity
import com.alrilix.sbgerpapplication.ui.order.OrderConfirmDetailActivity
import com.alrilix.sbgerpapplication.ui.order_confirm.OrderConfirmActivity
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity
import com.alrilix.sbgerpapplication.ui.order_tracking.details.OrderTrackingDetailsActivity
import com.alrilix.sbgerpapplication.ui.our_location.branches.BranchesActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom.PhotoZoomActivity
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity
import com.alrilix.sbgerpapplication.ui.quick_order.QuickOrderActivity
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity
import com.alrilix.sbgerpapplication.ui.view_product_pdf.ViewPdfActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity

import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs
import kotlin.math.max

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state besides `kind`, and every branch reads it at call time, so reassigning it
 * switches the screen, animation or collection type on the next call.
 */
class AppNavigator(var kind: Int) : ObjectConstructor<Any>, PageTransformer {

    // Kinds outside 1..16 fall back to 0.
    constructor(i: Int, @Suppress("UNUSED_PARAMETER") j: Int) : this(if (i in 1..16) i else 0)

    /**
     * Kind 0 opens NewsFeedDetailsActivity in getDetailIntent, gives a ConcurrentHashMap from
     * construct and the default page transform, and falls to the else branches elsewhere
     * (ViewPdfActivity, OrderSuccessActivity, WishlistActivity).
     */
    constructor() : this(0)

    /** A one-button dialog that cannot be cancelled; its button reports "ok press" to the callback. */
    fun showAlertDialog(context: Context, title: String, message: String?, buttonText: String?, callback: (String) -> Unit) {
        // Passes this instance on to the companion version, and a null buttonText becomes "OK"
        // there.
        showAlertDialog(this, context, title, message, buttonText ?: "OK", callback)
    }

    /**
     * The caller's listener goes straight onto the positive button, and setCancelable(false) means
     * back presses and outside taps do not close the dialog.
     */
    fun showAlertDialog(context: Context, title: String, message: String?, buttonText: String?, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText ?: "OK", listener)
            .create().show()
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    fun gotoPermissionSetting(context: Context) {
        // Opens the system's app-details settings screen, which exposes this app's permissions.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:<name>" Uri from this app's own package name; that Uri tells the
        // settings screen which app to show.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Nothing in this class assigns it, so it stays null until some caller stores an instance.
         */
        @JvmField
        var instance: AppNavigator? = null

        @JvmStatic
        fun showAlertDialog(appNavigator: AppNavigator?, context: Context, title: String, subtitle: String?,
                            buttonText: String = "OK", callback: ((String) -> Unit)?) {
            // The dialog is non-cancellable, so it can only close through its single button.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(subtitle)
            builder.setCancelable(false)
            val okListener = OkClickListener(callback, 1)
            builder.setPositiveButton(buttonText, okListener)
            builder.create().show()
        }

        @JvmStatic
        fun showAlertDialog(context: Context, title: String, subtitle: String?) {
            // Passes a do-nothing callback, so the button only closes the dialog.
            showAlertDialog(null, context, title, subtitle, "OK") { }
        }

        /**
         * Shows two buttons and cannot be cancelled; only the OK button is given the callback.
         */
        @JvmStatic
        fun showConfirmDialog(appNavigator: AppNavigator?, context: Context, title: String?, subtitle: String?, callback: ((String) -> Unit)?) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(subtitle)
            builder.setCancelable(false)
            val okListener = OkClickListener(callback, 0)
            builder.setPositiveButton("OK", okListener)
            // Cancel receives no callback, so the caller hears about OK but not about Cancel.
            val cancelListener = CancelClickListener(0)
            builder.setNegativeButton("Cancel", cancelListener)
            builder.create().show()
        }

        /** The error text of an error response body; the same as extractErrorMessage. */
        @JvmStatic
        fun handleErrorBody(body: String): String = extractErrorMessage(body)

        /**
         * Another name for extractErrorMessage, kept beside handleErrorBody for callers that use
         * this one.
         */
        @JvmStatic
        fun parseErrorMessage(body: String): String = extractErrorMessage(body)

        /**
         * An empty body gives "Something went wrong!!". Without "errors" the result is the
         * top-level "message", or "" if that is absent. With "errors" the first array or object
         * value found inside it wins, and its fallback is errors.message. Example:
         * {"message":"Bad","errors":{"email":["Required","Too short"]}} gives "Required\nToo
         * short".
         */
        @JvmStatic
        fun extractErrorMessage(str: String): String {
            return if (str.isNotEmpty()) {
                // A body that is not a JSON object makes the org.json constructor throw
                // JSONException, and that exception reaches the caller.
                val jObject = JSONObject(str)
                val mess: String = if (jObject.has("message")) {
                    jObject.getString("message")
                } else ""
                // Once "errors" is present, the top-level message computed above is no longer part
                // of the result.
                return if (jObject.has("errors")) {
                    // getJSONObject throws JSONException if "errors" holds an array or a string
                    // rather than an object.
                    val jsonObject = jObject.getJSONObject("errors")
                    val jsonData = jsonObject.toString()
                    // Re-parses the object's own text, giving an object with the same content to
                    // walk.
                    val jObject1 = JSONObject(jsonData)
                    // Keys are visited in the iterator's order, and the first array or object
                    // value returns immediately, so later keys are never read.
                    val keys = jObject1.keys()
                    var erM = ""
                    // Used only if no key holds an array or an object, for example
                    // {"errors":{"message":"x"}} gives "x".
                    if (jObject1.has("message")){
                        erM = jObject1.getString("message")
                    }
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // String and number values, including "message", match neither branch and
                        // are skipped.
                        if (jObject1.get(key) is JSONArray) {
                            val jsonArray = jObject1.getJSONArray(key)
                            // Joins every element's string form with newlines; ["a","b"] becomes
                            // "a\nb", and an empty array returns "" and ends the loop.
                            val errorMessage = (0 until jsonArray.length()).joinToString("\n") { jsonArray.optString(it) }
                            Log.e("JSON Value", errorMessage)
                            return errorMessage
                        } else if (jObject1.get(key) is JSONObject) {
                            val jsonObject1 = jObject1.getJSONObject(key)
                            // A nested object is returned as its raw JSON text, such as
                            // {"code":"E1"}.
                            Log.e("JSON Value", jsonObject1.toString())
                            return jsonObject1.toString()
                        }
                    }
                    // Reached when no array or object value was found inside "errors".
                    erM

                } else {
                    mess
                }

            } else {
                "Something went wrong!!"
            }
        }

        @JvmStatic
        fun createViewAllProductIntent(context: Context, title: String?, subtitle: String?, searchKey: String): Intent {
            // Reads no `kind`; it always targets ViewAllProductActivity, and null title or
            // subtitle are stored as null extras under "Title" and "SubTitle".
            val intent = Intent(context, ViewAllProductActivity::class.java)
            intent.putExtra("Title", title)
            intent.putExtra("SubTitle", subtitle)
            intent.putExtra("searchKey", searchKey)
            return intent
        }
    }

    // Here kind holds the screen width in pixels.
    constructor(context: Context) : this(0) {
        // The width read here becomes `kind`, so transformPage uses the default animation unless
        // the width happens to be 21..28, and construct gives an ArrayDeque.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        this.kind = metrics.widthPixels
    }

    /**
     * In every branch a position below -1 or above 1 sets alpha to 0, and only positions inside
     * [-1, 1] get rotation, scale or pivot changes.
     */
    override fun transformPage(view: View, position: Float) {

        when (kind) {

            // translationX cancels the page's sideways offset so it stays centred, shrinks as
            // 1-|p| while |p| < 0.5 and is GONE beyond that. At exactly 0.5 visibility keeps its
            // previous value. Rotation is 360*(1-|p|), so p = -0.25 gives scale 0.75 and rotation
            // 270.
            21 -> {
                view.translationX = -position * view.width
                if (abs(position) < .5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1.0f - Math.abs(position)
                    view.scaleY = 1.0f - Math.abs(position)
                } else if (abs(position) > .5) {
                    view.visibility = View.GONE
                }
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.rotation = 360.0f * (1.0f - Math.abs(position))
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.rotation = -360.0f * (1.0f - Math.abs(position))
                    }
                } else {
                    view.alpha = 0.0f
                }
            }
            // Same as kind 21, but the 0.5 boundary counts as visible and rotation grows from 0 at
            // the centre: p = 0.3 gives scale 0.7 and rotation -108.
            22 -> {
                view.translationX = -position * view.width
                if (abs(position) <= .5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1.0f - Math.abs(position)
                    view.scaleY = 1.0f - Math.abs(position)
                } else if (abs(position) > .5) {
                    view.visibility = View.GONE
                }
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.rotation = 360.0f * Math.abs(position)
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.rotation = -360.0f * Math.abs(position)
                    }
                } else {
                    view.alpha = 0.0f
                }
            }
            // A left page pivots on its right edge and a right page on its left edge, turning up
            // to 90 degrees in Y. A large cameraDistance keeps the 3D rotation from looking
            // stretched. scaleY is 1-|p| with a floor of 0.4, so p = 0.8 gives 0.4 rather than
            // 0.2.
            23 -> {
                view.cameraDistance = 20000f
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.pivotX = view.width.toFloat()
                        view.rotationY = 90f * Math.abs(position)
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.pivotX = 0.0f
                        view.rotationY = -90f * Math.abs(position)
                    }
                } else {
                    view.alpha = 0.0f
                }
                if (abs(position) <= .5 || abs(position) <= 1f) {
                    view.scaleY = max(.4f, 1 - Math.abs(position))
                }
            }
            // The same edge rotation as kind 23 with no scaling.
            24 -> {
                view.cameraDistance = 20000f
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.pivotX = view.width.toFloat()
                        view.rotationY = 90f * Math.abs(position)
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.pivotX = 0.0f
                        view.rotationY = -90f * Math.abs(position)
                    }
                } else {
                    view.alpha = 0.0f
                }
            }
            // Edge rotation as in kind 23, with scaleY dipping to 0.5 at |p| = 0.5 and then rising
            // again: p = 0.3 and p = 0.7 both give 0.7, so the 0.4 floor is never reached.
            25 -> {
                view.cameraDistance = 20000f
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.pivotX = view.width.toFloat()
                        view.rotationY = 90f * Math.abs(position)
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.pivotX = 0.0f
                        view.rotationY = -90f * Math.abs(position)
                    }
                } else {
                    view.alpha = 0.0f
                }
                if (abs(position) <= .5) {
                    view.scaleY = max(.4f, 1 - abs(position))
                } else if (abs(position) <= 1) {
                    view.scaleY = max(.4f, abs(position))
                }
            }
            // The rotation signs are the reverse of kind 23, so pages turn the other way about the
            // same edges. scaleY is 1-|p| floored at 0.4 and is only set inside [-1, 1].
            26 -> if (!(position < -1.0f)) {
                if (position <= 0.0f) {
                    view.alpha = 1.0f
                    view.pivotX = view.width.toFloat()
                    view.rotationY = -90f * Math.abs(position)
                } else if (!(position <= 1.0f)) {
                    view.alpha = 0.0f
                } else {
                    view.alpha = 1.0f
                    view.pivotX = 0.0f
                    view.rotationY = 90f * Math.abs(position)
                }
                if (abs(position) <= .5 || abs(position) <= 1f) {
                    view.scaleY = max(.4f, 1 - Math.abs(position))
                }
            } else {
                view.alpha = 0.0f
            }
            // The reversed edge rotation of kind 26 with no scaling.
            27 -> if (!(position < -1.0f)) {
                if (position <= 0.0f) {
                    view.alpha = 1.0f
                    view.pivotX = view.width.toFloat()
                    view.rotationY = -90f * Math.abs(position)
                } else if (!(position <= 1.0f)) {
                    view.alpha = 0.0f
                } else {
                    view.alpha = 1.0f
                    view.pivotX = 0.0f
                    view.rotationY = 90f * Math.abs(position)
                }
            } else {
                view.alpha = 0.0f
            }
            // The reversed rotation of kind 26 combined with kind 25's dip-and-rise scaleY, for
            // example 0.5 at |p| = 0.5.
            28 -> {
                if (!(position < -1.0f)) {
                    if (position <= 0.0f) {
                        view.alpha = 1.0f
                        view.pivotX = view.width.toFloat()
                        view.rotationY = -90f * Math.abs(position)
                    } else if (!(position <= 1.0f)) {
                        view.alpha = 0.0f
                    } else {
                        view.alpha = 1.0f
                        view.pivotX = 0.0f
                        view.rotationY = 90f * Math.abs(position)
                    }
                } else {
                    view.alpha = 0.0f
                }
                if (abs(position) <= .5) {
                    view.scaleY = max(.4f, 1 - abs(position))
                } else if (abs(position) <= 1) {
                    view.scaleY = max(.4f, abs(position))
                }
            }
            else -> if (!(position < -1.0f)) {
                // Every kind outside 21..28 lands here, including screen widths stored by the
                // Context constructor. Pages at or left of the centre are reset to normal. Pages
                // to the right are pinned in place and fade and shrink together: p = 0.4 gives
                // alpha 0.6 and scale 0.6.
                if (position <= 0.0f) {
                    view.alpha = 1.0f
                    view.translationX = 0f
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                } else if (!(position <= 1.0f)) {
                    view.alpha = 0.0f
                } else {
                    view.translationX = -position * view.width
                    view.alpha = 1.0f - Math.abs(position)
                    view.scaleX = 1.0f - Math.abs(position)
                    view.scaleY = 1.0f - Math.abs(position)
                }
            } else {
                view.alpha = 0.0f
            }
        }

    }

    /**
     * Returns a bare Intent with no extras. Any kind not listed, including 0, opens
     * ViewPdfActivity.
     */
    fun getActivityIntent(context: Context): Intent {
        return when (this.kind) {
            7 -> Intent(context, ProductDetailActivity::class.java)
            3 -> Intent(context, OrderTrackingActivity::class.java)
            8 -> Intent(context, PhotoZoomActivity::class.java)
            12 -> Intent(context, SearchProductActivity::class.java)
            10 -> Intent(context, QuickOrderActivity::class.java)
            11 -> Intent(context, QuickOrderProductListsActivity::class.java)
            6 -> Intent(context, BranchesActivity::class.java)
            else -> Intent(context, ViewPdfActivity::class.java)
        }
    }

    /**
     * Only kind 2 opens OrderConfirmActivity with "saleOrder…" extra keys. Every other kind opens
     * OrderSuccessActivity with "orderId" and "orderNumber" instead, and both use the same
     * "estimateArrivalTime" key.
     */
    fun getOrderIntent(context: AppCompatActivity, orderId: Int, orderNumber: String?,estimateArrivalTime: String?): Intent {
        return when (this.kind) {
            2 -> {
                val intent = Intent(context, OrderConfirmActivity::class.java)
                intent.putExtra("saleOrderId", orderId)
                intent.putExtra("saleOrderNumber", orderNumber)
                intent.putExtra("estimateArrivalTime", estimateArrivalTime)
               intent
            }
            else -> {
                val intent = Intent(context, OrderSuccessActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("orderNumber", orderNumber)
                intent.putExtra("estimateArrivalTime", estimateArrivalTime)
                intent
            }
        }
    }

    /**
     * The same string goes under "orderNumber" for kind 4 and under "Title" for WishlistActivity
     * otherwise, so the receiving screen decides how it is read.
     */
    fun getTitledIntent(context: Context, composerTitle: String?): Intent {
        return when (kind) {
            4 -> {
                val intent = Intent(context, OrderTrackingDetailsActivity::class.java)
                intent.putExtra("orderNumber", composerTitle)
                intent
            }
            else -> {
                val intent = Intent(context, WishlistActivity::class.java)
                intent.putExtra("Title", composerTitle)
                intent
            }
        }
    }

    /**
     * Kind 0 sends the id as "blogId", and every other kind sends the same int as "saleOrderId".
     */
    fun getDetailIntent(context: Context?, blogId: Int): Intent {

        return when (kind) {
            0 -> {
                val intent = Intent(context, NewsFeedDetailsActivity::class.java)
                intent.putExtra("blogId", blogId)
                intent
            }
            else -> {
                val intent = Intent(context, OrderConfirmDetailActivity::class.java)
                intent.putExtra("saleOrderId", blogId)
                intent
            }
        }
    }

        /**
         * Follows Gson's ObjectConstructor contract by returning a new empty collection on each
         * call. Kind 0 gives ConcurrentHashMap, 1 gives LinkedHashMap, 2 gives TreeSet and every
         * other kind gives ArrayDeque. The TreeSet uses natural ordering, so its elements must be
         * Comparable, and ArrayDeque rejects null elements.
         */
        override fun construct(): Any  {

            var obj: Any? = null

            when (kind) {

                3 -> obj = ArrayDeque<Any>()
                2 -> obj = TreeSet<Any>()
                1 -> obj = LinkedHashMap<Any, Any>()
                0 -> obj = ConcurrentHashMap<Any, Any>()
                else ->  obj = ArrayDeque<Any>()
            }

            // Each branch of the when assigns obj, so the non-null assertion cannot throw.
            return obj!!

    }

}
