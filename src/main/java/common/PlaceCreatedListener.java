/*
 * Reached only for responses LiveDataForwarder lets through, so a refusal posts the server's error
 * instead of an id.
 */
package common;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.Result;

import callbacks.LiveDataForwarder;

import find.my.cellphone.data.api.responses.BaseResponse;

/** A created place is posted as its new id. */
public class PlaceCreatedListener extends LiveDataForwarder {

    public PlaceCreatedListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }

    @Override
    protected Result map(Object response) {
        // getId() is posted as it is, including when it is null.
        return Result.success(((BaseResponse) response).getId());
    }
}
