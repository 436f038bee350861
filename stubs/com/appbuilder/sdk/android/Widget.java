/*
 * Keeps plug-in configuration in serializable fields that default to empty strings and zero, with
 * a parameter map that can only be filled or checked by key.
 */
package com.appbuilder.sdk.android;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for the host app's SDK widget (the SDK is served by no registry): the configuration
 * the host hands to a plug-in in the intent extras under "Widget".
 */
public class Widget implements Serializable {

    private String pluginXmlData = "";
    private String title = "";
    private String cachePath = "";
    private int order = 0;
    private int backgroundColor = 0;
    private HashMap<String, String> parameters = new HashMap<String, String>();

    public String getPluginXmlData() {
        return pluginXmlData;
    }

    public void setPluginXmlData(String pluginXmlData) {
        this.pluginXmlData = pluginXmlData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean hasParameter(String name) {
        return parameters.containsKey(name);
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }
}
