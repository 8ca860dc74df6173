/*
 * Generates a five-digit verification code on the device and asks the notification API to deliver
 * it by SMS or by email. Each call returns a new MutableLiveData that the success and error
 * listeners attached to a CallHandler fill. The request carries the login, its signature from the
 * repository and the code, and the same code is handed to the success listener.
 */
package find.my.cellphone.presentation.ui.sign_up_verification;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import callbacks.CodeSentListener;
import callbacks.ErrorForwarder;
import app.callbacks2.ErrorResultForwarder;
import app.callbacks2.Result;
import callbacks.SuccessResultForwarder;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.requests.SendCodeByEmailRequest;
import find.my.cellphone.data.api.requests.SendCodeByPhoneNumberRequest;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import java.security.SecureRandom;

import app.media.SignalAdapter;

import repository.ApiRepository;

public class SignUpVerificationViewModel extends BaseViewModel {
    public SignUpVerificationViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Result<String>> sendCodeByPhoneNumber(String phoneNumber, String token) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result<String>> liveData = new MutableLiveData<>();

        // Each part lies in 10000–99999, so the sum plus 10000 lies in 30000–209998 and only its
        // first five characters are kept: 45000+30000+10000 = 85000 gives "85000", and
        // 60000+50000+10000 = 120000 gives "12000".
        long firstPart = new SecureRandom().nextInt(90000) + 10000;
        long secondPart = new SecureRandom().nextInt(90000) + 10000;
        String code = String.valueOf(firstPart + secondPart + 10000L).substring(0, 5);

        new CallHandler<>().addOnSuccessListener(new SuccessResultForwarder(0, liveData, code)).addOnErrorListener(new ErrorResultForwarder(liveData, 0))
                .callApi(((Api) repository.service).sendCodeByPhoneNumber(new SendCodeByPhoneNumberRequest(repository.sign(phoneNumber), phoneNumber, code, token)));
        return liveData;
    }

    public MutableLiveData<Result<String>> sendCodeByEmail(String email) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
        // nextInt(90000)+10000 lies in 10000–99999, so the code always has five digits; a draw of
        // 3217 becomes "13217".
        String code = String.valueOf(new SecureRandom().nextInt(90000) + 10000);

        new CallHandler<>().addOnSuccessListener(new CodeSentListener(liveData, code)).addOnErrorListener(new ErrorForwarder(liveData, 1))
                .callApi(((Api) repository.service).sendCodeByEmail(new SendCodeByEmailRequest(repository.sign(email), email, code)));
        return liveData;
    }
}
