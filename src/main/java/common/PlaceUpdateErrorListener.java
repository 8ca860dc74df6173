package common;

import androidx.lifecycle.MutableLiveData;

import callbacks.ResultListener;

/** Hands a call's outcome on to ResultListener. */
public class PlaceUpdateErrorListener extends ResultListener {

    public PlaceUpdateErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
