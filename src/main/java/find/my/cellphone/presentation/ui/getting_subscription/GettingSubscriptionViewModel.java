/*
 * Sends the subscription purchase request and exposes its progress as LiveData. buySubscription
 * first makes sure SessionApiHolder.instance exists and holds the current saved sign. It then
 * builds the request from the saved profile id, a signed form of that id, the product and data
 * arguments, and fixed strings. A CallHandler runs the request and forwards loading, success and
 * error events into a new LiveData, which is returned before the call finishes.
 */
package find.my.cellphone.presentation.ui.getting_subscription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui._base.BaseViewModel;

import app.media.SignalAdapter;

import app.callbacks2.LoadingSuccessForwarder;
import app.callbacks2.LoadingResultForwarder;
import app.callbacks2.ProfileResultForwarder;
import app.callbacks2.Result;
import app.callbacks2.SessionApiHolder;

import repository.ApiRepository;

public class GettingSubscriptionViewModel extends BaseViewModel {
    public GettingSubscriptionViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<Result> buySubscription(String product, String data) {
        SignalAdapter.getInstance();
        String sign = SavedData.getSign();

        // Reuse the shared API holder, refreshing its sign
        ApiRepository repository = SessionApiHolder.instance;
        // The holder is created on first use. After that its sign is overwritten in place, so
        // every later request is signed with the latest saved value.
        if (repository == null) {
            SessionApiHolder.instance = new SessionApiHolder(sign);
        } else {
            repository.sign = sign;
        }
        // Read again after the branch, so it holds the newly created holder on the first call.
        ApiRepository apiRepository = SessionApiHolder.instance;

        // A fresh LiveData for each call means observers of an earlier purchase never receive this
        // call's events.
        MutableLiveData<Result> liveData = new MutableLiveData<>();
        new CallHandler<>().addOnSuccessListener(new LoadingSuccessForwarder(liveData, 2))
                .addOnLoadingListener(new LoadingResultForwarder(liveData, 1))
                .addOnErrorListener(new ProfileResultForwarder(liveData, 2))
                .callApi(((Api) apiRepository.api).buySubscription(SavedData.getProfileId(), apiRepository.getSignedProfileId(SavedData.getProfileId()), "find.my.cellphone", product, data, "3"));
        return liveData;
    }


}
