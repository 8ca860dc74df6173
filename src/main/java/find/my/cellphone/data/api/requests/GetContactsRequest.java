package find.my.cellphone.data.api.requests;

import com.google.gson.annotations.Expose;

import find.my.cellphone.data.api.models.Contact;

import java.util.List;

/**
 * Asks for the user's friends and friend requests; contacts are the phone book's entries.
 */
public class GetContactsRequest {
    @Expose private final String userId;
    @Expose private final String sign;
    @Expose private final List<Contact> contacts;

    public GetContactsRequest(String userId, String sign, List<Contact> contacts) {
        this.userId = userId;
        this.sign = sign;
        this.contacts = contacts;
    }
}
