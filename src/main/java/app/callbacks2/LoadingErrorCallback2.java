/*
 * Posts Result.error(message) on error and Result.loading() on loading to one MutableLiveData;
 * kind has no effect, because both loading branches post the same value.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

public final class LoadingErrorCallback2
  implements CallHandler.OnLoadingListener, CallHandler.OnErrorListener
{
  public final int kind;
  public final MutableLiveData liveData;
  
  public LoadingErrorCallback2(MutableLiveData liveData, int kind)
  {
    this.kind = kind;
    this.liveData = liveData;
  }
  
  @Override
  public final void error(String message)
  {
    Result result = Result.error(message);
    liveData.setValue(result);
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
