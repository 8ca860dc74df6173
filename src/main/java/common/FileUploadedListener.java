package common;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import callbacks.ResultListener;

import okhttp3.ResponseBody;

/** The upload's answer is the stored file's URL as text; it is posted as the result. */
public class FileUploadedListener extends ResultListener {

    public FileUploadedListener(MutableLiveData liveData, int kind) {
        super(liveData, null);
    }

    @Override
    public void result(Object response) {
        try {
            liveData.setValue(Result.success(((ResponseBody) response).string()));
        } catch (Exception e) {
            liveData.setValue(Result.error(e.getMessage()));
        }
    }
}
