package find.my.cellphone.data.api.responses;

import com.google.gson.annotations.Expose;

/**
 * The user's oldest unread alert; type is the alert kind's ordinal.
 */
public class GetAlertResponse extends BaseResponse {
    @Expose private Integer type;
    @Expose private String title;
    @Expose private String body;
    @Expose private String url;

    public Integer getType() { return type; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getUrl() { return url; }
}
