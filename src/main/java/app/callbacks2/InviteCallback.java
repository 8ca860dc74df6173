/*
 * Serves two roles. As a LiveData Observer it reacts to a phone-invite Result by opening an SMS
 * app or showing an error. As a success listener it maps API responses into Results. kind selects
 * the listener behavior, while target and argument hold different types depending on the
 * constructor and role, and each branch casts them back. Kind 1 chains a second API call, using
 * the inviter id from the first response to fetch that user.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.Api;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.analytics.AnalyticsUtil;
import app.config.AppConfig;
import app.listeners.InviterCallback;

public final class InviteCallback
  implements CallHandler.OnSuccessListener, Observer
{
  /**
   * 0 posts a value on success; any other value runs the inviter lookup.
   */
  public final int kind;
  public final Object target;
  public final Object argument;
  
  /**
   * For the observer role, target must be a SearchUserHandler and argument the phone number; for
   * kind 0, target is the LiveData and argument is the value posted on success.
   */
  public InviteCallback(int kind, Object target, String argument)
  {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
  
  /**
   * The repository is stored in argument and the LiveData in target, the reverse of the parameter
   * order.
   */
  public InviteCallback(FriendRepository repository, MutableLiveData liveData)
  {
    this.kind = 1;
    this.argument = repository;
    this.target = liveData;
  }
  
  @Override
  public final void onChanged(Object o)
  {
    SearchUserFragment.SearchUserHandler handler = (SearchUserFragment.SearchUserHandler) target;
    String phoneNumber = (String) argument;
    Result result = (Result) o;
    int status = result.status;
    Fragment fragment = handler.fragment;
    // Status 2 sends the invite text, built from result.data, to the stored number; status 4 shows
    // result.errorMessage; any other status does nothing.
    if (status == 2)
    {
      AnalyticsUtil.trackEvent("invite_by_phone_number");
      Context context = fragment.getContext();
      String text = fragment.getString(find.my.cellphone.R.string.invite_text, result.data);
      try
      {
        // smsto: with ACTION_SENDTO limits the handlers to messaging apps, and sms_body pre-fills
        // the text.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting the activity can throw, for example when no app handles the intent; the
        // exception is only printed, so the user sees no message.
        context.startActivity(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else if (status == 4)
    {
      TopAlert.showError(fragment.getActivity(), result.errorMessage);
    }
  }
  
  @Override
  public final void result(Object o)
  {
    switch (kind)
    {
    case 0:
      {
        MutableLiveData liveData = (MutableLiveData) target;
        String value = (String) argument;
        BaseResponse response = (BaseResponse) o;
        liveData.setValue(response.isSuccess().booleanValue() ? Result.success(value) : Result.error(response.getError()));
        return;
      }
    default:
      {
        FriendRepository repository = (FriendRepository) argument;
        MutableLiveData liveData = (MutableLiveData) target;
        BaseResponse response = (BaseResponse) o;
        // A failed response and an empty or null value both post the response's error, so the
        // second call runs only with a usable id.
        if (response.isSuccess() && response.getValue() != null && !response.getValue().isEmpty())
        {
          // The response value is the inviter's id; load that user next.
          CallHandler handler = new CallHandler<>().addOnSuccessListener(new InviterCallback(repository, liveData))
              .addOnErrorListener(new ErrorResultForwarder(liveData, 4));
          Api api = (Api) repository.api;
          String profileId = SavedData.getProfileId();
          String sign = repository.sign(SavedData.getProfileId());
          String inviterId = response.getValue();
          // The fetched user reaches liveData through InviterCallback, and a failure goes through
          // ErrorResultForwarder.
          handler.callApi(api.getUser(profileId, sign, inviterId, "Twin2.3.7", AppConfig.INSTANCE.platform));
        }
        else
        {
          liveData.setValue(Result.error(response.getError()));
        }
        return;
      }
    }
  }
}
