/*
 * Full-screen canvas that forwards painting and key events to its owning game object. At
 * construction it also gives that game its drawing target: an offscreen image when useOffscreen is
 * set, otherwise this canvas's own graphics.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas {
    
    public GameBase       owner = null;

    public GameView( GameBase gameObject ) {

        // Passing false keeps key events flowing to keyPressed and keyReleased instead of
        // suppressing them.
        super(false);

        this.setFullScreenMode( true );

        this.owner = gameObject;


        //buffering support
        if( gameObject.useOffscreen ){
            // The game's canvasWidth and canvasHeight must be set before this view is built, since
            // they size the image.
            gameObject.offscreen = Image.createImage(gameObject.canvasWidth, gameObject.canvasHeight );
            gameObject.screenGraphics = gameObject.offscreen.getGraphics();
        }else{
            gameObject.screenGraphics = this.getGraphics();
        }
        
    }

    public final void paint(Graphics g) {
        
        this.owner.render( g );
        
    }

    public final void keyPressed(int keyCode) {
        this.owner.onKeyPressed( keyCode );
    }

    public final void keyReleased(int keyCode) {
        this.owner.onKeyReleased( keyCode );
    }




}
