/*
 * Reacts to a successful registration by posting a RegisterStatusEvent on the default EventBus,
 * starting AuthenticateActivity and finishing the hosting activity. It is a (String) -> Unit
 * callback whose result argument is ignored. Both kind branches take the same steps.
 */
package app.register

import com.alrilix.sbgerpapplication.event.RegisterStatusEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import org.greenrobot.eventbus.EventBus

class RegisterSuccessHandler(
    val fragment: RegisterFragment, val kind: Int
) : Function1<String, Unit> {
    fun notifySuccess() {
        when(kind) {
            0 -> {
                EventBus.getDefault().post(RegisterStatusEvent("RegisterSuccess"))
                fragment.startActivity(
                    AuthenticateActivity.createIntent(
                        fragment.requireContext()
                    )
                )
                // requireContext above throws if the fragment is detached, so this runs only while
                // it is attached.
                fragment.activity?.finish()
            }
            else -> {
                EventBus.getDefault().post(RegisterStatusEvent("RegisterSuccess"))
                fragment.startActivity(
                    AuthenticateActivity.createIntent(
                        fragment.requireContext()
                    )
                )
                fragment.activity?.finish()
            }
        }
    }

    override fun invoke(result: String) {
        notifySuccess()
    }
}
