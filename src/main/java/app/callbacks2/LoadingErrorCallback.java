/*
 * Forwards a call's loading and error events to a LiveData as Result values; there is no result
 * handler. The kind number is stored, but every branch of error() posts the same Result.error, so
 * kind has no effect on what observers see.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts loading and errors only; it has no result handler.
 */
public final class LoadingErrorCallback
        implements CallHandler.OnErrorListener,
        CallHandler.OnLoadingListener {

    public final MutableLiveData liveData;
    public final int kind;

    public LoadingErrorCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Cases 0, 2, 3 and the default all post the same value.
        switch (kind) {
            case 0:
                liveData.setValue(Result.error(error));
                break;
            case 2:
                liveData.setValue(Result.error(error));
                break;
            case 3:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void loading() {
        // Posted for every kind, with no payload.
        liveData.setValue(Result.loading());
    }
}
