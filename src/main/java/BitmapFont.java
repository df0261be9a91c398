/*
 * Turns a packed 1-bit font resource into drawable glyph images. loadFont parses the resource into
 * a FontData of 256 per-code glyph indices, signed y offsets and a list of glyph bitmaps. The
 * constructor resolves those into per-code glyphs, a line height and a fallback width. drawChar
 * lazily rasterises each glyph into an image in the current colour, optionally with a one-pixel
 * outline, and caches it for every code sharing that glyph; setColor empties the cache when the
 * colour changes.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont extends Font {
	
    public Image glyphImages[];
    
    public Glyph[] glyphs;
    public short glyphMap[];
    public byte[] yOffsets;

    public boolean outline = false;

    public int lineHeight;

    public int defaultWidth;
    
    public BitmapFont() {}
    
    public BitmapFont( final FontData fontData ) {
		int k;
        this.glyphs         = new Glyph[256];
		this.glyphMap       = fontData.glyphMap;
		this.yOffsets       = fontData.glyphYOffsets;
		this.lineHeight     = 0;
        this.defaultWidth   = 0;
		for ( int i = 0; i < 256; i++ ) {
			k = fontData.glyphMap[i];
			this.glyphs[i] = fontData.glyphs[k];
			// lineHeight ends as the lowest glyph bottom over all codes, e.g. a yOffset of 3 plus
			// a height of 9 gives 12 if no code reaches lower.
			k = fontData.glyphYOffsets[i] + fontData.glyphs[this.glyphMap[i]].height;
			if ( k > this.lineHeight ) {
				this.lineHeight = k;
			}

            this.defaultWidth += this.glyphs[i].width;
		}

        // Integer average over all 256 codes, truncated: widths summing to 1300 give 1300/256 = 5.
        this.defaultWidth /= 256;

        for ( int i = 0; i < 256; i++ ) {
            // Glyph objects come from fontData as they are, so this width is written into a shared
            // Glyph and is seen by every code mapped to it and by every BitmapFont built from the
            // same FontData.
            if( this.glyphs[i].width == 0 ){
                this.glyphs[i].width = (byte)this.defaultWidth;
            }
        }

		// Filled lazily by buildGlyphImage, one slot per code; codes sharing a glyph share one
		// Image.
		this.glyphImages = new Image[256];
	}

	
    public static FontData loadFont( final String name ) {
		final int total = 256;
		
		short[] glyphMap = new short[total];
		byte[]  glyphYOffsets = new byte[total];
		Glyph[] glyphs = null;


		// Read in this order: 8-byte id, 1-byte version, glyph count as a short, 256 pairs of
		// glyph index and y offset, then each glyph's width, height and bitmap; try-with-resources
		// closes the stream.
		try ( DataInputStream in = new DataInputStream( GraphicsUtil.openResource( name ) ) ) {

			byte b[] = new byte[8];
			in.read(b, 0, 8);
			String id = new String(b);
			// A bad header throws RuntimeException, which the IOException handler below does not
			// catch.
			if (!id.equals("MDEV_FNT"))
				throw new RuntimeException("INVALID MDEV FONT");

			int version = in.read();
			if (version != 2)
				throw new RuntimeException("MDEV FONT: INVALID VERSION");
			int glyphCount = in.readShort();


			int k;

			glyphs = new Glyph[glyphCount];

			for( int i2 = 0; i2 < total; i2++ ){
				glyphMap[i2] = (short)in.read();
				// The cast to byte makes offsets signed, so stored values 128 to 255 become
				// negative offsets.
				glyphYOffsets[i2] = (byte)in.read();
			}

			for( k = 0; k < glyphCount; k++ ) {
				Glyph glyph = new Glyph();
				glyphs[k] = glyph;
                                
				glyph.width = (byte)in.read();
				glyph.height = (byte)in.read();

                
                
				final int size = glyph.width * glyph.height;
                
				// Bits are packed with no row padding, so the byte count is the bit count rounded
				// up: a 5x7 glyph has 35 bits, giving 4 + 1 = 5 bytes.
				final int bitmapSize = (size / 8) + (size % 8 == 0 ? 0 : 1);
                
				byte b2[] = new byte[bitmapSize];
                
				for( int i2 = 0; i2 < bitmapSize; ++i2 ){
					b2[i2] = (byte)in.read();
				}
                

				glyph.bits = b2;
			}
		} catch (IOException e) {
			// On a read error the partly filled tables are still returned; glyphs stays null if
			// the failure came before the glyph count was read.
			e.printStackTrace();
		}
		
		FontData f = new FontData();
		f.glyphMap = glyphMap;
		f.glyphs   = glyphs;
		f.glyphYOffsets = glyphYOffsets;
		return f;
	}


	
    private boolean isVisibleGlyph( char c ){
        // Codes at or above 256 index past the arrays and throw; a glyph with neither width nor
        // height, or the space code, draws nothing.
        if( this.glyphs[c].width == 0 && this.glyphs[c].height == 0 ) return false;

        if( c == ' ' ) return false;

        return true;
    }



	public final int getCharWidth(char ch) {
		// The advance is one more than the glyph width, e.g. 6 for a 5-wide glyph.
		return this.glyphs[ ch ].width + 1;
	}

 


	private void clearCache(){
        
        for( int i = 0; i < 256; ++i ){
            this.glyphImages[i] = null;
        }

		// Cached images are dropped because each one holds the old colour in its pixels.
		System.gc();
	}

    public final void drawChar( Graphics g, char ch, int x, int y ) {
        if( !isVisibleGlyph( ch ) ){
            return;
        }

        Image sprite = buildGlyphImage( ch );

        // One image can serve several codes, so the per-code yOffset is applied here at draw time
        // rather than baked into the image.
        g.drawImage(sprite, x, y + this.yOffsets[ch], Graphics.LEFT | Graphics.TOP);
    }


	public final int getHeight(){
		return this.lineHeight;
	}

	
	public final void setColor( final int color ){
		
		// Alpha is forced opaque, e.g. 0x00FF0000 becomes 0xFFFF0000, and the cache is cleared
		// only on a real change, so repeated calls with one colour keep the cached images.
		int c = color | 0xFF000000; //alpha adjust
		
		if( c != this.color ){
			this.color = c;
			this.clearCache();
		}
	}

    private Image buildGlyphImage( char c ){
        if( this.glyphImages[c] == null ){

            Glyph g = this.glyphs[c];
            
            // With outline the image gains a one-pixel border on every side, e.g. a 5x7 glyph
            // becomes 7x9 and its pixel (0,0) lands at index 1 + 1*7 = 8.
            int b = outline? 2 : 0;

            int glyphWidth = g.width + b;
            int glyphHeight = g.height + b;

			int[] scanLine = new int[ glyphWidth * glyphHeight ];


			int col, row;
            int di = 0; //bit index
			byte[] pixels = g.bits;
            {
                for( row = 0; row < g.height; ++row ){

                    for( col = 0; col < g.width; ++col ){

                        // Bits are read most significant first and run on from one row to the
                        // next; the shift binds tighter than the &, so this masks out a single
                        // bit.
                        int v =  pixels[di/8] & 1 << (7 - (di%8));

                        int indx = (col + (outline? 1:0))  + ((row + (outline? 1 : 0)) * glyphWidth);

                            // Unset pixels get zero alpha and so stay transparent, as do border
                            // pixels left at the array's default of 0.
                            scanLine[indx ] = (v > 0) ? this.color : 0x00FF00FF;

                        ++di;
                    }
                }
            }


            if( outline ){

                for( row = 0; row < glyphHeight; ++row ){

                    for( col = 0; col < glyphWidth; ++col ){

                        int indx = col + row * glyphWidth;

                        // Only non-glyph pixels are candidates, and while outlineColor differs
                        // from this.color a pixel already turned to outline is not treated as
                        // glyph, so the in-place pass cannot spread and the outline stays one
                        // pixel thick.
                        boolean value = ( scanLine[indx ] != this.color );
                        if( value ){
                            
                            //look around the pixels
                            boolean nearGlyph = false;
                            int outlineRange = 1;
                            // Scans the 3x3 block around the pixel, skipping positions outside the
                            // image, and stops at the first glyph pixel found.
                            neighboor:
                            for( int nr = -outlineRange; nr <= outlineRange; ++nr ){
                                for( int nc = -outlineRange; nc <= outlineRange; ++nc ){


                                    final int x = col + nc;
                                    final int y = row + nr;


                                    if( x < 0 || y < 0 ) continue;

                                    if( x >= glyphWidth || y >= glyphHeight ) continue;

                                    int p = x + y * glyphWidth;


                                    if( scanLine[ p ] == this.color ){
                                        nearGlyph = true;
                                        break neighboor;
                                    }
                                }
                            }

                            if( nearGlyph ){
                                scanLine[indx ] = this.outlineColor;//outline
                            }
                        }
                    }
                }
            }


			this.glyphImages[c] = GraphicsUtil.createImage( scanLine, glyphWidth, glyphHeight );


            //and this link image with all the one it duplicates
            short glyphIndex = this.glyphMap[c];
            // Every code mapped to the same glyph index reuses this image, so each glyph is
            // rasterised once per colour.
            for( int i = 0; i < 256; ++i ){
                if( this.glyphMap[i] == glyphIndex ){
                    this.glyphImages[i] = this.glyphImages[c];
                }
            }
        }
            
        return this.glyphImages[c];
    }
    
    
}
