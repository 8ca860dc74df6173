package find.my.cellphone.data.api.responses;

import com.google.gson.annotations.Expose;

/**
 * The plain answer of most calls: success or an error text, plus an id and a value whose meaning
 * depends on the call (a login answers the user id and the session sign).
 */
public class BaseResponse {
    @Expose private Boolean success;
    @Expose private String error;
    @Expose private String id;
    @Expose private String value;

    public Boolean isSuccess() { return Boolean.TRUE.equals(success); }
    public String getError() { return error; }
    public String getId() { return id; }
    public String getValue() { return value; }
}
