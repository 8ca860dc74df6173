package app.dialogs;

public final class GlideImageHelper {

    /**
     * Returns the request with an options object built from the given drawable resource id
     * applied.
     */
    public static com.bumptech.glide.g_2 applyPlaceholder(int placeholder, com.bumptech.glide.g_2 request) {
        return request.x(

                (new w3.e()).m(placeholder));
    }
}
