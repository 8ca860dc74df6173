/*
 * Handles a finished photo upload: it reads the returned body as text and, if that text is a web
 * URL, stores it as the user's picture and asks the repository to save the user.
 */
package app.callbacks2;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

import model.User;
import okhttp3.ResponseBody;

public final class FileUploadCallback
  implements CallHandler.OnSuccessListener
{
  public final UserRepository repository;
  public final User user;
  public final MutableLiveData liveData;
  
  public FileUploadCallback(UserRepository repository, User user, MutableLiveData liveData)
  {
    this.repository = repository;
    this.user = user;
    this.liveData = liveData;
  }
  
  @Override
  public final void result(Object o)
  {
    ResponseBody response = (ResponseBody) o;
    String url;
    try
    {
      // An OkHttp body can be read only once, so the text is kept in url; a read failure posts an
      // error with empty text.
      url = response.string();
    }
    catch (Exception e)
    {
      liveData.setValue(Result.error(""));
      return;
    }
    // The response body holds the uploaded picture's URL as text.
    try
    {
      Result result;
      // A body such as "not a url" fails the WEB_URL match and posts Result.error("") without
      // touching the user.
      if (!url.isEmpty() && Patterns.WEB_URL.matcher(url).matches())
      {
        user.picUrl = url;
        // Success is posted right after this update is started; the update's own outcome goes to
        // the LiveData that updateUser2 returns, which is not observed here.
        repository.updateUser2(user);
        result = Result.success(null);
      }
      else
      {
        result = Result.error("");
      }
      liveData.setValue(result);
    }
    catch (Exception e)
    {
      liveData.setValue(Result.error(""));
    }
  }
}
