/*
 * Holds one name and score, stored as a UTF string then an int, so readFrom must read in writeTo's
 * order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One line of a high-score table. */
public final class ScoreEntry {

    public String name = "";
    public int score;

    public final void readFrom(DataInputStream in) throws IOException {
        this.name = in.readUTF();
        // If readInt fails, the name has already been replaced.
        this.score = in.readInt();
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(this.name);
        out.writeInt(this.score);
    }

    public final void copyFrom(ScoreEntry other) {
        this.name = other.name;
        this.score = other.score;
    }
}
