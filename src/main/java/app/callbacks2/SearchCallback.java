package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;


/**
 * As a success listener, target is a liveData and name is the value posted on success.
 */
public final class SearchCallback
  implements CallHandler.OnSuccessListener
{
  public final Object target;
  public final String name;
  
  public SearchCallback(String name, Object target)
  {
    this.target = target;
    this.name = name;
  }
  
  @Override
  public final void result(Object o)
  {
    MutableLiveData liveData = (MutableLiveData) target;
    BaseResponse response = (BaseResponse) o;
    liveData.setValue(response.isSuccess().booleanValue() ? Result.success(name) : Result.error(response.getError()));
  }
}
