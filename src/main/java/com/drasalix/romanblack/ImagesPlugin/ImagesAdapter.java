/*
 * Shows the gallery pictures as grid cells, each decoded from its cached file, while a background
 * thread started by setCachePath fills that cache folder. downloadImages is static and
 * synchronized on the class, so the grid's thread and the details screen's thread never download
 * at once. It names each file after the url, records the path on the shared ImageItem and posts
 * notifyDataSetChanged to the main looper so getView redraws. When a pass ends with every picture
 * in place, the item list is serialized to cache.data and the XML hash to cache.md5.
 */
package com.drasalix.romanblack.ImagesPlugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * This class shows the gallery pictures in the grid. Pictures not yet in the cache folder are
 * downloaded into it off the UI thread; once all are in, the list and the XML hash are written
 * as cache.data and cache.md5.
 */
public class ImagesAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Cell size in pixels; it only reaches cells built after setImageSize runs, because getView
     * applies it only when it creates a new ImageView.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String cachePath = "";
    private String cacheMD5 = "";

    public ImagesAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * This method sets the cache folder and the XML's hash, and starts loading the pictures.
     */
    public void setCachePath(String cachePath, String cacheMD5) {
        this.cachePath = cachePath;
        this.cacheMD5 = cacheMD5;

        // The thread works on the same list the grid shows, so each imagePath set by
        // downloadImages is seen by getView after the posted refresh.
        new Thread() {
            public void run() {
                // Any failed download makes this false, and then a pass writes neither cache.data
                // nor cache.md5.
                if (downloadImages(items, cachePath, ImagesAdapter.this)) {
                    writeCache();
                }
            }
        }.start();
    }

    /**
     * The serialized list carries each item's imagePath, so it points at the downloaded files. An
     * exception in either step is only logged, and if writing cache.data fails, cache.md5 is not
     * written.
     */
    private void writeCache() {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cachePath + "/cache.data"));
            oos.writeObject(items);
            oos.close();

            FileOutputStream md5 = new FileOutputStream(cachePath + "/cache.md5");
            md5.write(cacheMD5.getBytes());
            md5.close();
        } catch (Exception ex) {
            Log.w("ImagesAdapter", ex);
        }
    }

    /**
     * This method downloads the pictures that are not yet in the folder, refreshing the adapter as
     * each arrives.
     *
     * @return true when every picture is in the folder.
     */
    static synchronized boolean downloadImages(ArrayList<ImageItem> items, String folder, final BaseAdapter adapter) {
        // The handler posts to the UI thread because this method runs on worker threads, and
        // notifyDataSetChanged must run where the views live.
        Handler handler = new Handler(Looper.getMainLooper());
        boolean complete = true;
        for (ImageItem item : items) {
            // An item whose recorded file still exists is skipped with no network access.
            if (new File(item.getImagePath()).exists()) {
                continue;
            }
            // The name is the hex of url.hashCode(): a url hashing to 255 is stored as "ff". The
            // same url always maps to the same name, so a file left by an earlier pass or another
            // screen is reused.
            File file = new File(folder, Integer.toHexString(item.getUrl().hashCode()));
            try {
                // Besides saving a download, this check is needed because Files.copy without
                // options throws if the target already exists.
                if (!file.exists()) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
                    InputStream in = connection.getInputStream();
                    Files.copy(in, file.toPath());
                    in.close();
                }
                // The path is recorded only once the copy has finished, so getView never decodes a
                // file that is still being written.
                item.setImagePath(file.getAbsolutePath());
                handler.post(new Runnable() {
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception ex) {
                Log.w("ImagesAdapter", ex);
                // The partial file is removed so the next pass's exists() check does not take it
                // for a finished download. The loop goes on with the remaining items.
                file.delete();
                complete = false;
            }
        }
        // An empty list also gives true.
        return complete;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled cell keeps the layout params and scale type it got when it was created.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // decodeFile gives null for a path that does not decode, such as a picture not yet
        // downloaded, so the placeholder stays until a later refresh finds the file.
        Bitmap bitmap = BitmapFactory.decodeFile(items.get(position).getImagePath());
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.romanblack_images_no_image);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }
}
