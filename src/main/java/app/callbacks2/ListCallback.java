/*
 * Maps API results to Results on one MutableLiveData. Every kind posts Result.error(message) on
 * failure. On success, kind 2 reads a BaseResponse and any other kind takes a list of users.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;

import java.util.List;

import app.converters.UserInfoMapper;

public final class ListCallback
  implements CallHandler.OnErrorListener, CallHandler.OnSuccessListener
{
  public final int kind;
  public final MutableLiveData liveData;
  
  public ListCallback(MutableLiveData liveData, int kind)
  {
    this.kind = kind;
    this.liveData = liveData;
  }
  
  @Override
  public final void error(String message)
  {
    switch (kind)
    {
    case 0:
      liveData.setValue(Result.error(message));
      return;
    case 1:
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
    case 2:
      {
        BaseResponse response = (BaseResponse) o;
        liveData.setValue(response.isSuccess().booleanValue() ? Result.success(null) : Result.error(response.getError()));
        return;
      }
    default:
      {
        // Any kind other than 2 expects a List. An empty list posts Result.empty() rather than
        // success, and a non-empty one is converted by UserInfoMapper before posting.
        List list = (List) o;
        liveData.setValue(list.isEmpty() ? Result.empty() : Result.success(UserInfoMapper.map(list)));
        return;
      }
    }
  }
}
