// Stand-in for androidx.emoji2's font request loader, which no registry here serves: it reads the
// emoji font at a content or file uri and hands the loading to DispatchRunnable kind 1.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.compat.DispatchRunnable;
import app.fonts.FontResult;
import app.provider.FontProviderHelper;

import java.io.IOException;

public final class FontRequestMetadataLoader {
    /** FontResult's statusCode when the font file does not open. */
    private static final int FONT_NOT_FOUND = 1;

    public final Context context;
    public final FontProviderHelper fontProviderHelper;
    public final Object lock = new Object();
    public MetadataRepoLoaderCallback callback;
    private final Uri fontUri;

    public FontRequestMetadataLoader(Context context, FontProviderHelper fontProviderHelper, Uri fontUri) {
        this.context = context;
        this.fontProviderHelper = fontProviderHelper;
        this.fontUri = fontUri;
    }

    /** Starts loading off the UI thread; the callback hears the result. */
    public void load(MetadataRepoLoaderCallback callback) {
        synchronized (this.lock) {
            this.callback = callback;
        }
        new Thread(new DispatchRunnable(1, this), "EmojiFontLoader").start();
    }

    /** The font: status 0 when its file opens, FONT_NOT_FOUND when it does not. */
    public FontResult fetchFonts() {
        try (ParcelFileDescriptor file = this.context.getContentResolver().openFileDescriptor(this.fontUri, "r")) {
            return new FontResult(0, this.fontUri);
        } catch (IOException | RuntimeException e) {
            return new FontResult(FONT_NOT_FOUND, this.fontUri);
        }
    }

    /** Drops the callback once it has run. */
    public void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
