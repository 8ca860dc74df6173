package common;

import androidx.lifecycle.MutableLiveData;

import callbacks.ResultListener;

/** Hands a call's outcome on to ResultListener. */
public class PlaceUpdatedListener extends ResultListener {

    public PlaceUpdatedListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
