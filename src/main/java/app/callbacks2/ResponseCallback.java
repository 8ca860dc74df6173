/*
 * Maps replies of the BaseResponse family to Results on one MutableLiveData, with kind choosing
 * how a success is read. Every kind posts Result.error(message) when the call fails. Kind 0 yields
 * a boolean, kind 1 a list of device models, and other kinds the response id.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.models.Device;
import find.my.cellphone.data.api.responses.BaseResponse;
import find.my.cellphone.data.api.responses.GetDevicesResponse;

import java.util.ArrayList;

import devices.Device2;

public final class ResponseCallback
  implements CallHandler.OnSuccessListener, CallHandler.OnErrorListener
{
  public final int kind;
  public final MutableLiveData liveData;
  
  public ResponseCallback(MutableLiveData liveData, int kind)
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
  public final void result(Object o)
  {
    switch (kind)
    {
    case 0:
      {
        BaseResponse response = (BaseResponse) o;
        // An id of "0" posts false and any other id, such as "17", posts true; getId() must be
        // non-null for equals to run.
        liveData.setValue(response.isSuccess().booleanValue()
            ? Result.success(response.getId().equals("0") ? Boolean.FALSE : Boolean.TRUE)
            : Result.error(response.getError()));
        return;
      }
    case 1:
      {
        GetDevicesResponse response = (GetDevicesResponse) o;
        Result result;
        if (response.isSuccess())
        {
          ArrayList<Device> activeDevices = new ArrayList<>();
          // Logged-out devices are dropped first, so a reply with three devices, one of them
          // logged out, yields two items.
          for (Device device : response.getDeviceList())
          {
            if (!device.isLoggedOut()) {
              activeDevices.add(device);
            }
          }
          ArrayList items = new ArrayList<>();
          // An empty active list skips the loop and still posts success with an empty list, not
          // Result.empty().
          if (!activeDevices.isEmpty())
          {
            for (Device device : activeDevices)
            {
              Device2 item = new Device2();
              // Each field is copied one to one from the API device into the app model.
              item.id = device.getDeviceId();
              item.name = device.getDeviceName();
              item.latitude = device.getLatitude();
              item.longitude = device.getLongitude();
              item.accuracy = device.getLocationAccuracy();
              item.lastActivityTime = device.getLastActivityTime();
              item.battery = device.getBatteryCharge();
              item.photoUrl = device.getPicUrl();
              item.isPrimary = device.isPrimary();
              items.add(item);
            }
          }
          result = Result.success(items);
        }
        else
        {
          result = Result.error(response.getError());
        }
        liveData.setValue(result);
        return;
      }
    default:
      {
        BaseResponse response = (BaseResponse) o;
        // Unlike the other kinds, a failed response posts Result.empty() and drops its error text.
        liveData.setValue(response.isSuccess().booleanValue() ? Result.success(response.getId()) : Result.empty());
        return;
      }
    }
  }
}
