/*
 * Shows one large product photo above a horizontal strip of images. The image URLs come from a
 * sticky ProductDetailsImageSliderDataEvent rather than from intent extras. The activity registers
 * with EventBus in onStart and unregisters in onStop, so the sticky event is delivered each time
 * the screen starts. onProductData rebuilds the strip, passing this activity to the adapter as its
 * delegate, and loads the first URL through onTapPhoto. Touches go through a ScaleGestureDetector
 * whose ZoomScaleListener is given this activity.
 */
package com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.delegate.ProductDetailsImageSliderDelegate
import com.alrilix.sbgerpapplication.event.ProductDetailsImageSliderDataEvent
import app.click.ClickHandler
import app.zoom.ZoomScaleListener
import app.adapter.MultiTypeDelegateAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoZoomActivity : AppCompatActivity(), ProductDetailsImageSliderDelegate {
    @JvmField var productImage: ImageView? = null
    var backButton: ImageView? = null
    var imageListRecycler: RecyclerView? = null
    @JvmField var zoomScale = 1f
    lateinit var scaleGestureDetector: ScaleGestureDetector

    var imageUrls: MutableList<String> = mutableListOf()
    var imageListAdapter: MultiTypeDelegateAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_zoom)

        productImage = findViewById(R.id.ivProduct)
        backButton = findViewById(R.id.ivBack)

        imageListRecycler = findViewById(R.id.rvImageLists)

        scaleGestureDetector = ScaleGestureDetector(this, ZoomScaleListener(this, 0))

        backButton?.setOnClickListener(ClickHandler(this, 24))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProductData(event: ProductDetailsImageSliderDataEvent) {
        // A null payload is ignored, leaving the current images and strip as they were.
        if (event.data != null) {
            imageUrls.clear()
            val event_image_lists = event.data as MutableList<String>
            // toMutableList makes a new list, so later edits to imageUrls leave the list held by
            // the sticky event unchanged.
            imageUrls = event_image_lists.toMutableList()

            // A fresh adapter is built on every delivery, and the sticky event is delivered again
            // on each onStart, so the strip is rebuilt each time the screen returns.
            imageListAdapter = MultiTypeDelegateAdapter(this, this);
            imageListRecycler?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            imageListRecycler?.adapter = imageListAdapter
            imageListAdapter?.setItems(imageUrls);
            // An empty list leaves the large image untouched; otherwise the first URL is shown.
            imageUrls.firstOrNull()?.let { onTapPhoto(it) }
        }
    }

    override fun onTapPhotoLists(data: List<String>) {

    }

    override fun onTapPhoto(data: String) {
        // An empty string falls back to the app logo; for example, "" shows icon_logo, while any
        // non-empty string is handed to Glide as a URL.
        if (data.length > 0) {
            Glide.with(this)
                .asDrawable()
                .load(data)
                .into(productImage!!)
        } else {
            Glide.with(this)
                .asDrawable()
                .load(R.drawable.icon_logo)
                .into(productImage!!)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, PhotoZoomActivity::class.java)
    }

    public override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a second registration from happening if onStart runs
            // while already registered.
            EventBus.getDefault().register(this);
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector sees every touch first, and the default handling then decides the return
        // value.
        scaleGestureDetector.onTouchEvent(event!!);
        return super.onTouchEvent(event)
    }
}
