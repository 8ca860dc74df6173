/*
 * Turns the outcome of an authentication-related API call into a Result posted on one
 * MutableLiveData, with kind choosing how a success is read. Kind 0 also stores the new session
 * and starts follow-up work before posting. Other kinds only map success or failure.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.preferences.SavedData;

import app.analytics.AnalyticsUtil;
import app.media.SignalAdapter;

public final class AuthCallback
  implements CallHandler.OnSuccessListener, CallHandler.OnErrorListener
{
  /**
   * Picks the branch in result(); error() posts the same Result.error(message) for every value.
   */
  public final int kind;
  public final MutableLiveData liveData;
  
  public AuthCallback(MutableLiveData liveData, int kind)
  {
    this.kind = kind;
    this.liveData = liveData;
  }
  
  @Override
  public final void error(String message)
  {
    switch (kind)
    {
    case 2:
      liveData.setValue(Result.error(message));
      return;
    default:
      liveData.setValue(Result.error(message));
      return;
    }
  }
  
  @Override
  public final void result(Object o)
  {
    switch (kind)
    {
    case 0:
      {
        // isSuccess() gives a Boolean that the if unboxes, so it must be non-null here.
        BaseResponse response = (BaseResponse) o;
        Result result;
        if (response.isSuccess())
        {
          // The profile id and sign are stored before the device refresh and analytics setup run,
          // and success is posted only after all of them return.
          SavedData.setProfileId(response.getId());
          SavedData.setSign(response.getValue());
          SignalAdapter.getInstance();
          SignalAdapter.getDeviceApi().refresh();
          AnalyticsUtil.initAnalytics(response.getId());
          AnalyticsUtil.trackEvent("google_auth_completed");
          result = Result.success(null);
        }
        else
        {
          // A failed response posts its own error text instead of success.
          result = Result.error(response.getError());
        }
        liveData.setValue(result);
        return;
      }
    case 1:
      {
        BaseResponse response = (BaseResponse) o;
        // Kind 1 and every other kind post success with no data, so observers see only the status.
        liveData.setValue(response.isSuccess().booleanValue() ? Result.success(null) : Result.error(response.getError()));
        return;
      }
    default:
      {
        BaseResponse response = (BaseResponse) o;
        liveData.setValue(response.isSuccess().booleanValue() ? Result.success(null) : Result.error(response.getError()));
        return;
      }
    }
  }
}
