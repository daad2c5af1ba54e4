/*
 * Sends a local video file as a raw octet-stream POST to the upload endpoint and turns the JSON
 * reply into a TXPublishResult. publishVideo checks its input, builds a streaming body and
 * enqueues the call. OkHttp's threads then read the file, report each written chunk through
 * progress, and end with exactly one complete. Both helpers post to the main looper and read
 * listener only when the post runs, so setListener may be called before or after publishVideo. The
 * last enqueued Call is kept so canclePublish can cancel it, which ends in onFailure or the catch
 * with the cancel message.
 */
package com.garvorix.siyang.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvorix.siyang.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads a video file to the server's upload service (POST vod/upload?signature=&name=, raw bytes),
 * reporting progress and the result to the listener on the main thread.
 */
public class TXUGCPublish {
    /**
     * One client for all instances, so uploads share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    /**
     * Holds only the most recent upload; a second publishVideo replaces it, and canclePublish then
     * stops just that one.
     */
    private Call call;

    /** customKey (the user's key for resuming uploads) is not needed by this service. */
    public TXUGCPublish(Context ctx, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload: 0 if started, 1 without a signature, 2 if the file is missing, empty or unreadable. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (TextUtils.isEmpty(param.signature)) {
            return 1;
        }
        // String.valueOf turns a null path into "null", so a missing videoPath ends as return 2
        // rather than a NullPointerException.
        final File file = new File(String.valueOf(param.videoPath));
        // length() is 0 for a file that does not exist, which the check below also rejects.
        final long total = file.length();
        if (!file.isFile() || !file.canRead() || total == 0) {
            return 2;
        }
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header instead of chunked
                // encoding.
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[64 * 1024];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        sink.write(buf, 0, n);
                        done += n;
                        // Runs on the network thread once per chunk; for a 204800-byte file, done
                        // goes 65536, 131072, 196608, 204800.
                        progress(done, total);
                    }
                } finally {
                    in.close();
                }
            }
        };
        HttpUrl url = HttpUrl.parse(Constants.BASE + "vod/upload").newBuilder()
                .addQueryParameter("signature", param.signature).addQueryParameter("name", file.getName()).build();
        final Call c = HTTP.newCall(new Request.Builder().url(url).post(body).build());
        call = c;
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The check uses c, the captured call, so a cancel before or during sending
                // reports the cancel text.
                complete(-1, c.isCanceled() ? "上传已取消" : "上传失败: " + e.getMessage(), null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        complete(-1, "上传失败: HTTP " + response.code(), null, null);
                        return;
                    }
                    // A reply that lacks code or message throws here and is reported by the catch
                    // as -1.
                    JsonObject o = new Gson().fromJson(response.body().string(), JsonObject.class);
                    complete(o.get("code").getAsInt(), o.get("message").getAsString(),
                            o.has("fileId") ? o.get("fileId").getAsString() : null,
                            o.has("videoURL") ? o.get("videoURL").getAsString() : null);
                } catch (Exception e) {
                    complete(-1, c.isCanceled() ? "上传已取消" : "上传失败: " + e.getMessage(), null, null);
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early HTTP error return.
                    response.close();
                }
            }
        });
        // 0 only means the call was queued; the outcome arrives later through onPublishComplete.
        return 0;
    }

    /** Stops the running upload; the listener gets a failed completion ("上传已取消"), which closes the progress view. */
    public void canclePublish() {
        if (call != null) {
            call.cancel();
        }
    }

    private void progress(final long done, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishProgress(done, total);
                }
            }
        });
    }

    /**
     * Built on the OkHttp thread, then handed to the main thread; retCode is -1 for local or HTTP
     * failures and the server's code otherwise.
     */
    private void complete(int code, String msg, String videoId, String videoURL) {
        final TXUGCPublishTypeDef.TXPublishResult r = new TXUGCPublishTypeDef.TXPublishResult();
        r.retCode = code;
        r.descMsg = msg;
        r.videoId = videoId;
        r.videoURL = videoURL;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishComplete(r);
                }
            }
        });
    }
}
