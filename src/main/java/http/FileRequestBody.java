/*
 * Streams a file as an OkHttp request body without first reading it into memory. The length is
 * taken from the file, and the bytes are copied to the sink when OkHttp writes the request.
 */
package http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body holding a file's bytes, as OkHttp's RequestBody.create(File, MediaType) makes.
 */
public final class FileRequestBody extends RequestBody {
    private final File file;

    public FileRequestBody(File file) {
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        // The body itself supplies no media type.
        return null;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // try-with-resources closes the file source even when the copy throws.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
