package find.my.cellphone.data.api.requests;

/**
 * Named by Api; nothing in the app builds one.
 */
public class BindDeviceRequest {
}
