/*
 * Single Runnable class whose kind selects one of four jobs, each casting target to its own type.
 * Kind 0 runs MainActivity diagnostics, kind 1 loads emoji font metadata for a
 * FontRequestMetadataLoader, and kind 2 collapses a Toolbar's expanded action view. Any other kind
 * only touches a FontRequestCallback. The font job runs in this order: fetch the font, build a
 * Typeface and map the font file, wrap both in a MetadataRepo, then report the repo or any failure
 * to the loader's callback while holding the loader's lock.
 */
package app.compat;

import ai.crowdpics.tv.MainActivity;

import android.graphics.Typeface;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.MetadataRepoLoaderCallback;

import app.fonts.FontResult;
import app.menu.CollapsibleItem;
import app.trace.TraceSection;
import app.typeface.TypefaceBuilder;
import app.widget.FontRequestCallback;
import app.widget.ToolbarState;

import java.nio.MappedByteBuffer;

public final class DispatchRunnable implements Runnable {
    /**
     * kind also fixes the type of target: 0 is MainActivity, 1 is FontRequestMetadataLoader, 2 is
     * Toolbar, and anything else is FontRequestCallback.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CollapsibleItem collapsibleItem;
        switch (this.kind) {
            case 0:
                MainActivity.runDiagnostics((MainActivity) this.target);
                return;
            case 1:
                FontRequestMetadataLoader fontLoader = (FontRequestMetadataLoader) this.target;
                synchronized (fontLoader.lock) {
                    // Returns early when fontLoader.callback is null, checked while holding its lock.
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fetchFonts = fontLoader.fetchFonts();
                    int status = fetchFonts.statusCode;
                    if (status == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any status other than 0 becomes a RuntimeException carrying the code, for
                    // example "fetchFonts result is not OK. (1)". The outer catch passes that
                    // exception to onFailed.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    MetadataRepo typefaceMetadata;
                    try {
                        // Each TraceSection.begin is matched by exactly one end on every path. On
                        // success, the inner section ends right after the repo is built and the
                        // outer one ends after its try block. When the inner step throws, its own
                        // catch ends the inner section, and the outer catch then ends the outer
                        // section before rethrowing.
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        // getClass() throws NullPointerException when fontProviderHelper is null,
                        // and the outer catch reports that as a load failure.
                        fontLoader.fontProviderHelper.getClass();
                        Typeface createTypeface = TypefaceBuilder.DEFAULT.createFromFontInfo(fontLoader.context, new FontResult[]{fetchFonts}, 0);
                        MappedByteBuffer mapFont = MetadataRepoLoaderCallback.mapFontFile(fontLoader.context, fetchFonts.uri);
                        // A null mapped buffer or a null typeface means the font could not be
                        // opened or read; both cases fail with the same message.
                        if (mapFont == null || createTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create");
                            typefaceMetadata = new MetadataRepo(createTypeface, MetadataRepoLoaderCallback.readMetadata(mapFont));
                        } catch (Throwable innerError) {
                            TraceSection.end();
                            throw innerError;
                        }
                        TraceSection.end();
                    } catch (Throwable buildError) {
                        TraceSection.end();
                        throw buildError;
                    }
                    TraceSection.end();
                    // The callback is read and called under the lock, so a concurrent change to it
                    // cannot interleave with the call.
                    synchronized (fontLoader.lock) {
                        MetadataRepoLoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(typefaceMetadata);
                        }
                    }
                    // cleanUp() runs after the callback on both the success and the failure path.
                    fontLoader.cleanUp();
                } catch (Throwable error) {
                    synchronized (fontLoader.lock) {
                        MetadataRepoLoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            case 2:
                // A toolbar with no menu state, or with no expanded item, has nothing to collapse,
                // and the job returns without doing anything.
                ToolbarState menuState = ((Toolbar) this.target).menuState;
                if (menuState == null) {
                    collapsibleItem = null;
                } else {
                    collapsibleItem = menuState.expandedItem;
                }
                if (collapsibleItem != null) {
                    collapsibleItem.collapseActionView();
                    return;
                }
                return;
            default:
                ((FontRequestCallback) this.target).getClass();
                return;
        }
    }
}
