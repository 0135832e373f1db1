// Stand-in for the AndroidVideoCache library: downloads each URL's file to disk in the background,
// reports progress to listeners and, once complete, answers the local file instead of the URL.
package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    // The cached file's path once complete; otherwise starts caching and answers the URL itself.
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            notifyListeners(url, file, 100);
            return file.getAbsolutePath();
        }
        startDownload(url);
        // An uncached URL comes back unchanged here, whereas the real library, while its proxy
        // runs, answers a local proxy address that the player reads through.
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String path = url.replaceAll("[?#].*", "");
        int dot = path.lastIndexOf('.');
        return new File(cacheDir, dot > path.lastIndexOf('/') ? name + path.substring(dot) : name);
    }

    private synchronized void startDownload(final String url) {
        if (!downloading.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                File temp = new File(file.getPath() + ".download");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength();
                    long done = 0;
                    int percent = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (length > 0 && done * 100 / length != percent && done < length) {
                                percent = (int) (done * 100 / length);
                                notifyListeners(url, temp, percent);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (temp.renameTo(file)) {
                        notifyListeners(url, file, 100);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    temp.delete();
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        downloading.remove(url);
                    }
                }
            }
        }).start();
    }

    // Listeners hear on the main thread, as with the real library.
    private synchronized void notifyListeners(final String url, final File file, final int percent) {
        final List<CacheListener> list = listeners.get(url);
        if (list == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : list) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }
}
