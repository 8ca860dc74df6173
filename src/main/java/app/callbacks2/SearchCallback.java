package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.presentation.ui.search_user.SearchUserFragment;

import app.actions.Action;

/**
 * Has two roles. As a success listener, target is a liveData and name is the value posted on
 * success. As an Action, target is a SearchUserFragment and name is the phone number searched.
 */
public final class SearchCallback
  implements CallHandler.OnSuccessListener, Action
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
  
  @Override
  public final void run()
  {
    SearchUserFragment.searchByPhoneNumber((SearchUserFragment) target, name);
  }
}
