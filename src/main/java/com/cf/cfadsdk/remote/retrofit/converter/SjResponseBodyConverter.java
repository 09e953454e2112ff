/*
 * A Retrofit converter that reads a response body as UTF-8 text, removes leading byte order marks
 * with ParamSigner.stripBom, and parses the text with the Gson TypeAdapter it was given.
 */
package com.cf.cfadsdk.remote.retrofit.converter;

import com.cf.cfadsdk.remote.retrofit.params.ParamSigner;
import com.cf.cfadsdk.utils.SjLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class SjResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SjResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    /**
     * 将返回的ResponseBody转换为T
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody body) throws IOException {
        //获取okhttp文本

        String json = readStream(body.byteStream());
        SjLog.i("s");
        // A leading U+FEFF would otherwise reach the JSON parser as part of the text.
        json = ParamSigner.stripBom(json);
        try {

            return adapter.fromJson(json);//转换为T

        } catch (Exception e) {
            // Any parse failure is rethrown as Gson's unchecked JsonSyntaxException, so callers
            // see it as a runtime exception and not as an IOException.
            throw new JsonSyntaxException(e);
        } finally {
            // The body is closed whether parsing succeeds or throws.
            body.close();
        }
    }

    /**
     * 以UTF-8读取流中的文本
     */
    public String readStream(InputStream is) throws IOException {
        // A null stream yields an empty string, and that text is then passed to the adapter.
        if (is != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // The stream is closed even if reading throws.
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }


}
