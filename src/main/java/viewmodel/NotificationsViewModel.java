/*
 * Holds the placeholder text that the notifications screen observes, set once when the view model
 * is built.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class NotificationsViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public NotificationsViewModel() {
        this.text.setValue("This is notifications Fragment");
    }
}
