/*
 * Runs HTTP requests described by HttpInfo on one shared OkHttp client and reports every outcome
 * on the Android main thread. doAsync checks the address, adds the headers, and builds either a
 * form POST body or a GET query from the parameters before enqueueing the call. A successful
 * response is either read as text or streamed to a file. Every path, including a bad address, ends
 * in deliver, which stores the result text in the HttpInfo and then posts onSuccess or onFailure
 * to the main looper.
 */
package com.cyronex.library.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.cyronex.library.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于okhttp3的异步请求，结果回调到主线程
 */
public class OkHttpUtil {

    /**
     * Created lazily on the first getDefault call; the synchronized method keeps two threads from
     * each creating a client.
     */
    private static OkHttpUtil mDefault;
    private final OkHttpClient client = new OkHttpClient();

    private OkHttpUtil() {
    }

    public static synchronized OkHttpUtil getDefault() {
        if (mDefault == null) {
            mDefault = new OkHttpUtil();
        }
        return mDefault;
    }

    public void doAsync(final HttpInfo info, final Callback callback) {
        // HttpUrl.parse returns null for a malformed address or an unsupported scheme, so a null
        // url and an unparsable url both take the error path without making a call.
        HttpUrl url = info.url == null ? null : HttpUrl.parse(info.url);
        if (url == null) {
            deliver(info, callback, false, "请求地址错误：" + info.url);
            return;
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> head : info.heads.entrySet()) {
            builder.addHeader(head.getKey(), head.getValue());
        }
        // Only type 1 sends a form body; any other value, including the default 2, appends the
        // parameters to the parsed url as query entries.
        if (info.requestType == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> param : info.params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(query.build()).get();
        }
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(info, callback, false, "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including non-2xx responses
                // and read errors.
                try (ResponseBody body = response.body()) {
                    // isSuccessful covers codes 200 to 299, so e.g. a 404 is reported as a failure
                    // that carries the code.
                    if (!response.isSuccessful()) {
                        deliver(info, callback, false, "服务器异常(" + response.code() + ")");
                    } else if (info.downloadPath != null) {
                        // Success is delivered only after the file has been fully written, with
                        // the path as the detail.
                        save(body.byteStream(), new File(info.downloadPath));
                        deliver(info, callback, true, info.downloadPath);
                    } else {
                        deliver(info, callback, true, body.string());
                    }
                } catch (IOException e) {
                    deliver(info, callback, false, "网络连接失败，请检查网络");
                }
            }
        });
    }

    //先写临时文件，完成后改名，避免留下不完整的文件
    private void save(InputStream in, File file) throws IOException {
        // Creates any missing parent directories before the temp file is opened.
        file.getParentFile().mkdirs();
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // renameTo returns false instead of throwing, so the false is turned into an IOException
        // to reach the failure callback.
        if (!temp.renameTo(file)) {
            throw new IOException("rename failed");
        }
    }

    private void deliver(final HttpInfo info, final Callback callback, final boolean success, String detail) {
        // Set before posting, so the callback reads the result from the same info object it
        // receives.
        info.retDetail = detail;
        // The handler is bound to the main looper, so callbacks run on the UI thread whichever
        // thread called deliver.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(info);
                }
            }
        });
    }
}
