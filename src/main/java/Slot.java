import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/** One frame of a sprite: its size, its hot spot and its pixels as palette indices. */
public final class Slot {

    public int width;
    public int height;
    public int hotX;
    public int hotY;
    public byte[] pixels;
    /** the frame drawn with its sprite's palette, made when first drawn */
    public Image image;

    /** Reads a frame whose pixels take depth bits each, packed from the high bit. */
    public Slot(int depth, int paletteSize, DataInputStream in) throws IOException {
        this.width = in.readShort();
        this.height = in.readShort();
        this.hotX = in.readShort();
        this.hotY = in.readShort();
        this.pixels = new byte[this.width * this.height];
        int mask = (1 << depth) - 1;
        int bits = 0;
        int bitCount = 0;
        for (int i = 0; i < this.pixels.length; i++) {
            if (bitCount < depth) {
                bits = (bits << 8) | in.readUnsignedByte();
                bitCount += 8;
            }
            bitCount -= depth;
            this.pixels[i] = (byte) (((bits >> bitCount) & mask) % paletteSize);
        }
    }

    public final void clear() {
        this.pixels = null;
        this.image = null;
    }
}
