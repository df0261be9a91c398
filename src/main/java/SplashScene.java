/*
 * Shows three centred image pages in turn over blue, panel-coloured and blue backgrounds, then
 * switches to menuScene. enter loads the pages and resets elapsed and phase, update adds each
 * frame's milliseconds to elapsed and advances phase, paint draws the page for the current phase,
 * and exit releases the pages.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScene extends BaseScreen {

	public Component firstFrame;
	public Component secondFrame;
	public Component thirdFrame;
    public int duration;
    public int elapsed;
    public int phase;

    public Game game = (Game)GameEngine.instance;

	public SplashScene(  int duration ) {
		this.duration = duration;
	}

	public final void enter() {
		
		this.game.setState( 3 );
		
        this.elapsed = 0;
        this.phase = 0;

        this.firstFrame = new Component( "35" );
        this.game.refresh();

		this.secondFrame = new Component( "10" );
        this.game.refresh();

        this.thirdFrame = new Component( "44" );
        this.game.refresh();



		this.firstFrame.setFrame( Graphics.HCENTER | Graphics.VCENTER );
		this.firstFrame.setPosition( GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1 );

		this.secondFrame.setFrame( Graphics.HCENTER | Graphics.VCENTER );
		this.secondFrame.setPosition( GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1 );

		this.thirdFrame.setFrame( Graphics.HCENTER | Graphics.VCENTER );
		this.thirdFrame.setPosition( GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1 );

	}

	public final void exit() {

		this.firstFrame.deactivate();
		this.firstFrame = null;

		this.secondFrame.deactivate();
		this.secondFrame = null;

		this.thirdFrame.deactivate();
		this.thirdFrame = null;

	}

	public final void paint(Graphics g) throws Exception {

        final Component frame;
        // Any phase outside 0 to 2 paints nothing.
        switch (this.phase) {

            case 0: {
                g.setColor( Colors.colorBlue );
                g.fillRect( 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
                frame = this.firstFrame;
                break;
            }
            case 1: {
                g.setColor( Colors.colorPanel );
                g.fillRect( 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
                frame = this.secondFrame;
                break;
            }
            case 2: {
                g.setColor( Colors.colorBlue );
                g.fillRect( 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
                frame = this.thirdFrame;
                break;
            }
            default: {
                return;
            }
        }

		frame.paint(g);
	}

	public final void update(int milliseconds ) throws Exception {
		// A page ends once elapsed exceeds duration: with a duration of 3000 and 16 ms steps, the
		// switch comes at 3008.
		this.elapsed = this.elapsed + milliseconds;
		
        // each page stays for the set duration or until a key is pressed
        if (this.phase == 0 && (this.elapsed > this.duration || this.game.isKeyPressed()) ) {
            this.elapsed = 0;
            this.phase = 1;
        }
        // The checks run one after another in the same call, so while isKeyPressed() keeps
        // returning true a single update can pass through several phases.
        if (this.phase == 1 && (this.elapsed > this.duration || this.game.isKeyPressed()) ) {
            this.elapsed = 0;
            this.phase = 2;
        }

        if (this.phase == 2 && (this.elapsed > this.duration || this.game.isKeyPressed()) ) {
            this.game.setScene( this.game.menuScene );
        }
	}

}
