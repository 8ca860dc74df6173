package callbacks;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.ProfileCallback;

/** Hands on to ProfileCallback, whose success clears the stored session before posting. */
public class LogoutSuccessCallback extends ResultListener {

    public LogoutSuccessCallback(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }

    @Override
    public void result(Object response) {
        new ProfileCallback(liveData, 3).result(response);
    }
}
