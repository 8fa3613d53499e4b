/*
 * Maps image urls to files under an "appwall" folder in the app's cache directory and fetches text
 * over HTTP. loadConfig parses that text as the XML list configuration into a GiftVersion. Every
 * loader failure comes back as null rather than as an exception. getImagePath, and so hasImage,
 * reads the application from ActivityTracker, so that tracker must be initialised before either is
 * called.
 */
package com.prisario.appwall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.prisario.adv.request.ClassifyInterval;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.version.GiftVersion;
import com.lb.library.ActivityTracker;
import com.lb.library.FileUtils;
import com.lb.library.IOUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image cache paths and the plain network helpers of the app wall.
 */
public class AppWallImagePaths {

    public static boolean DEBUG = false;

    /** The cache file for an image url, e.g. cache/appwall/http___mirror.example_data_images_a.png. */
    public static String getImagePath(String url) {
        // The folder is only named here, not created, so whoever writes the file must create it.
        File dir = new File(ActivityTracker.getInstance().getApplication().getCacheDir(), "appwall");
        return new File(dir, url.replaceAll("[^A-Za-z0-9.-]", "_")).getAbsolutePath();
    }

    /** Whether the gift's poster is in the cache. */
    public static boolean hasImage(GiftEntity gift) {
        // The null check must come first, because getImagePath calls replaceAll on the url.
        return gift.getPosterUrl() != null && FileUtils.fileExists(getImagePath(gift.getPosterUrl()));
    }

    /** The body of a 200 answer, null on any failure. */
    public static String loadText(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 5 s, so a stalled server ends in a SocketTimeoutException, which the
            // catch below turns into null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Only an exact 200 yields text; 204, 206 or any error status returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            // Copies in 2048-byte chunks until read reports end of stream with -1.
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block also runs after the non-200 return, when the stream was never
            // opened.
            IOUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads list.xml: &lt;list version interval subInterval&gt; with &lt;classify name interval/&gt;
     * children. Null on failure.
     */
    public static GiftVersion loadConfig(String url) {
        String text = loadText(url);
        if (text == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            GiftVersion config = new GiftVersion();
            // Only start tags are acted on; text, end tags and any element other than list or
            // classify are skipped.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("list".equals(parser.getName())) {
                    config.setVersion(parser.getAttributeValue(null, "version"));
                    // A missing interval or subInterval attribute makes Long.parseLong throw, and
                    // the whole config is dropped as null; a missing version is simply stored as
                    // null.
                    config.setInterval(Long.parseLong(parser.getAttributeValue(null, "interval")));
                    config.setSubInterval(Long.parseLong(parser.getAttributeValue(null, "subInterval")));
                } else if ("classify".equals(parser.getName())) {
                    // One ClassifyInterval is added per classify element, in document order,
                    // wherever it sits relative to the list element.
                    config.addClassifyInterval(new ClassifyInterval(parser.getAttributeValue(null, "name"),
                            Long.parseLong(parser.getAttributeValue(null, "interval"))));
                }
            }
            // A document without a list element still yields a GiftVersion, holding only the
            // classify intervals found.
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
