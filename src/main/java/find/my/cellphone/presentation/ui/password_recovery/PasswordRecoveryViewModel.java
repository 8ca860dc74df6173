/*
 * Starts, verifies and completes password recovery by phone number or by email through the
 * notification API that the SignalAdapter singleton supplies. Every method follows one pattern. It
 * creates a fresh MutableLiveData and attaches success, loading and error listeners that each hold
 * that LiveData. It then passes the API request to a new CallHandler and returns the LiveData for
 * the screen to observe. Nothing is stored between calls, so each request gets its own LiveData
 * and observers of one call never see another call's results. The three stages (start, code check
 * and finish) are separate methods, and the code here does not enforce their order.
 */
package find.my.cellphone.presentation.ui.password_recovery;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import callbacks.EmailCodeErrorCallback;
import callbacks.EmailCodeLoadingCallback;
import callbacks.EmailFinishSuccessCallback;
import callbacks.EmailRecoveryCallback;
import callbacks.EmailStartLoadingCallback;
import callbacks.EmailStartSuccessCallback;
import callbacks.FinishErrorLoadingCallback;
import callbacks.FinishLoadingSuccessCallback;
import callbacks.PhoneCodeErrorCallback;
import callbacks.PhoneCodeLoadingCallback;
import callbacks.PhoneCodeSuccessCallback;
import callbacks.PhoneFinishErrorCallback;
import callbacks.PhoneStartErrorCallback;
import callbacks.PhoneStartLoadingCallback;
import callbacks.PhoneStartSuccessCallback;
import app.callbacks2.Result;

import repository.ApiRepository;

import app.media.SignalAdapter;

public class PasswordRecoveryViewModel extends BaseViewModel {

    public PasswordRecoveryViewModel(Application application) {
        super(application);
    }

    /**
     * The phone number and reCAPTCHA token go to the API unchanged. The cast on repository.api
     * throws ClassCastException if that object is not an Api.
     */
    public MutableLiveData<Result> startPasswordRecoveryByPhone(Long phone, String recaptchaToken) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        // Listeners are attached before callApi is invoked, so they are registered by the time the
        // request is handed over. Each listener writes to the same liveData that is returned
        // below.
        new CallHandler<>()
                .addOnSuccessListener(new PhoneStartSuccessCallback(liveData, 1))
                .addOnLoadingListener(new PhoneStartLoadingCallback(liveData, 1))
                .addOnErrorListener(new PhoneStartErrorCallback(liveData, 1))
                .callApi(((Api) repository.api).startPasswordRecoveryByPhone(phone, recaptchaToken));
        return liveData;
    }

    /**
     * Same shape as the phone flow, but the email is the only input. No reCAPTCHA token is sent.
     */
    public MutableLiveData<Result> startPasswordRecoveryByEmail(String email) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new EmailStartSuccessCallback(liveData, 1))
                .addOnLoadingListener(new EmailStartLoadingCallback(liveData, 1))
                .addOnErrorListener(new EmailRecoveryCallback(liveData, 1))
                .callApi(((Api) repository.api).startPasswordRecoveryByEmail(email));
        return liveData;
    }

    /**
     * Sends both the phone number and the code, since this class keeps no record of which number
     * started recovery; the caller must supply it again.
     */
    public MutableLiveData<Result> checkPasswordRecoveryCodeByPhone(Long phone, String code) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new PhoneCodeSuccessCallback(liveData, 0))
                .addOnLoadingListener(new PhoneCodeLoadingCallback(liveData, 0))
                .addOnErrorListener(new PhoneCodeErrorCallback(liveData, 0))
                .callApi(((Api) repository.api).checkPasswordRecoveryCodeByPhone(phone, code));
        return liveData;
    }

    /**
     * Email counterpart of the code check; like the phone version, the address is passed in again
     * rather than remembered.
     */
    public MutableLiveData<Result> checkPasswordRecoveryCodeByEmail(String email, String code) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new EmailRecoveryCallback(liveData, 0))
                .addOnLoadingListener(new EmailCodeLoadingCallback(liveData, 0))
                .addOnErrorListener(new EmailCodeErrorCallback(liveData, 0))
                .callApi(((Api) repository.api).checkPasswordRecoveryCodeByEmail(email, code));
        return liveData;
    }

    /**
     * Finishing needs all three values again (phone, code and new password) because none were
     * saved by the earlier calls. The password is forwarded as given.
     */
    public MutableLiveData<Result> finishPasswordRecoveryByPhone(Long phone, String code, String password) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new FinishLoadingSuccessCallback(liveData, 1))
                .addOnLoadingListener(new FinishErrorLoadingCallback(liveData, 1))
                .addOnErrorListener(new PhoneFinishErrorCallback(liveData, 0))
                .callApi(((Api) repository.api).finishPasswordRecoveryByPhone(phone, code, password));
        return liveData;
    }

    /**
     * Email counterpart of the finish step, taking the address, the verified code and the new
     * password.
     */
    public MutableLiveData<Result> finishPasswordRecoveryByEmail(String email, String code, String password) {
        ApiRepository repository = SignalAdapter.getInstance().getNotificationApi();
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>()
                .addOnSuccessListener(new EmailFinishSuccessCallback(liveData, 0))
                .addOnLoadingListener(new FinishLoadingSuccessCallback(liveData, 0))
                .addOnErrorListener(new FinishErrorLoadingCallback(liveData, 0))
                .callApi(((Api) repository.api).finishPasswordRecoveryByEmail(email, code, password));
        return liveData;
    }

}
