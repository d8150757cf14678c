package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.fonts.FontResult;

import java.io.IOException;

public class TypefaceBuilder {
    public static final TypefaceBuilder DEFAULT = new TypefaceBuilder();

    /**
     * Builds the typeface from the first font's file, or returns null when it cannot be read. The
     * style comes from the font file itself.
     */
    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(file.getFileDescriptor()).build();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
