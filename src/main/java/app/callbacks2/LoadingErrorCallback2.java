package app.callbacks2;

import androidx.lifecycle.t_2;

import find.my.cellphone.data.api.CallHandler;

/**
 * Posts error and loading states. The kind value never changes what is posted.
 */
public final class LoadingErrorCallback2
  implements CallHandler.OnLoadingListener, CallHandler.OnErrorListener
{
  public final int kind;
  public final t_2 liveData;
  
  public LoadingErrorCallback2(t_2 liveData, int kind)
  {
    this.kind = kind;
    this.liveData = liveData;
  }
  
  @Override
  public final void error(String message)
  {
    Result result = Result.error(message);
    liveData.j(result);
  }
  
  @Override
  public final void loading()
  {
    int kind = this.kind;
    t_2 liveData = this.liveData;
    switch (kind)
    {
    case 0:
      liveData.j(Result.loading());
      return;
    default:
      liveData.j(Result.loading());
      return;
    }
  }
}
