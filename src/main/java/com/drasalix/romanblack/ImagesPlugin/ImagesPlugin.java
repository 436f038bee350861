/*
 * Loads a gallery of image items and shows them as a four-column grid; tapping a cell opens
 * ImagesDetails on that item. create() reads the Widget from the launching intent and checks
 * connectivity. It then decides whether to reuse the serialized list in the widget's cache folder,
 * comparing an MD5 of the widget XML with the stored cache.md5. A worker thread fills the shared
 * items list from the cache, the parsed widget XML or a feed. It then posts to the handler, which
 * runs showGallery(), closes the activity, or shows a toast and finishes five seconds later.
 */
package com.drasalix.romanblack.ImagesPlugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbuilder.sdk.android.AppBuilderModule;
import com.appbuilder.sdk.android.Widget;
import com.appbuilder.statistics.StatisticsCollector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * This class implements main activity of Photo Gallery.
 */
public class ImagesPlugin extends AppBuilderModule {

    private Widget widget = null;
    private ProgressDialog progressDialog = null;
    private RelativeLayout galleryLayout = null;
    private String cachePath = "";
    private boolean isOnline = false;
    private boolean useCache = false;
    private String cacheMD5 = "";
    private String widgetMD5 = "";

    private final int showGallery = 0;                // message with this id is sent to show gallery
    private final int stopLoading = 2;                // message with this id is sent to close progress dialog
    private final int initializationFailed = 3;       // notify user about initialization problem
    private final int needInternetConnection = 4;     // notify user about internet connection problem
    private final int loadingAborted = 5;             // message with this id is sent to abort loading
    /**
     * Created as a field initializer, so it is bound to the thread that constructs the activity;
     * the worker thread in create() reaches the UI only through the messages sent here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showGallery:
                    showGallery();
                    break;
                case stopLoading:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case initializationFailed:
                    Toast.makeText(ImagesPlugin.this, "Cannot initialize Web plugin.", Toast.LENGTH_LONG).show();
                    // The toast is shown first and finish() runs 5000 ms later, so the user can
                    // read the message before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 5000);
                    break;
                case needInternetConnection:
                    Toast.makeText(ImagesPlugin.this, "To retrieve data, you must have an Internet connection.", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 5000);
                    break;
                case loadingAborted:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by the worker thread in create() and read on the handler's thread by showGallery()
     * and showDetails(); the showGallery message is sent only after the assignment.
     */
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    /**
     * This method determines state of device and configuration of plugin
     * to choose relevant further actions.
     */
    public void create() {
        try {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setContentView(R.layout.romanblack_images_main);
            setTitle("Photo Gallery");

            Intent i = getIntent();
            // If the intent has no extras this throws; the outer catch logs it, and no toast or
            // finish follows.
            widget = (Widget) i.getExtras().getSerializable("Widget");

            if (widget == null) {
                // Reported through the handler 100 ms later rather than inline; the toast and the
                // delayed finish happen in handleMessage.
                handler.sendEmptyMessageDelayed(initializationFailed, 100);
            } else {
                if (widget.getPluginXmlData().length() == 0) {
                    handler.sendEmptyMessageDelayed(initializationFailed, 100);
                    return;
                }

                // This hash is the cache key: it is compared with cache.md5 below and handed to
                // the adapter in showGallery().
                widgetMD5 = md5(widget.getPluginXmlData());   // save md5 of widget data

                if(widget.getTitle().length() > 0) {
                    setTitle(widget.getTitle());
                }

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();

                if (ni != null) {
                    if (ni.isConnectedOrConnecting()) {
                        isOnline = true;
                    }
                }

                // Each widget gets its own folder, e.g. a cache path "/c" and order 3 give
                // "/c/gallery-3".
                cachePath = widget.getCachePath() + "/gallery-" + widget.getOrder();

                File cache = new File(cachePath);
                if (!cache.exists()) {
                    cache.mkdirs();
                }

                File cacheData = new File(cachePath + "/cache.data");

                // Four cases: a cache while offline is used as is; a cache while online is used
                // only if its stored hash matches; no cache while offline stops with a message; no
                // cache while online loads afresh.
                if (cacheData.exists() && cacheData.length() > 0) {
                    useCache = true;

                    if (isOnline) {
                        // readFileToString ends every line with "\n", so newlines are stripped
                        // before comparing; a missing file reads as "" and never matches.
                        cacheMD5 = readFileToString(cachePath + "/cache.md5").replace("\n", "");

                        if (cacheMD5.equals(widgetMD5)) {
                            useCache = true;
                        } else {
                            useCache = false;

                            // On a hash mismatch every entry directly inside the cache folder is
                            // deleted, so stale data and images are not mixed with the new widget
                            // data.
                            File[] files = cache.listFiles();
                            for (int i1 = 0; i1 < files.length; i1++) {
                                files[i1].delete();
                            }
                        }
                    }
                } else {
                    if (!isOnline) {
                        handler.sendEmptyMessageDelayed(needInternetConnection, 100);
                        return;
                    }
                }

                // Cancelling the dialog (e.g. with Back) sends loadingAborted, which dismisses it
                // and finishes the activity.
                progressDialog = ProgressDialog.show(ImagesPlugin.this, null, "Loading...", true);
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        handler.sendEmptyMessage(loadingAborted);
                    }
                });

