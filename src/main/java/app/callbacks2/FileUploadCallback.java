package app.callbacks2;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;

import java.nio.charset.Charset;

import app.buffer.BufferedSource;
import model.User;
import app.net.HttpResponseWrapper;
import app.net.MediaType;
import app.netutil.BodyUtils;
import app.text.Charsets;
import app.util.Closeables;

/**
 * Reads the upload response body as the new picture URL, stores it on the user, then starts a
 * profile update.
 */
public final class FileUploadCallback
  implements CallHandler.OnSuccessListener
{
  public final UserRepository service;
  public final User user;
  public final MutableLiveData liveData;
  
  public FileUploadCallback(UserRepository service, User user, MutableLiveData liveData)
  {
    this.service = service;
    this.user = user;
    this.liveData = liveData;
  }
  
  @Override
  public final void result(Object o)
  {
    User user = this.user;
    MutableLiveData liveData = this.liveData;
    HttpResponseWrapper response = (HttpResponseWrapper) o;
    UserRepository service = this.service;
    BufferedSource source;
    try
    {
      // If the body cannot be opened, an error with an empty message is posted and nothing else
      // happens.
      source = response.source();
    }
    catch (Exception e)
    {
      liveData.setValue(Result.error(""));
      return;
    }
    // The response body holds the uploaded picture's URL as text.
    String url;
    try
    {
      MediaType contentType = response.contentType();
      Charset charset;
      // Uses the content type's charset when one is given, and falls back to UTF-8 otherwise.
      if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
        charset = Charsets.UTF_8;
      }
      url = source.readString(BodyUtils.readBomAsCharset(source, charset));
    }
    catch (Throwable t)
    {
      // The source is closed with the read failure attached before being rethrown. An Exception
      // becomes an error result here, but an Error propagates.
      try
      {
        Closeables.closeFinally(source, t);
        throw t;
      }
      catch (Exception e)
      {
        liveData.setValue(Result.error(""));
        return;
      }
    }
    try
    {
      Closeables.closeFinally(source, null);
      Result result;
      // Only a non-empty string that matches Patterns.WEB_URL is saved. Success is posted as soon
      // as updateUser2 starts, not when it finishes, and that update's own liveData is not
      // observed.
      if (!url.isEmpty() && Patterns.WEB_URL.matcher(url).matches())
      {
        user.picUrl = url;
        service.updateUser2(user);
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
