package app.compat;

import ai.crowdpics.tv.MainActivity;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.q_2;
import androidx.emoji2.text.t_2;

import app.fonts.FontResult;
import app.menu.CollapsibleItem;
import app.provider.FontProviderHelper;
import app.trace.TraceSection;
import app.typeface.TypefaceBuilder;
import app.widget.FontRequestCallback;
import app.widget.ToolbarState;

import java.nio.MappedByteBuffer;

public final class DispatchRunnable implements Runnable {
    /**
     * kind also fixes the type of target: 0 is MainActivity, 1 is q_2, 2 is Toolbar, and anything
     * else is FontRequestCallback.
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
                q_2 fontLoader = (q_2) this.target;
                synchronized (fontLoader.d) {
                    // Returns early when fontLoader.h is null, checked while holding lock d.
                    if (fontLoader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fetchFonts = fontLoader.b();
                    int status = fetchFonts.statusCode;
                    if (status == 2) {
                        synchronized (fontLoader.d) {
                        }
                    }
                    // Any status other than 0 counts as failure and goes to the error path below.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    t_2 typefaceMetadata;
                    try {
                        // Every begin is paired with an end on both the normal and the error path,
                        // so trace sections stay balanced.
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontProviderHelper providerHelper = fontLoader.c;
                        Context context = fontLoader.a;
                        providerHelper.getClass();
                        FontResult[] fontResultArr = {fetchFonts};
                        Typeface createTypeface = TypefaceBuilder.DEFAULT.createFromFontInfo(context, fontResultArr, 0);
                        MappedByteBuffer mapFont = android.support.v4.media.session.a_2.G(fontLoader.a, fetchFonts.uri);
                        // A missing typeface or an unmapped font file is treated as a failure.
                        if (mapFont == null || createTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create");
                            typefaceMetadata = new t_2(createTypeface, android.support.v4.media.session.a_2.K(mapFont));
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
                    // h is read and called under lock d, so a concurrent change to it cannot
                    // interleave with the call.
                    synchronized (fontLoader.d) {
                        android.support.v4.media.session.a_2 callback = fontLoader.h;
                        if (callback != null) {
                            callback.I(typefaceMetadata);
                        }
                    }
                    // a() runs after the callback on both the success and the failure path.
                    fontLoader.a();
                } catch (Throwable error) {
                    synchronized (fontLoader.d) {
                        android.support.v4.media.session.a_2 callback = fontLoader.h;
                        if (callback != null) {
                            callback.H(error);
                        }
                    }
                    fontLoader.a();
                }
                return;
            case 2:
                // Collapses the expanded action view if one exists, and does nothing otherwise.
                ToolbarState menuState = ((Toolbar) this.target).J;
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
