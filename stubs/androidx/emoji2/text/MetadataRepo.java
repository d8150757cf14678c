// Stand-in for androidx.emoji2's metadata repository, which no registry here serves: the emoji
// typeface with the emoji metadata read out of its font file.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
