/*
 * Parses a sprite resource into the fields inherited from RankingTable plus its slots. The header
 * gives an id, a version, the pixel depth and five counts, followed by a palette, the data read by
 * readFrom, and the slots; clear releases them.
 */
import java.io.DataInputStream;

public final class SpriteFile extends RankingTable {

    public int slotCount;

    public SpriteFile(){
    }

    public SpriteFile( String resource) {

        try (DataInputStream in = new DataInputStream(GraphicsUtil.openResource(resource))) {

            byte b[] = new byte[8];
            in.read(b, 0, 8);
            String id = new String(b);
            if (!id.equals("MDEV_SPR"))
                throw new RuntimeException("INVALID MDEV SPRITE");

            int version = in.read();
            if (version != 5)
                throw new RuntimeException("MDEV SPRITE: INVALID VERSION");


            int depth = in.readUnsignedByte();
            this.rowCount = in.readShort();
            this.columnCount = in.readShort();
            this.pageSize = in.readShort();
            this.totalCount = in.readShort();
            this.paletteSize = in.readShort();

            // Four unsigned bytes per palette entry, flattened: 16 entries give 64 ints, with
            // entry 3 at indices 12 to 15.
            this.palette = new int[this.paletteSize * 4 ];

            for( int i = 0; i < this.paletteSize; ++i ){
                final int id1 = i * 4;
                this.palette[id1 + 0] = in.readUnsignedByte();
                this.palette[id1 + 1] = in.readUnsignedByte();
                this.palette[id1 + 2] = in.readUnsignedByte();
                this.palette[id1 + 3] = in.readUnsignedByte();
            }

            // Reads must follow the file's order, so readFrom has to run between the palette and
            // the slot count.
            this.readFrom(in);



            this.slotCount = in.readShort();
            this.slots = new Slot[slotCount];
            for( int i = 0; i < this.slotCount; ++i ){
                this.slots[i] = new Slot( depth, this.paletteSize, in );
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR LOADING SPRITE "+resource);
            System.out.println(e.getMessage());
            // Every failure, header errors included, reaches callers as one RuntimeException
            // naming the resource.
            throw new RuntimeException("ERROR LOADING SPRITE " + resource);
        }
    }

    public final void clear() {
        super.clear();
        // clear leaves slots null, so it can run only once per instance.
        for( int i = 0; i < this.slots.length; ++i ){
            this.slots[i].clear();
            this.slots[i] = null;
        }
        this.slots = null;
    }



}
