/*
 * Creates the game's display objects; createCanvas marks the game as having a canvas before
 * building its view.
 */
import javax.microedition.lcdui.Canvas;

public final class DisplayFactory {


    public static Canvas createCanvas( GameBase gameObject ){

        gameObject.canvasCreated = true;

        return new GameView( gameObject );
    }


    public static Screen createDefaultScreen(  ){


        return new MidiPlayer();
    }



}
