package common;

import androidx.lifecycle.MutableLiveData;

import callbacks.ResultListener;

/** Hands a call's outcome on to ResultListener. */
public class FileUploadErrorListener extends ResultListener {

    public FileUploadErrorListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }
}
