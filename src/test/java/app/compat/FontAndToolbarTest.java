/*
 * Robolectric tests of the emoji font loader, the toolbar's collapse dispatch and the font request
 * callback. The font tests write a minimal OpenType file into a temporary folder and hand its file
 * uri to FontRequestMetadataLoader. They then block on a latch until the loader's background
 * thread reports through onLoaded or onFailed. The toolbar test runs DispatchRunnable kind 2
 * against a Toolbar, and the callback test posts to the main looper and idles it by hand.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.MetadataRepoLoaderCallback;

import app.menu.CollapsibleItem;
import app.provider.FontProviderHelper;
import app.widget.FontRequestCallback;
import app.widget.ToolbarState;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontAndToolbarTest {
    /**
     * The payload the built font carries; a successful load must return exactly these bytes.
     */
    private static final byte[] METADATA = {1, 2, 3, 4};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records whichever outcome arrives and releases the latch; the loader thread writes the
     * fields, and awaiting the latch makes them visible to the test thread.
     */
    private static final class Callback extends MetadataRepoLoaderCallback {
        final CountDownLatch done = new CountDownLatch(1);
        MetadataRepo loaded;
        Throwable failure;

        @Override
        public void onLoaded(MetadataRepo metadataRepo) {
            loaded = metadataRepo;
            done.countDown();
        }

        @Override
        public void onFailed(Throwable error) {
            failure = error;
            done.countDown();
        }
    }

    /** A font file whose table directory holds one meta table with one data map of the given tag. */
    private Uri font(String dataMapTag) throws IOException {
        // The size is a 12-byte header, one 16-byte table record, a 28-byte meta table (16-byte
        // header plus one 12-byte data map) and the payload, which with four payload bytes totals
        // 60.
        ByteBuffer font = ByteBuffer.allocate(12 + 16 + 28 + METADATA.length);
        // The header holds the version, a table count of 1, then three shorts that readMetadata
        // never reads.
        font.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
        // The single table record holds the tag, checksum 0, offset 28 where the meta table
        // starts, and a length of 28 plus the payload.
        font.put("meta".getBytes()).putInt(0).putInt(28).putInt(28 + METADATA.length);
        // In this meta table header, readMetadata reads only the fourth int, the data map count of
        // 1.
        font.putInt(1).putInt(0).putInt(28).putInt(1);
        // The data map's offset of 28 counts from the meta table's start, so the payload lands at
        // byte 56 and fills bytes 56 to 59; the tag must be four ASCII bytes for this layout to
        // hold.
        font.put(dataMapTag.getBytes()).putInt(28).putInt(METADATA.length).put(METADATA);
        File file = folder.newFile();
        Files.write(file.toPath(), font.array());
        return Uri.fromFile(file);
    }

    private static Callback load(Uri uri) throws InterruptedException {
        FontRequestMetadataLoader loader = new FontRequestMetadataLoader(RuntimeEnvironment.getApplication(), new FontProviderHelper(), uri);
        Callback callback = new Callback();
        loader.load(callback);
        // Fails the test if neither callback arrives within ten seconds, rather than hanging on
        // the background thread.
        assertTrue(callback.done.await(10, TimeUnit.SECONDS));
        return callback;
    }

    @Test
    public void emojiFontLoadsWithItsMetadata() throws Exception {
        Callback callback = load(font("Emji"));
        assertNull(callback.failure);
        assertNotNull(callback.loaded.typeface);
        assertEquals(ByteBuffer.wrap(METADATA), callback.loaded.metadata);
    }

    @Test
    public void fontWithoutMetadataOrUnopenedUriFails() throws Exception {
        // A "Colr" map leaves readMetadata no Emji entry, so its IOException is expected at
        // onFailed; a missing file makes fetchFonts return status 1, which shows up in the failure
        // message.
        assertTrue(load(font("Colr")).failure instanceof IOException);
        Throwable failure = load(Uri.fromFile(new File(folder.getRoot(), "missing.ttf"))).failure;
        assertEquals("fetchFonts result is not OK. (1)", failure.getMessage());
    }

    @Test
    public void toolbarCollapsesItsExpandedItemOnly() {
        Toolbar toolbar = new Toolbar();
        // A null menuState, and then a state with no expanded item, must both run without throwing
        // before the real case.
        new DispatchRunnable(2, toolbar).run();
        toolbar.menuState = new ToolbarState();
        new DispatchRunnable(2, toolbar).run();

        CollapsibleItem item = new CollapsibleItem(new View(RuntimeEnvironment.getApplication()));
        item.expanded = true;
        toolbar.menuState.expandedItem = item;
        new DispatchRunnable(2, toolbar).run();
        assertFalse(item.expanded);
    }

    @Test
    public void fontCallbackDeliversTheTypefaceOnTheHandler() {
        List<Typeface> delivered = new ArrayList<>();
        FontRequestCallback callback = new FontRequestCallback() {
            @Override
            public void onTypefaceLoaded(Typeface typeface) {
                delivered.add(typeface);
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        // The failure is posted first; only onTypefaceLoaded records anything, so a single entry
        // shows that the failure added nothing.
        callback.callbackFailAsync(handler);
        callback.callbackSuccessAsync(Typeface.DEFAULT, handler);
        // Both posts wait on the main looper, so nothing is delivered until it is idled below.
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Typeface.DEFAULT), delivered);
    }
}
