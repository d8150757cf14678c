// Stand-in for androidx.emoji2's loader callback with its font file helpers, none served by a
// registry here: the emoji font loader's callback, the font file mapping and emoji metadata reading.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class MetadataRepoLoaderCallback {
    private static final int META_TAG = 0x6d657461; // "meta"
    private static final int EMJI_TAG = 0x456d6a69; // "Emji"

    /** The emoji font has loaded. */
    public abstract void onLoaded(MetadataRepo metadataRepo);

    /** The emoji font could not be loaded. */
    public abstract void onFailed(Throwable error);

    /** Maps the font file read-only, or returns null when it cannot be read. */
    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r");
                FileInputStream stream = new FileInputStream(file.getFileDescriptor())) {
            FileChannel channel = stream.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the emoji metadata of an OpenType font: the "Emji" data map of its "meta" table,
     * found through the table directory. Throws where the font has none.
     */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // The table directory: a 12-byte header holding the table count, then 16-byte records of
        // tag, checksum, offset and length.
        int tableCount = buffer.getShort(4) & 0xFFFF;
        for (int table = 0; table < tableCount; table++) {
            int record = 12 + 16 * table;
            if (buffer.getInt(record) != META_TAG) {
                continue;
            }
            // The meta table: version, flags, reserved, data map count, then 12-byte data maps of
            // tag, offset from the table's start, and length.
            int meta = buffer.getInt(record + 8);
            int mapCount = buffer.getInt(meta + 12);
            for (int map = 0; map < mapCount; map++) {
                int entry = meta + 16 + 12 * map;
                if (buffer.getInt(entry) == EMJI_TAG) {
                    int offset = meta + buffer.getInt(entry + 4);
                    Buffer view = buffer;
                    view.position(offset);
                    view.limit(offset + buffer.getInt(entry + 8));
                    return buffer.slice();
                }
            }
        }
        throw new IOException("Cannot read emoji metadata.");
    }
}
