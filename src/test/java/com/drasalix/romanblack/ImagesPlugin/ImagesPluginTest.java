/*
 * Starts ImagesPlugin under Robolectric against a local HttpServer that serves the example folder,
 * with the example server address inside text files rewritten to this server's address. start
 * decides whether the plug-in sees a network during setup, then waits until the loading dialog is
 * gone and every grid cell shows its picture. The tests then check the grid, the cache files in
 * gallery-<order>, the details screen, the parsers and the refusal toasts. The requests counter is
 * shared by all tests and is reset where a test counts fetches.
 */
package com.drasalix.romanblack.ImagesPlugin;

import static com.drasalix.romanblack.ImagesPlugin.GalleryExample.allShown;
import static com.drasalix.romanblack.ImagesPlugin.GalleryExample.idleUntil;
import static com.drasalix.romanblack.ImagesPlugin.GalleryExample.loading;
import static com.drasalix.romanblack.ImagesPlugin.GalleryExample.plugin;
import static com.drasalix.romanblack.ImagesPlugin.GalleryExample.widget;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.appbuilder.sdk.android.Widget;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts ImagesPlugin as the host app does, with example/'s pictures, XML and feed served on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesPluginTest {

    private static HttpServer server;
    /**
     * Ends with "/", so a file name appended to it forms a full picture address.
     */
    private static String base;
    /**
     * Counts every request the server answers, 404s included.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // "/beach.png" resolves to example/beach.png. Any path that is not a file gets 404.
            File file = new File("example", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? example(file.getName()) : new byte[0];
            // In HttpServer, -1 means no body is sent, which covers the 404 case and an empty file
            // alike.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /** An example file, its addresses pointed at the test server. */
    private static byte[] example(String name) throws java.io.IOException {
        byte[] data = Files.readAllBytes(Paths.get("example", name));
        // PNG bytes go out unchanged. In text files, every copy of the fixed example address
        // becomes base, so the XML and feed point at this server.
        return name.endsWith(".png") ? data : new String(data).replace("http://127.0.0.1:8000/", base).getBytes();
    }

    private static Widget exampleWidget(String name) throws Exception {
        return widget(new String(example(name)));
    }

    private static ImagesPlugin start(Widget widget, boolean online) throws Exception {
        ActivityController<ImagesPlugin> controller = plugin(widget);
        // The active network is read first so it can be put back after setup.
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Only the creation-time connectivity check sees null when offline; the restore below
        // gives later starts the real value again.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
        ImagesPlugin activity = controller.setup().get();
        shadowOf(cm).setActiveNetworkInfo(network);
        // Waits at most 10 s and ignores the result, so each test asserts what it needs.
        idleUntil(() -> !loading() && allShown(grid(activity)));
        return activity;
    }

    private static GridView grid(ImagesPlugin activity) {
        return (GridView) activity.findViewById(R.id.romanblack_images_gridview);
    }

    private static File cacheFolder(Widget widget) {
        // Same folder naming as ImagesDetails uses for its downloads.
        return new File(widget.getCachePath(), "gallery-" + widget.getOrder());
    }

    @Test
    public void gridFromXmlWritesCache() throws Exception {
        Widget widget = exampleWidget("widget.xml");
        widget.setBackgroundColor(0xFF336699);
        ImagesPlugin activity = start(widget, true);

        assertTrue(allShown(grid(activity)));
        assertEquals(3, grid(activity).getAdapter().getCount());
        assertEquals("Photo Gallery example", activity.getTitle().toString());
        assertEquals(0xFF336699, ((ColorDrawable) grid(activity).getBackground()).getColor());
        // cache.md5 is written by the loading thread after the grid already shows, so the test
        // waits for it. The 5 entries are 3 picture files plus cache.data and cache.md5.
        idleUntil(() -> new File(cacheFolder(widget), "cache.md5").exists());
        assertEquals(5, cacheFolder(widget).list().length);
        assertEquals(activity.md5(widget.getPluginXmlData()),
                new String(Files.readAllBytes(new File(cacheFolder(widget), "cache.md5").toPath())));
    }

    @Test
    public void cacheServesOfflineAndGoesWhenXmlChanges() throws Exception {
        Widget widget = exampleWidget("widget.xml");
        start(widget, true);
        idleUntil(() -> new File(cacheFolder(widget), "cache.md5").exists());

        // Reset so the offline start's count covers only it; 0 requests shows the offline grid
        // came wholly from the cache.
        requests.set(0);
        ImagesPlugin offline = start(widget, false);
        assertTrue(allShown(grid(offline)));
        assertEquals(3, grid(offline).getAdapter().getCount());
        assertEquals(0, requests.get());

        // A cache that cannot be read is closed again and, online, fetched afresh.
        Files.write(new File(cacheFolder(widget), "cache.data").toPath(), "broken".getBytes());
        ImagesPlugin broken = start(widget, true);
        assertTrue(allShown(grid(broken)));
        assertEquals(3, grid(broken).getAdapter().getCount());
        // Lists this process's open descriptors; none may still point at cache.data once the
        // unreadable cache has been dealt with.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().contains("cache.data"));
        }

        widget.setPluginXmlData("<data><image><url>" + base + "forest.png</url></image></data>");
        ImagesPlugin changed = start(widget, true);
        assertTrue(allShown(grid(changed)));
        assertEquals(1, grid(changed).getAdapter().getCount());
        assertEquals(1, requests.get());
        idleUntil(() -> cacheFolder(widget).list().length == 3);
        assertEquals(3, cacheFolder(widget).list().length);
    }

    @Test
    public void refusesWithoutWidgetXmlOrConnection() throws Exception {
        Widget empty = widget("");
        Widget offline = exampleWidget("widget.xml");
        offline.setOrder(7);
        // toasts[i] is the message expected for widgets[i].
        String[] toasts = {"Cannot initialize Web plugin.", "Cannot initialize Web plugin.",
                "To retrieve data, you must have an Internet connection."};
        Widget[] widgets = {null, empty, offline};
        for (int i = 0; i < widgets.length; i++) {
            // Only the third case is started offline (i < 2 is false), and its order 7 gives a
            // fresh folder with no cache to fall back on.
            ImagesPlugin activity = start(widgets[i], i < 2);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Idles 5 s so any delayed finish runs before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void cancellingLoadingClosesScreen() throws Exception {
        // Skips start's wait, so the loading dialog is still showing when it is cancelled.
        ImagesPlugin activity = plugin(exampleWidget("widget.xml")).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridFromFeed() throws Exception {
        Widget widget = exampleWidget("feed-widget.xml");
        // The expected titles hold only feed items, so with a feed the image listed in the XML is
        // not shown.
        widget.setPluginXmlData(widget.getPluginXmlData().replace("</data>",
                "<image><url>" + base + "beach.png</url><title>From XML</title></image></data>"));
        GridView grid = grid(start(widget, true));

        assertTrue(allShown(grid));
        String[] titles = {"Sunset", "Beach", "Forest"};
        assertEquals(titles.length, grid.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((ImageItem) grid.getAdapter().getItem(i)).getTitle());
        }
    }

    @Test
    public void feedThatFailsShowsNoGrid() throws Exception {
        // The feed address gets 404, so FeedParser returns an empty list; no adapter is set and
        // the screen stays open.
        ImagesPlugin activity = start(widget("<data><feed>" + base + "missing.rss</feed></data>"), true);
        assertFalse(loading());
        assertEquals(null, grid(activity).getAdapter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void parsersLeaveOutWhatTheyCannotUse() throws Exception {
        // The first image has no url and is left out, so only 1 item remains; with no <feed>
        // element, the feed address stays unset.
        EntityParser noUrl = new EntityParser("<data><image><title>None</title></image>"
                + "<image><url>" + base + "beach.png</url></image></data>");
        noUrl.parse();
        assertEquals(1, noUrl.getItems().size());
        assertEquals("", noUrl.getFeedUrl());

        // The image is added at its end tag before the unclosed "<data" makes parsing throw, and
        // the catch then clears the list.
        EntityParser broken = new EntityParser("<data><image><url>" + base + "beach.png</url></image><data");
        broken.parse();
        assertTrue(broken.getItems().isEmpty());

        // A PNG is not a feed, so parsing fails and the list comes back empty.
        assertEquals(new ArrayList<ImageItem>(), new FeedParser(base + "beach.png").parseFeed());
    }

    private static ImagesDetails details(Widget widget, int position) throws Exception {
        ImagesPlugin activity = start(widget, true);
        grid(activity).performItemClick(null, position, position);
        // The click only records the ImagesDetails intent; the test builds that activity from it
        // and idles so posted work runs.
        ImagesDetails details = Robolectric.buildActivity(ImagesDetails.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    @Test
    public void detailsPagesAndShowsDescription() throws Exception {
        ImagesDetails details = details(exampleWidget("widget.xml"), 1);
        Gallery gallery = (Gallery) details.findViewById(R.id.gallery_main);
        TextView title = (TextView) details.findViewById(R.id.romanblack_gallery_image_title);
        TextView description = (TextView) details.findViewById(R.id.romanblack_images_description);

        assertEquals(1, gallery.getSelectedItemPosition());
        assertNotNull(((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap());
        assertEquals("Forest", title.getText().toString());
        // Selection change reaches the listener through the main looper, hence the wait for the
        // title.
        gallery.setSelection(2);
        idleUntil(() -> title.getText().toString().equals("Sunset"));
        assertEquals("Sunset", title.getText().toString());

        details.findViewById(R.id.romanblack_gallery_image_info).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Evening glow", description.getText().toString());
        details.findViewById(R.id.romanblack_gallery_image_info).performClick();
        assertEquals(View.GONE, description.getVisibility());
    }

    @Test
    public void savesPictureOnlyWhenAllowed() throws Exception {
        // Without save_picture the button is gone. With it set to "1", the click copies the cached
        // file, checked byte for byte against the served PNG.
        View noSave = details(exampleWidget("widget.xml"), 0).findViewById(R.id.romanblack_gallery_btn_save_image);
        assertEquals(View.GONE, noSave.getVisibility());

        Widget widget = exampleWidget("widget.xml");
        widget.addParameter("save_picture", "1");
        details(widget, 0).findViewById(R.id.romanblack_gallery_btn_save_image).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.png");
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(example("beach.png"), Files.readAllBytes(saved.toPath()));
    }
}
