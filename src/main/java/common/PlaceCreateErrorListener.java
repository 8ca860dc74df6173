package common;

import androidx.lifecycle.MutableLiveData;

import callbacks.ResultListener;

/** Hands a call's outcome on to ResultListener. */
public class PlaceCreateErrorListener extends ResultListener {

    public PlaceCreateErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
