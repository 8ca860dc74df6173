/*
 * Reads an HTTP response body as text and posts it as success only when it is a non-empty string
 * matching Android's Patterns.WEB_URL. Anything else, or any failure while reading, posts an error
 * with an empty message. loading() and error() forward their events as Result values. Kind is
 * stored, but every switch branch does the same thing.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import android.util.Patterns;

import find.my.cellphone.data.api.CallHandler;

import okhttp3.ResponseBody;

/**
 * Reads a valid URL from the HTTP response body.
 */
public final class UrlCallback
        implements CallHandler.OnErrorListener,
        CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener {

    public final MutableLiveData liveData;
    public final int kind;

    public UrlCallback(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        // Both branches post the same error.
        switch (kind) {
            case 0:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void loading() {
        // Both branches post the same loading value.
        switch (kind) {
            case 1:
                liveData.setValue(Result.loading());
                break;
            default:
                liveData.setValue(Result.loading());
                break;
        }
    }

    @Override
    public void result(Object response) {
        // The cast sits outside the try, so a response of another type throws instead of
        // yielding an error.
        ResponseBody r = (ResponseBody) response;
        try {
            // string() reads the whole body into memory and consumes it, so the body can be read
            // only once.
            String url = r.string();
            // The empty check short-circuits before the matcher. matches() needs the entire string
            // to be a URL, so text with anything around the address fails.
            boolean valid = !url.isEmpty() && Patterns.WEB_URL.matcher(url).matches();
            // An invalid body gives error(""), the same value as a read failure, so observers
            // cannot tell the two apart.
            liveData.setValue(valid ? Result.success(url) : Result.error(""));
        } catch (Exception e) {
            // Any exception while reading the body, such as an I/O failure, is caught and posts
            // error("").
            liveData.setValue(Result.error(""));
        }
    }
}
