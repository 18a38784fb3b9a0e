/*
 * Runs one of two deferred actions chosen by kind, first casting the four constructor values to
 * the types that branch expects. Kind 0 looks up the backend named by the target, decorates the
 * event and persists it inside the store's critical section, then reports success or the error to
 * the callback. Any other kind opens the order confirmation screen from the success screen,
 * passing the order id, number and arrival estimate, and then finishes the success screen.
 */
package app.dispatch

import adapter.BackendAdapter
import callback.ScheduleCallback
import com.alrilix.sbgerpapplication.ui.order_confirm.OrderConfirmActivity
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity
import kotlin.jvm.internal.Ref
import store.EventStore
import transport.TransportEvent
import transport.TransportTarget

class DeferredActionRunnable(
    val adapter: Any,
    val requested: Any,
    val orderDetailItems: Any,
    val products: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val scheduler = adapter as EventScheduler
                val target = requested as TransportTarget
                val callback = orderDetailItems as ScheduleCallback
                val event = products as TransportEvent
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(target.backendName)
                    // An unregistered backend name is reported to the callback as an
                    // IllegalArgumentException rather than thrown, and nothing is persisted.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", target.backendName)
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = (backend as BackendAdapter).decorate(event)
                        (scheduler.guard as EventStore).runCriticalSection(
                            PersistEventAction(scheduler, target, decoratedEvent, 0)
                        )
                        // A null argument signals success and is reached only after
                        // runCriticalSection has returned.
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // An exception from the lookup, the decoration or the persist step is logged
                    // and handed to the callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onScheduled(e)
                }
            }
            else -> {
                val activity = adapter as OrderSuccessActivity
                val orderId = requested as Ref.IntRef
                val orderNumber = orderDetailItems as Ref.ObjectRef<*>
                val estimateArrival = products as Ref.ObjectRef<*>
                // A null order number or estimate is passed on as an empty string.
                activity.startActivity(
                    OrderConfirmActivity.newIntent(
                        activity,
                        orderId.element,
                        orderNumber.element as String? ?: "",
                        estimateArrival.element as String? ?: ""
                    )
                )
                activity.finish()
            }
        }
    }
}
