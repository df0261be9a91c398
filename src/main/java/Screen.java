import java.util.Vector;

/**
 * Sound manager: holds the game's tracks, registered in order by play(String),
 * and plays them while sound is enabled.
 */
public abstract class Screen {

    public Vector tracks = new Vector();
    public int currentTrack;

    /** Registers the next track from a resource. */
    public final void play(String resource) {
        this.tracks.addElement(createPlayer(resource));
    }

    public final Object getPlayer(int track) {
        this.currentTrack = track;
        return this.tracks.elementAt(track);
    }

    /** Plays a track looped, only while sound is enabled. */
    public final void playSound(int track) {
        if (GameEngine.instance.soundEnabled) {
            play(track, true);
        }
    }

    public abstract Object createPlayer(String filename);

    public abstract void play(int track, boolean loop);

    public abstract void stopPlayback();
}
