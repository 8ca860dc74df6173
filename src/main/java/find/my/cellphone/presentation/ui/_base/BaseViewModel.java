/*
 * Application-scoped view model base whose notify re-dispatches a LiveData's current value.
 */
package find.my.cellphone.presentation.ui._base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends AndroidViewModel {
    /**
     * Calling setValue with the value it already holds re-runs active observers, for example after
     * that object was changed in place; it must be called on the main thread.
     */
    public <T extends MutableLiveData> void notify(T mutableLiveData) {
        mutableLiveData.setValue(mutableLiveData.getValue());
    }

    public BaseViewModel(Application application) {
        super(application);
    }
}
