/*
 * Gathers static helpers for turning a Drawable into a pooled Bitmap, working around key-event
 * dispatch below API 28, saving and restoring coroutine thread context, and reading a
 * range-checked JSON int. The object also holds shared instances such as state tags, pools and
 * markers. The key helpers cache their reflective Method and Field lookups in the object's fields.
 * A loaded flag records that a lookup was tried, even when it found nothing, so the reflection
 * runs at most once. updateThreadContext returns a state that is later handed to
 * restoreThreadContext, and noThreadElementsMarker stands for a context with no elements.
 */
package app.util

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import app.bitmap.BitmapSupplier
import app.coroutines.ThreadContextMarker
import app.coroutines.fold.ThreadContextOperations
import app.holder.ThreadLocalHolder
import app.image.BitmapHolder
import app.image.DrawableMatcher
import app.image.ImageLocks
import app.json.JsonTokenReader
import app.json.StateTag
import app.runtime.CastFailures
import app.threading.ThreadContextElementPool
import app.ui.nav.AppNavigator
import app.view.FocusHelper
import app.view.KeyDispatchDelegate
import app.view.KeyDispatchHelper
import app.view.UnhandledKeyTag
import com.alrilix.sbgerpapplication.R
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext

object ViewCompatUtils {

    /**
     * Set after the first attempt to find onMenuKeyEvent, whether it succeeds or not, so a missing
     * method is not looked up again.
     */
    @JvmField
    var menuKeyMethodLoaded = false

    /**
     * Stays null when the action bar class has no such method, and then the menu-key step is
     * skipped.
     */
    @JvmField
    var onMenuKeyEventMethod: Method? = null

    /**
     * Once-only flag for the reflective lookup of the Dialog mOnKeyListener field.
     */
    @JvmField
    var dialogKeyFieldLoaded = false

    /**
     * Holds the Dialog field already made accessible, or null when the field was not found.
     */
    @JvmField
    var dialogKeyListenerField: Field? = null

    val sharedPoolTwo = ThreadContextElementPool(2)

    val sharedPoolThree = ThreadContextElementPool(3)

    /**
     * Returned by updateThreadContext when the context has no elements to update, and
     * restoreThreadContext returns at once when handed it back.
     */
    val noThreadElementsMarker = ThreadContextMarker("NO_THREAD_ELEMENTS")
    val threadContextPool = ThreadLocalHolder(5)

    val stateIdle = StateTag(1)
    val stateResumed = StateTag(2)
    val stateStarted = StateTag(3)
    val stateStopped = StateTag(4)
    val stateCreated = StateTag(5)
    val stateDestroyed = StateTag(6)
    val statePaused = StateTag(7)
    val stateSaved = StateTag(8)
    val stateNone = StateTag(0)

    /**
     * Passed to BitmapHolder.wrap in place of the caller's pool when drawableToBitmap returns a
     * bitmap that it did not draw itself.
     */
    val defaultDrawableBitmapHolder = DrawableMatcher()
    val defaultLockHolder = AppNavigator(5)

