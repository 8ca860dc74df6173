/*
 * Creates invite codes and redeems scanned ones for the QR screen. generateInviteCode makes an
 * 8-character code and registers it with a signed inviteContact request. It returns a LiveData
 * that InviteCodeCallback fills on success and LoadingErrorCallback fills with kind 4 on error.
 * addInviter hands redemption to the friend repository.
 */
package find.my.cellphone.presentation.ui.qrcode;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.NewInviteRequest;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.util.UUID;

import app.callbacks2.LoadingErrorCallback;
import app.callbacks2.Result;

import app.media.SignalAdapter;

import invite.InviteCodeCallback;

import model.User;

public class QRCodeViewModel extends BaseViewModel {

    public QRCodeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Result<String>> generateInviteCode() {
        var repository = SignalAdapter.getInstance().getFriendRepository();
        var liveData = new MutableLiveData<Result<String>>();
        // A UUID string starts with 8 lowercase hex digits before its first dash, so the code is
        // those 8 characters. A new one is made on each call, so every view creation of the QR
        // screen registers a fresh code.
        var inviteCode = UUID.randomUUID().toString().substring(0, 8);
        // The same code is given to both the request and the success listener.
        new CallHandler<>()
                .addOnSuccessListener(new InviteCodeCallback(liveData, inviteCode))
                .addOnErrorListener(new LoadingErrorCallback(liveData, 4))
                .callApi(((Api) repository.api).inviteContact(
                        NewInviteRequest.inviteByQRCode(
                        SavedData.getProfileId(),
                        repository.sign(SavedData.getProfileId()),
                        inviteCode
                )));
        return liveData;
    }

    public MutableLiveData<Result<User>> addInviter(String code) {
        // Returns the repository's LiveData as it is; this class adds nothing to the call.
        return SignalAdapter.getInstance().getFriendRepository().addInviter(code);
    }

}
