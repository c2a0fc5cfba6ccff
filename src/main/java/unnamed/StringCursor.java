package unnamed;

public final class StringCursor {
    public final String source;
    public int position;

    public StringCursor(String source) {
        this.source = source;
        this.position = 0;
    }

    public final boolean hasMore() {
        return position < source.length();
    }

    // Values are packed in 13-bit chunks; a char at or above 0xd800 means more chunks follow.
    public final int readCodePoint() {
        char c1 = source.charAt(position++);
        if (c1 < 0xd800) { return c1; }

        int result = c1 & 0x1fff;
        int shift = 13;
        while (true) {
            char c2 = source.charAt(position++);
            if (c2 < 0xd800) { return result | (c2 << shift); }
            result |= ((c2 & 0x1fff) << shift);
            shift += 13;
        }
    }
}
