package callbacks;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.preferences.SavedData;

/** Logout accepted: the stored session is cleared, then the result is posted. */
public class LogoutSuccessCallback extends ResultListener {

    public LogoutSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }

    @Override
    public void result(Object response) {
        SavedData.resetProfile();
        super.result(response);
    }
}
