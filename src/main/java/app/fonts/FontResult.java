package app.fonts;

import android.net.Uri;

/**
 * A fetched font: statusCode 0 means the font file at uri can be read.
 */
public final class FontResult {
    public final int statusCode;
    public final Uri uri;

    public FontResult(int statusCode, Uri uri) {
        this.statusCode = statusCode;
        this.uri = uri;
    }
}
