package app.callbacks2;

import repository.ApiRepository;

/**
 * A shared ApiRepository holder; the view models call the Api through it inline.
 */
public final class NotificationApiHolder
  extends ApiRepository
{
  public static NotificationApiHolder instance;
  
  public NotificationApiHolder(String sign)
  {
    super(sign);
  }
}
