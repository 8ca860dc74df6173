package app.callbacks2;

import app.media.SignalAdapter;
import repository.ApiRepository;

/**
 * The shared ApiRepository holder for the device calls. refresh() runs right after a session is
 * stored, and hands the new sign to every shared holder and repository.
 */
public final class DeviceApiHolder
  extends ApiRepository
{
  public static DeviceApiHolder instance;
  
  public DeviceApiHolder(String sign)
  {
    super(sign);
  }
  
  public final void refresh()
  {
    SignalAdapter.getNotificationApi();
    SignalAdapter.getDeviceApi();
    SignalAdapter.getPlaceRepository();
    SignalAdapter.getUserRepository();
    SignalAdapter.getFriendRepository();
  }
}
