/*
 * Builds a UserAlert from an alert response after LiveDataForwarder has let it through as
 * successful. The id, title, body and url are copied unchanged.
 */
package callbacks;

import androidx.lifecycle.MutableLiveData;

import alerts.UserAlert;

import app.callbacks2.Result;

import find.my.cellphone.data.api.responses.GetAlertResponse;

/** Maps the alert response to a UserAlert; its type is the index of UserAlert.Type. */
public class UserAlertSuccessListener extends LiveDataForwarder {
    public UserAlertSuccessListener(MutableLiveData liveData, int kind) {
        super(liveData, kind);
    }

    @Override
    protected Result map(Object response) {
        GetAlertResponse alertResponse = (GetAlertResponse) response;
        UserAlert alert = new UserAlert();
        alert.id = alertResponse.getId();
        // A null, negative or too-large index gives a null type rather than an exception; for
        // example, an index equal to values().length yields null.
        alert.type = alertResponse.getType() != null && alertResponse.getType() >= 0 && alertResponse.getType() < UserAlert.Type.values().length ? UserAlert.Type.values()[alertResponse.getType()] : null;
        alert.title = alertResponse.getTitle();
        alert.body = alertResponse.getBody();
        alert.url = alertResponse.getUrl();
        return Result.success(alert);
    }
}
