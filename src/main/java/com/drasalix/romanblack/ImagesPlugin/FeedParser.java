package com.drasalix.romanblack.ImagesPlugin;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class fetches an RSS 2.0 photo feed and makes a gallery picture of each of its items.
 */
public class FeedParser {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private String feedUrl = "";

    public FeedParser(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    /**
     * This method fetches and parses the feed. An item's picture is its enclosure or media:content,
     * else the first <img> in its description; an item with no picture is left out. A feed that
     * can't be fetched or parsed gives an empty list.
     */
    public ArrayList<ImageItem> parseFeed() {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);

            String url = "";
            String title = "";
            String description = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (name.equals("item")) {
                        url = title = description = "";
                    } else if (name.equals("enclosure") || name.equals("media:content")) {
                        url = parser.getAttributeValue(null, "url");
                    } else if (name.equals("title")) {
                        title = parser.nextText().trim();
                    } else if (name.equals("description")) {
                        description = parser.nextText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                    Matcher img = IMG_SRC.matcher(description);
                    if ((url == null || url.length() == 0) && img.find()) {
                        url = img.group(1);
                    }
                    if (url != null && url.length() > 0) {
                        items.add(new ImageItem(url, title, description));
                    }
                }
            }
            in.close();
        } catch (Exception ex) {
            Log.w("FeedParser", ex);
            items.clear();
        }
        return items;
    }
}
