package app.callbacks2;

import repository.ApiRepository;

/**
 * A shared ApiRepository holder; the view models call the Api through it inline.
 */
public final class SessionApiHolder
  extends ApiRepository
{
  public static SessionApiHolder instance;
  
  public SessionApiHolder(String sign)
  {
    super(sign);
  }
}
