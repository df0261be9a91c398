/** One character of a bitmap font: its size and its pixels, one bit each. */
public final class Glyph {
    public byte width;
    public byte height;
    public byte[] bits;
}
