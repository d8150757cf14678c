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

public final class q_2 {
    /** FontResult's statusCode when the font file does not open. */
    private static final int FONT_NOT_FOUND = 1;

    public final Context a;
    public final FontProviderHelper c;
    public final Object d = new Object();
    public android.support.v4.media.session.a_2 h;
    private final Uri fontUri;

    public q_2(Context context, FontProviderHelper providerHelper, Uri fontUri) {
        this.a = context;
        this.c = providerHelper;
        this.fontUri = fontUri;
    }

    /** Starts loading off the UI thread; the callback hears the result. */
    public void load(android.support.v4.media.session.a_2 callback) {
        synchronized (this.d) {
            this.h = callback;
        }
        new Thread(new DispatchRunnable(1, this), "EmojiFontLoader").start();
    }

    /** The font: status 0 when its file opens, FONT_NOT_FOUND when it does not. */
    public FontResult b() {
        try (ParcelFileDescriptor file = this.a.getContentResolver().openFileDescriptor(this.fontUri, "r")) {
            return new FontResult(0, this.fontUri);
        } catch (IOException | RuntimeException e) {
            return new FontResult(FONT_NOT_FOUND, this.fontUri);
        }
    }

    /** Drops the callback once it has run. */
    public void a() {
        synchronized (this.d) {
            this.h = null;
        }
    }
}
