/*
 * Gson model of the devices answer: BaseResponse's fields plus a device list, read through
 * getDeviceList.
 */
package find.my.cellphone.data.api.responses;

import com.google.gson.annotations.Expose;

import find.my.cellphone.data.api.models.Device;

import java.util.List;

/**
 * The user's devices.
 */
public class GetDevicesResponse extends BaseResponse {
    @Expose private List<Device> devices;

    public List<Device> getDeviceList() { return devices; }
}
