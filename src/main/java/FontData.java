/**
 * Plain container for a font's glyph array, glyph map and per-glyph vertical offsets.
 */
public final class FontData {
    
    public Glyph[] glyphs;
    public short[] glyphMap;
    public byte[] glyphYOffsets;

}
