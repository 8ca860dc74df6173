/*
 * Attaches a placeholder drawable to a Glide request. Both public helpers delegate to
 * applyPlaceholder, so the three methods return the same result for the same arguments.
 */
package app.dialogs;

public final class GlideImageHelper {

    public static com.bumptech.glide.RequestBuilder applyPlaceholder(int placeholder, com.bumptech.glide.RequestBuilder request) {
        // placeholder is a drawable resource id; the request shows it until the real image has
        // loaded.
        return request.apply(new com.bumptech.glide.request.RequestOptions().placeholder(placeholder));
    }

    public static com.bumptech.glide.RequestBuilder glideAvatar(int placeholder, com.bumptech.glide.RequestBuilder request) {
        return applyPlaceholder(placeholder, request);
    }

    public static com.bumptech.glide.RequestBuilder withPlaceholder(int placeholder, com.bumptech.glide.RequestBuilder request) {
        return applyPlaceholder(placeholder, request);
    }
}
