package app.callbacks2;

import android.util.Patterns;

import find.my.cellphone.data.api.CallHandler;

import java.nio.charset.Charset;

import app.http.HttpResponseWrapper;
import app.http.MediaType;
import app.httputil.BodyUtils;
import app.stream.ResponseBody;
import app.text.Charsets;
import app.helpers.Closeables;

/**
 * Колбек que extrai uma URL válida do body da resposta HTTP.
 */
public final class UrlCallback
        implements CallHandler.OnErrorListener,
        CallHandler.OnLoadingListener,
        CallHandler.OnSuccessListener {

    public final androidx.lifecycle.MutableLiveData liveData;
    public final int kind;

    public UrlCallback(androidx.lifecycle.MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void error(String error) {
        switch (kind) {
            case 0:
                liveData.setValue(Result.error(error));
                break;
            default:
                liveData.setValue(Result.error(error));
                break;
        }
    }

    @Override
    public void loading() {
        switch (kind) {
            case 1:
                liveData.setValue(Result.loading());
                break;
            default:
                liveData.setValue(Result.loading());
                break;
        }
    }

    @Override
    public void result(Object response) {
        // The cast sits outside the try, so a non-HttpResponseWrapper response throws instead of
        // yielding an error.
        HttpResponseWrapper r = (HttpResponseWrapper) response;
        try {
            ResponseBody body = r.source();

            String url;
            try {

                MediaType contentType = r.contentType();
                Charset charset;
                // The charset falls back to Charsets.DEFAULT when there is no content type or the
                // content type names no charset. The chosen charset then goes through
                // BodyUtils.resolveCharset.
                if (contentType == null || (charset = contentType.charset(Charsets.DEFAULT)) == null) {
                    charset = Charsets.DEFAULT;
                }
                url = body.readString(BodyUtils.resolveCharset(body, charset));
            } catch (Throwable t) {
                // A read failure closes the body with the original throwable passed along, then
                // rethrows it, so the outer catch reports the error.
                try {
                    throw t;
                } catch (Throwable x) {
                    Closeables.closeFinally(body, t);
                    throw x;
                }
            }

            // On the normal path the body is closed before the text is validated.
            Closeables.closeFinally(body, null);

            boolean valid = !url.isEmpty() && Patterns.WEB_URL.matcher(url).matches();
            liveData.setValue(valid ? Result.success(url) : Result.error(""));

        } catch (Exception e) {
            // Any exception raised while reading yields error with empty text instead of
            // propagating.
            liveData.setValue(Result.error(""));
        }
    }
}