    /**
     * Gets a Bitmap for the drawable's current state. A BitmapDrawable's own bitmap is reused, an
     * Animatable yields null, and any other drawable is drawn onto a bitmap obtained from pool. A
     * width or height of Int.MIN_VALUE asks for the original size, which needs a positive
     * intrinsic size. Otherwise a positive intrinsic size overrides the requested one, so a 24×24
     * vector asked for at 100×100 is drawn at 24×24.
     */
    fun drawableToBitmap(
        pool: BitmapSupplier,
        drawable: Drawable,
        width: Int,
        height: Int,
    ): BitmapHolder? {
        var width = width
        var height = height
        // current is the drawable actually being shown, for example the active state of a state
        // list, and it is what gets converted.
        val current = drawable.current
        val result: Bitmap?
        // Only a bitmap drawn here comes from the pool and may go back to it.
        var fromResource = false
        if (current is BitmapDrawable) {
            result = current.bitmap
        } else if (current is Animatable) {
            result = null
        } else {
            if (width == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                result = null
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap",
                        ("Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL" + " because the Drawable has no intrinsic" + " width"),
                    )
                }
            } else if (height == Int.MIN_VALUE && current.intrinsicHeight <= 0) {
                result = null
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap",
                        ("Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL" + " because the Drawable has no intrinsic" + " height"),
                    )
                }
            } else {
                if (current.intrinsicWidth > 0) {
                    width = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    height = current.intrinsicHeight
                }
                // The bitmap is obtained and drawn while holding ImageLocks.drawableLock, so only
                // one thread at a time runs this step.
                val lock = ImageLocks.drawableLock
                lock.lock()
                val canvasBitmap = pool.obtain(width, height, Bitmap.Config.ARGB_8888)
                try {
                    val canvas = Canvas(canvasBitmap)
                    // Bounds are set to the final size so the drawable fills the whole bitmap.
                    current.setBounds(0, 0, width, height)
                    current.draw(canvas)
                    // Detaching the bitmap before unlocking leaves the canvas holding no reference
                    // to it.
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
                result = canvasBitmap
            }
            // Set for every drawable that is neither a BitmapDrawable nor Animatable, even when
            // result is null because the size check failed.
            fromResource = true
        }
        return BitmapHolder.wrap(result, if (fromResource) pool else defaultDrawableBitmapHolder)
    }

    /**
     * On API 28 and above it does nothing and returns false. Below that, a view tag stores, per
     * key code, a weak reference to the view that captured that key. For an event not seen before
     * on this view, the capturing view is notified if it is still attached, and true marks the
     * event consumed. The same event object arriving again returns false, so each event is handled
     * at most once per view.
     */
    fun dispatchUnhandledKey(v: View, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT >= 28) {
            return false
        } else {
            // The per-view state lives in a view tag and is created on first use.
            var tag = v.getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyTag?
            if (tag == null) {
                tag = UnhandledKeyTag()
                v.setTag(R.id.tag_unhandled_key_event_manager, tag)
            }
            val eventRef = tag.lastDispatchedEvent
            // The check is by identity through a weak reference, so a repeated dispatch of the
            // same event object is skipped without keeping the event alive.
            if (eventRef == null || eventRef.get() !== event) {
                tag.lastDispatchedEvent = WeakReference(event)
                var listeners = tag.capturedKeys
                if (listeners == null) {
                    listeners = SparseArray()
                    tag.capturedKeys = listeners
                }

                var listener: WeakReference<View>? = null
                // Clean sparse array for keys we know are not pressed.
                if (event.action == KeyEvent.ACTION_UP) {
                    // On key up the entry is removed but its listener is still used for this last
                    // dispatch, so an up event for a captured key notifies that view once and then
                    // clears it.
                    val index = listeners.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        listener = listeners.valueAt(index)
                        listeners.removeAt(index)
                    }
                }
                if (listener == null) {
                    listener = listeners[event.keyCode]
                }

                if (listener != null) {
                    val target = listener.get()
                    if (target != null && FocusHelper.isAttached(target)) {
                        UnhandledKeyTag.notifyUnhandledKey(target)
                    }
                    // True is returned whenever an entry existed, even if the view was collected
                    // or detached and so was not notified.
                    return true
                }
            }
            return false
        }
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // This marker means updateThreadContext found no elements, so there is nothing to restore.
        if (oldState === noThreadElementsMarker) {
            return // Nothing to do
        }

        if (oldState is kotlinx.coroutines.internal.p_2) {
            val elements = oldState.b
            val last = elements.size - 1
            if (last >= 0) {
                // Restoring a recorded element always fails.
                throw NullPointerException()
            }
            return
        }

        val element = context.fold(null, ThreadContextOperations.findElement)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
        CastFailures.raise(element)
        throw NullPointerException()
    }

    /**
     * When oldState is null it first counts the context's elements by folding with countElements.
     * A count of 0 yields noThreadElementsMarker. Any other Int count starts a fold with
     * updateElements from a new p_2 built from the context and that count. A caller that already
     * knows the count can pass it as oldState to skip the counting fold.
     */
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        var state = oldState
        if (state == null) {
            state = context.fold(0, ThreadContextOperations.countElements)
        }
        val result: Any?
        if (state == 0) {
            result = noThreadElementsMarker
        } else {
            // The state must be an element count here.
            if (state !is Int) {
                CastFailures.raise(state)
                throw NullPointerException()
            }
            result = context.fold(
                kotlinx.coroutines.internal.p_2(context, state),
                ThreadContextOperations.updateElements,
            )
        }
        return result
    }

    /**
     * From API 28 it only calls receiver.superDispatchKeyEvent, and a null receiver returns false
     * at once. Below 28, an Activity target gets onUserInteraction, the menu key for its action
     * bar, its window, the decor's unhandled-key listeners and finally KeyEvent.dispatch back to
     * itself. A Dialog target gets its key listener first, then the same window, decor and
     * dispatch steps.
     */
    fun dispatchKeyEventCompat(
        receiver: KeyDispatchDelegate?,
        view: View?,
        target: Window.Callback?,
        event: KeyEvent,
    ): Boolean {
        var target2 = target
        if (receiver == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return receiver.superDispatchKeyEvent(event)
        }
        if (target2 is Activity) {
            val activity: Activity = target2
            // onUserInteraction runs for every key event before any handler can consume it.
            activity.onUserInteraction()
            val win: Window = activity.window
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar: ActionBar? = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The reflective lookup runs on the first menu key seen while there is an
                    // action bar, and later calls reuse the cached result.
                    if (!menuKeyMethodLoaded) {
                        try {
                            ViewCompatUtils.onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (ignored: NoSuchMethodException) {
                        }
                        menuKeyMethodLoaded = true
                    }
                    val onMenuKeyEventMethod: Method? = ViewCompatUtils.onMenuKeyEventMethod
                    if (onMenuKeyEventMethod != null) {
                        try {
                            if ((
                                    onMenuKeyEventMethod.invoke(
                                        actionBar,
                                        event,
                                    ) as Boolean
                                    )
                            ) {
                                // A true result from the action bar consumes the event, while
                                // false or a caught reflection error falls through to the window.
                                return true
                            }
                        } catch (e: IllegalAccessException) {
                        } catch (e: InvocationTargetException) {
                        }
                    }
                }
            }

            if (win.superDispatchKeyEvent(event)) {
                return true
            }
            val decor: View? = win.decorView
            // The window's views get the event first, then views registered for unhandled keys on
            // the decor, and only then the activity's own key callbacks.
            return if (KeyDispatchHelper.dispatchToUnhandledListeners(decor, event)) {
                true
            } else {
                // The decor's dispatcher state, when present, lets KeyEvent.dispatch track long
                // presses, and null is passed when there is no decor.
                event.dispatch(activity, if (decor != null) decor.keyDispatcherState else null, activity)
            }
        } else if (target2 is Dialog) {
            val dialog: Dialog = target2
            if (!dialogKeyFieldLoaded) {
                // mOnKeyListener is a private Dialog field read through reflection. A missing
                // field leaves the listener step out on every later call.
                dialogKeyListenerField = try {
                    (Dialog::class.java.getDeclaredField("mOnKeyListener")).also {
                        it.setAccessible(true)
                    }
                } catch (e: NoSuchFieldException) {
                    null
                }
                dialogKeyFieldLoaded = true
            }
            var listener: DialogInterface.OnKeyListener? = null
            if (dialogKeyListenerField != null) {
                try {
                    listener = dialogKeyListenerField!!.get(dialog) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    listener = null
                }
            }
            // Give listener a chance to handle this key.
            if (listener != null && (
                    listener.onKey(
                        dialog,
                        event.keyCode,
                        event,
                    )
                    )
            ) {
                return true
            }
            val win: Window = dialog.window!!
            if (win.superDispatchKeyEvent(event)) {
                return true
            }
            val decor: View? = win.decorView
            return if (KeyDispatchHelper.dispatchToUnhandledListeners(decor, event)) {
                true
            } else {
                event.dispatch(dialog, if (decor != null) decor.keyDispatcherState else null, dialog)
            }
        }
        // For any other target the view's unhandled-key listeners run first, and the receiver's
        // own dispatch runs only when they do not consume the event; a null view goes straight to
        // the receiver.
        return view != null && KeyDispatchHelper.dispatchToUnhandledListeners(view, event) || receiver.superDispatchKeyEvent(event)
    }

    /**
     * Reads the next JSON int and accepts it only within min to max, both ends included. For
     * example, with min 0 and max 59, the value 59 is returned, while 60 throws with the type
     * name, the value and the reader's path in the message.
     */
    fun readIntInRange(reader: JsonTokenReader, typeName: String, min: Int, max: Int): Int {
        val value = reader.nextInt()
        if (value < min || value > max) {
            throw androidx.fragment.app.v_2(
                String.format("Expected %s but was %s at path %s", typeName, value, reader.path),
                7,
            )
        }
        return value
    }
}
