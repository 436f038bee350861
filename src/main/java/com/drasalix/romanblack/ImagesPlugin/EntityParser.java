package com.drasalix.romanblack.ImagesPlugin;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * This class parses the plugin XML: an optional feed address in <feed> and the pictures listed
 * as <image> elements with <url>, <title> and <description>.
 */
public class EntityParser {

    private String xml = "";
    private String feedUrl = "";
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    public EntityParser(String xml) {
        this.xml = xml;
    }

    /**
     * This method reads the XML. An image with no url is left out; XML that won't parse gives
     * no items.
     */
    public void parse() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));

            String url = "";
            String title = "";
            String description = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (name.equals("image")) {
                        url = title = description = "";
                    } else if (name.equals("feed")) {
                        feedUrl = parser.nextText().trim();
                    } else if (name.equals("url")) {
                        url = parser.nextText().trim();
                    } else if (name.equals("title")) {
                        title = parser.nextText().trim();
                    } else if (name.equals("description")) {
                        description = parser.nextText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG && name.equals("image") && url.length() > 0) {
                    items.add(new ImageItem(url, title, description));
                }
            }
        } catch (Exception ex) {
            Log.w("EntityParser", ex);
            items.clear();
        }
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public ArrayList<ImageItem> getItems() {
        return items;
    }
}
