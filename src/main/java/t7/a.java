/*
 * HTTP body that writes a JsonPayload as JSON straight into the output stream. The constructor
 * passes a JSON UTF-8 content type to the superclass and rejects null arguments through getClass,
 * which throws NullPointerException. writeTo encodes with the media type's charset, falling back
 * to ISO-8859-1 when none is set, and flushes so buffered characters reach the stream.
 */
package t7;

import com.google.android.gms.internal.ads.ok1;

import model.JsonPayload;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import http.ContentType;

import json.ConfigHolder;
import json.JsonStreamWriter;

import io.WriterAdapter;

public final class a extends http.StreamContent {
  public final ok1 factory;
  public final Object value;

  public a(ok1 factory, JsonPayload value) {
    super("application/json; charset=UTF-8");
    factory.getClass();
    this.factory = factory;
    value.getClass();
    this.value = value;
  }

  @Override
  public final void writeTo(OutputStream out) throws IOException {
    Charset charset;
    ContentType contentType = this.mediaType;
    if (contentType != null && contentType.getCharset() != null) {
      charset = contentType.getCharset();
    } else {
      charset = StandardCharsets.ISO_8859_1;
    }
    ((ConfigHolder) this.factory).getClass();
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, charset);
    JsonStreamWriter writer = new JsonStreamWriter(new WriterAdapter(outputStreamWriter));
    writer.write(this.value, false);
    writer.flush();
  }
}
