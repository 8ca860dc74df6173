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
        GetAlertResponse r = (GetAlertResponse) response;
        UserAlert alert = new UserAlert();
        alert.id = r.getId();
        alert.type = r.getType() != null && r.getType() >= 0 && r.getType() < UserAlert.Type.values().length ? UserAlert.Type.values()[r.getType()] : null;
        alert.title = r.getTitle();
        alert.body = r.getBody();
        alert.url = r.getUrl();
        return Result.success(alert);
    }
}