                new Thread() {
                    public void run() {
                        EntityParser eParser = new EntityParser(widget.getPluginXmlData());
                        eParser.parse();

                        // A feed URL while online always forces a fresh fetch, even when the cache
                        // hash matched.
                        if (eParser.getFeedUrl().length() > 0 && isOnline)
                        {
                            useCache = false;
                        }

                        if (useCache) {
                            try (FileInputStream fis = new FileInputStream(cachePath + "/cache.data")) {
                                ObjectInputStream ois = new ObjectInputStream(fis);
                                items = (ArrayList<ImageItem>) ois.readObject();
                                ois.close();
                            } catch (Exception e) {
                                // If reading fails online, the items are fetched afresh below.
                                // Offline, items keeps its earlier value (an empty list at
                                // start), and the size check below then just closes the dialog.
                                Log.w("IMAGE GALLERY", e);
                                useCache = !isOnline;
                            }
                        }

                        // The items come from the widget XML; when a feed URL is set, the feed
                        // result replaces them entirely.
                        if (!useCache) {
                            items = eParser.getItems();

                            if (eParser.getFeedUrl().length() > 0) {
                                FeedParser feedParser = new FeedParser(eParser.getFeedUrl());
                                items = feedParser.parseFeed();
                            }
                        }

                        // With no items, only the dialog is dismissed; no grid is built and the
                        // activity stays open.
                        if (items.size() > 0) {
                            handler.sendEmptyMessage(showGallery);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception ex) {
            logError("ImagesPlugin.create()", ex);
        }
    }

    /**
     * This method shows the grid of gallery images.
     */
    private void showGallery() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            // Leaves 40 px for spacing and splits the rest into four columns, e.g. a width of 480
            // gives (480 - 40) / 4 = 110 px square cells.
            int columnWidth = (display.getWidth() - 40) / 4;

            ImagesAdapter imageAdapter = new ImagesAdapter(this, items);
            imageAdapter.setImageSize(columnWidth, columnWidth);
            // Passes the folder and the current widget hash, the same pair used for the cache
            // check in create().
            imageAdapter.setCachePath(cachePath, widgetMD5);

            galleryLayout = findViewById(R.id.romanblack_images_main_layout);
            GridView gridView = findViewById(R.id.romanblack_images_gridview);

            gridView.setColumnWidth(columnWidth);
            gridView.setVerticalSpacing(5);
            gridView.setHorizontalSpacing(5);
            gridView.setBackgroundColor(Color.BLACK);

            try {
                // A value of 0 keeps the default black background; any other value colours both
                // the grid and its parent layout.
                if (widget.getBackgroundColor() != 0) {
                    gridView.setBackgroundColor(widget.getBackgroundColor());
                    galleryLayout.setBackgroundColor(widget.getBackgroundColor());
                }
            } catch (IllegalArgumentException ex) {
            }

            gridView.setAdapter(imageAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes the same items list passed to the details screen.
                    showDetails(position);
                }
            });

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            StatisticsCollector.newError(ex, "ImagesPlugin.showGallery()");
        }
    }

    /**
     * This method starts the details activity where the selected image is shown.
     *
     * @param position position of the clicked item.
     */
    private void showDetails(int position) {
        try {
            Intent detailsIntent = new Intent(ImagesPlugin.this, ImagesDetails.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("Widget", widget);
            // The whole list and the tapped index are sent, so the details screen can step through
            // every item.
            bundle.putSerializable("items", items);
            bundle.putInt("position", position);
            bundle.putInt("backgroundColor", widget.getBackgroundColor());

            // Saving is allowed only when the widget defines the save_picture parameter.
            if (widget.hasParameter("save_picture")) {
                bundle.putBoolean("canSaveToSD", true);
            } else {
                bundle.putBoolean("canSaveToSD", false);
            }

            detailsIntent.putExtras(bundle);

            startActivity(detailsIntent);
        } catch (Exception ex) {
            StatisticsCollector.newError(ex, "ImagesPlugin.showDetails()");
        }
    }

    /**
     * This method used to read file content to string.
     *
     * @param pathToFile path to file which content should be read.
     */
    private String readFileToString(String pathToFile) {
        // A missing or unreadable file gives "", not null.
        // Every line ends in "\n", so a file holding "abc" returns "abc\n".
        try {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new FileReader(new File(pathToFile)))) {
                String line;

                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators, so each line gets a single "\n" whatever
                    // the file used.
                    sb.append(line).append("\n");
                }

                br.close();
            } catch (Exception e) {
                // Any read failure discards the partial content, so the result is "" rather than a
                // fragment.
                sb.setLength(0);
            }

            return sb.toString();
        } catch (Exception ex) {
            StatisticsCollector.newError(ex, "ImagesPlugin.readFileToString()");

            // Reached only if code outside the inner try throws; callers then get null instead of
            // "".
            return null;
        }
    }

    /**
     * This method used to get md5 hash of string.
     *
     * @param in string which hash should be calculated.
     */
    public String md5(String in) {
        String res = null;

        try {

            try {
                // Hex-encodes the 16-byte digest as 32 lowercase characters, two per byte, e.g.
                // byte 0xAB becomes "a" from its high nibble (0xA0 >> 4 = 10) and "b" from its low
                // nibble.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                // getBytes() uses the platform default charset, so the hash depends on it for
                // non-ASCII input.
                digest.update(in.getBytes());
                byte[] a = digest.digest();
                int len = a.length;
                StringBuilder sb = new StringBuilder(len << 1);
                for (int i = 0; i < len; i++) {
                    sb.append(Character.forDigit((a[i] & 0xf0) >> 4, 16));
                    sb.append(Character.forDigit(a[i] & 0x0f, 16));
                }

                res = sb.toString();
            } catch (NoSuchAlgorithmException ex) {
                Log.w("WebPlugin CREATE MD5", ex);
            }
        } catch (Exception ex) {
            StatisticsCollector.newError(ex, "ImagesPlugin.md5()");
        }

        // Null when the MD5 algorithm is unavailable or hashing throws.
        return res;
    }

    /**
     * This method dismisses the progress dialog and closes the activity.
     */
    public void closeActivity() {
        // Invoked by the loadingAborted message when the progress dialog is cancelled.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        finish();
    }

    /**
     * Forwards the exception and a location label to StatisticsCollector.
     */
    private void logError(String errorNote, Exception ex) {
        StatisticsCollector.newError(ex, errorNote);
    }
}
