import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MidiPlayer extends Screen {
    /**
     * The argument must be a Player, as returned by createPlayer.
     */
    public static void closePlayer(Object player) {
        ((Player) player).close();
    }

    /**
     * Create a MIDI player from a resource file.
     */
    public final Object createPlayer(String filename) {
        // Returns null when the resource cannot be opened or turned into a player; callers must
        // check before use.
        Player mediaPlayer = null;
        InputStream is = null;
        try {
            is = GraphicsUtil.openResource(filename);
            mediaPlayer = Manager.createPlayer(is, "audio/midi");
        } catch (IOException | MediaException e) {
            e.printStackTrace();
            try {
                is.close();                     // the player owns the stream only once it is made
            } catch (IOException closeError) {}
        }
        return mediaPlayer;
    }

    /**
     * Start playback of a MIDI track.
     * 
     * @param track track index
     * @param loop true = loop forever, false = single play
     */
    public final void play(int track, boolean loop) {
        Player mediaPlayer = (Player) getPlayer(track);
        // A loop count of -1 repeats indefinitely; 1 plays once.
        mediaPlayer.setLoopCount(loop ? -1 : 1);
        try {
            mediaPlayer.start();
        } catch (MediaException e) {}
    }

    /**
     * Stop the MIDI player.
     */
    public void stopPlayback() {
        // Stops whichever track is current; a failing stop is ignored.
        Player mediaPlayer = (Player) getPlayer(currentTrack);
        try {
            mediaPlayer.stop();
        } catch (MediaException e) {}
    }
}
