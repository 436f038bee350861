/*
 * Shows the gallery pictures one per page in a Gallery, fed by the item list and Widget passed in
 * the starting intent's extras. create sets things up in order: layout, extras, views, an
 * ImagesAdapter subclass that builds the full-size pages, the selection listener, then a
 * background download into the same gallery folder the grid uses. showItem keeps current and the
 * two text views in step with the selection, and saveImage copies the current item's cached file.
 * Any exception in create is reported to StatisticsCollector instead of being thrown.
 */
package com.drasalix.romanblack.ImagesPlugin;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appbuilder.sdk.android.AppBuilderModule;
import com.appbuilder.sdk.android.Widget;
import com.appbuilder.statistics.StatisticsCollector;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * This class implements the details screen: the gallery pictures one at a time, large, with the
 * current one's title, its description on demand and, if allowed, saving it to the device.
 */
public class ImagesDetails extends AppBuilderModule {

    /**
     * Replaced in create by the list from the extras; the adapter, the download thread and
     * showItem all use that one list.
     */
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Position read by saveImage; only showItem changes it.
     */
    private int current = 0;
    private TextView titleView = null;
    private TextView descriptionView = null;

    public void create() {
        try {
            setContentView(R.layout.romanblack_images_details);

            Bundle extras = getIntent().getExtras();
            Widget widget = (Widget) extras.getSerializable("Widget");
            items = (ArrayList<ImageItem>) extras.getSerializable("items");
            // A widget with order 1 gives "<cache path>/gallery-1", the folder the grid downloads
            // into. Files already there are found by their url-based names and are not fetched
            // again.
            final String cachePath = widget.getCachePath() + "/gallery-" + widget.getOrder();

            // getInt yields 0 when the key is absent, so a missing or zero colour falls back to
            // black.
            int backgroundColor = extras.getInt("backgroundColor");
            findViewById(R.id.romanblack_images_gallery_linearlayout)
                    .setBackgroundColor(backgroundColor != 0 ? backgroundColor : Color.BLACK);

            titleView = findViewById(R.id.romanblack_gallery_image_title);
            descriptionView = findViewById(R.id.romanblack_images_description);

            // Only getView is overridden and setCachePath is never called here, so this screen
            // starts no writeCache and writes no cache.data or cache.md5.
            final BaseAdapter adapter = new ImagesAdapter(this, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A fresh full-page view is built for every position, ignoring convertView. A
                    // picture not yet on disk decodes to null and shows an empty page until the
                    // posted refresh.
                    ImageView imageView = new ImageView(ImagesDetails.this);
                    imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(BitmapFactory.decodeFile(items.get(position).getImagePath()));
                    return imageView;
                }
            };

            Gallery gallery = findViewById(R.id.gallery_main);
            gallery.setAdapter(adapter);
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    showItem(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            gallery.setSelection(extras.getInt("position"));
            // Calling showItem directly makes the title and description match the start position
            // without waiting for the listener.
            showItem(extras.getInt("position"));

            // Pictures that the grid has not cached yet are downloaded here.
            new Thread() {
                public void run() {
                    // The result is ignored. Because downloadImages is synchronized, this waits
                    // for any running grid pass, then finds that pass's files by name and only
                    // sets their paths, posting refreshes to this adapter.
                    ImagesAdapter.downloadImages(items, cachePath, adapter);
                }
            }.start();

            findViewById(R.id.romanblack_gallery_image_info).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
                    descriptionView.setVisibility(descriptionView.getVisibility() == View.VISIBLE
                            ? View.GONE : View.VISIBLE);
                }
            });

            View saveButton = findViewById(R.id.romanblack_gallery_btn_save_image);
            // getBoolean is false when the key is absent, so the button is hidden unless the
            // extras allow saving.
            if (extras.getBoolean("canSaveToSD")) {
                saveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        saveImage();
                    }
                });
            } else {
                saveButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            StatisticsCollector.newError(ex, "ImagesDetails.create()");
        }
    }

    /**
     * This method shows the title and description of the picture at the given position.
     */
    private void showItem(int position) {
        current = position;
        titleView.setText(items.get(position).getTitle());
        descriptionView.setText(items.get(position).getDescription());
    }

    /**
     * This method copies the current picture into the device's Pictures folder.
     */
    private void saveImage() {
        try {
            ImageItem item = items.get(current);
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            File file = new File(folder, Uri.parse(item.getUrl()).getLastPathSegment());
            // Copies from the cached file, not the network. A picture with no cached file yet
            // makes the copy throw, and the failure toast appears.
            Files.copy(new File(item.getImagePath()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(this, "Cannot save the picture.", Toast.LENGTH_LONG).show();
            StatisticsCollector.newError(ex, "ImagesDetails.saveImage()");
        }
    }
}
