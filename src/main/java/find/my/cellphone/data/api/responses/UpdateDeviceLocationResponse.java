package find.my.cellphone.data.api.responses;

/**
 * Answers a device location request.
 */
public class UpdateDeviceLocationResponse extends BaseResponse {
}
