/*
 * Holds the dashboard screen's text in LiveData, seeded with a fixed string when the model is
 * constructed.
 */
package app.dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DashboardViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public DashboardViewModel() {
        this.text.setValue("This is dashboard Fragment");
    }
}
