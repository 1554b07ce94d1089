package app.buffer;

import java.nio.ByteBuffer;

import adapters.ImageBindingAdapters;

public class BufferReader {

    public int offset;
    public int limit;
    public ByteBuffer buffer;
    public int flags;

    public BufferReader() {
        // Created on first construction only; later readers reuse the same shared instance.
        if (ImageBindingAdapters.instance == null)
            ImageBindingAdapters.instance = new ImageBindingAdapters();
    }

    // Reads a short relative to the base offset, or 0 when past the limit.
    public final int readShort(int offset) {
        // The limit bounds the relative offset, before the base offset is added.
        if (offset >= this.limit) {
            return 0;
        } else {
            return this.buffer.getShort(this.offset + offset);
        }
    }
}
