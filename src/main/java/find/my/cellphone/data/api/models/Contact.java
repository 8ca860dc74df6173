package find.my.cellphone.data.api.models;

import android.net.Uri;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A phone-book contact sent with GET_CONTACTS. The Uris stay on the device.
 */
public class Contact {
    @Expose private final String name;
    @Expose private final List<String> phones;
    @Expose private final List<String> emails;

    public Contact(String name, Uri contactUri, Uri photoUri, List<String> phones, List<String> emails) {
        this.name = name;
        this.phones = phones;
        this.emails = emails;
    }
}
