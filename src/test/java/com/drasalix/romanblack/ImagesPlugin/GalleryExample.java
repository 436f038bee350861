package com.drasalix.romanblack.ImagesPlugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.appbuilder.sdk.android.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: does the host app's part. It builds a Widget from the plugin XML file named by
 * -Dwidget, starts ImagesPlugin with it as the host app does, idles until loading ends and
 * prints what the grid shows. The tests start the plug-in through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryExample {

    static Widget widget(String xml) {
        Widget widget = new Widget();
        widget.setPluginXmlData(xml);
        widget.setTitle("Photo Gallery example");
        widget.setOrder(1);
        widget.setCachePath(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        return widget;
    }

    /** Creates ImagesPlugin with the widget in its extras, as the host app does; start with setup(). */
    static ActivityController<ImagesPlugin> plugin(Widget widget) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesPlugin.class);
        intent.putExtra("Widget", widget);
        return Robolectric.buildActivity(ImagesPlugin.class, intent);
    }

    /** Runs the main looper and lets the loading threads work until done says so, or 10 s pass. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Whether the grid's cell shows its picture rather than the placeholder. */
    static boolean pictureShown(GridView grid, int position) {
        ImageView cell = (ImageView) grid.getAdapter().getView(position, null, grid);
        return cell.getDrawable().getConstantState() != grid.getContext()
                .getDrawable(R.drawable.romanblack_images_no_image).getConstantState();
    }

    static boolean allShown(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (!pictureShown(grid, i)) {
                return false;
            }
        }
        return adapter != null;
    }

    @Test
    public void run() throws Exception {
        Widget widget = widget(new String(Files.readAllBytes(Paths.get(System.getProperty("widget", "example/widget.xml")))));
        widget.addParameter("save_picture", "1");
        ImagesPlugin activity = plugin(widget).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.romanblack_images_gridview);
        idleUntil(() -> !loading() && allShown(grid));

        ListAdapter adapter = grid.getAdapter();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Cells: " + (adapter == null ? 0 : adapter.getCount()));
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("  " + ((ImageItem) adapter.getItem(i)).getTitle() + ": "
                    + (pictureShown(grid, i) ? "picture loaded" : "placeholder"));
        }
    }
}
