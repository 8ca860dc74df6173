/*
 * Posts the loading and error states of an API call to one MutableLiveData. Every kind posts
 * Result.error(message) on error and Result.loading() on loading, so kind changes nothing here.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

public final class ErrorWithLoadingCallback
  implements CallHandler.OnLoadingListener, CallHandler.OnErrorListener
{
  public final int kind;
  public final MutableLiveData liveData;
  
  public ErrorWithLoadingCallback(MutableLiveData liveData, int kind)
  {
    this.kind = kind;
    this.liveData = liveData;
  }
  
  @Override
  public final void error(String message)
  {
    switch (kind)
    {
    // Both branches post the same error, so callers may pass any kind.
    case 2:
      liveData.setValue(Result.error(message));
      return;
    default:
      liveData.setValue(Result.error(message));
      return;
    }
  }
  
  @Override
  public final void loading()
  {
    switch (kind)
    {
    case 0:
      liveData.setValue(Result.loading());
      return;
    default:
      liveData.setValue(Result.loading());
      return;
    }
  }
}
