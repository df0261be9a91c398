/*
 * Shows the player's score screen: entering it adds the profile's score to the high scores and
 * loads a background and, unless isSimple, three sprite animations, and paint then draws the score
 * over them. Once a 3000 ms timer runs out, an action press returns to menuScene. renderScene
 * separately draws a blue screen with a logo and a bar driven by the engine's progressValue and
 * progressMax, using the logo that loadResources fetches.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScene extends BaseScreen {

    public SpriteFile sprite;
    public ProgressBar armPart;
    public ProgressBar oldPart;
    public ProgressBar extraPart;
    public Game game      = (Game)GameEngine.instance;
    public Font font;
    public Image background;

    public CountdownTimer timer = new CountdownTimer();

    public boolean isSimple;
    
    public IntroScene(  ){
        // The timer stays idle until enter starts it.
        timer.active = false;
    }

    public Image logo;

    public final void loadResources() {

        this.logo = GraphicsUtil.loadImage("27");

    }

    public final void unloadResources() {

        this.logo = null;
    }

    public final void renderScene(Graphics g) {

    	BaseScreen.resetClip( g );

    	g.setColor( Colors.colorBlue );
    	g.fillRect( 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

        // logo must have been loaded by loadResources first, since drawing a null image fails.
        g.drawImage(this.logo, GraphicsUtil.scaleX(500), GraphicsUtil.scaleY(100), Graphics.HCENTER | Graphics.TOP );

        //progress bar at the bottom
        int width   = GraphicsUtil.scaleX(800);
        int height  = GraphicsUtil.scaleY( 80 );
        // The bar is centred horizontally and rests on the bottom edge of the screen.
        final int x = (GameEngine.screenWidth - width) >> 1;
        final int y = (GameEngine.screenHeight - height);

        Game.drawBar(g, x, y, width, height, GameEngine.instance.progressValue, GameEngine.instance.progressMax, Colors.colorBronze, Colors.colorPanel, GraphicsUtil.colorHighlight, GraphicsUtil.colorShade);
    }

    public final void enter() throws Exception {

        this.font = this.game.font;

        this.timer.start(3000);

        // Each entry into the scene adds one high-score entry, so entering twice records the same
        // score twice.
        this.game.highScores.addScore( this.game.playerName, this.game.playerProfile.score, this.game.playerProfile.difficulty );
        
        // isSimple must not change between enter and exit, because exit decides what to release
        // from the same flag.
        if( !isSimple ){
            GameEngine.instance.setState( 8 );
            this.sprite = new SpriteFile( "32" );

            // All three bars share one SpriteFile and differ only in the named animation they
            // play.
            this.armPart = new ProgressBar( this.sprite );
            this.armPart.setAnimation( "arm" );

            this.oldPart = new ProgressBar( this.sprite );
            this.oldPart.setAnimation( "old" );
            this.extraPart = new ProgressBar( this.sprite );
            this.extraPart.setAnimation( "haha" );
            

            this.background = GraphicsUtil.loadImage("31");

        }else{
            GameEngine.instance.setState( 4 );

            this.background = GraphicsUtil.loadImage("51");
        }
        
        
        
        GameEngine.instance.refresh();
    }

    public final void exit() throws Exception {

        if( !isSimple ){
            // These objects exist only in the animated variant; in the simple one they are null.
            this.sprite.clear();
            this.sprite = null;
    
            this.armPart.release();
            this.armPart = null;
    
            this.oldPart.release();
            this.oldPart = null;
            
            this.extraPart.release();
            this.extraPart = null;
        }
        this.background = null;

    }

    public final void paint(final Graphics g ) throws Exception {
        String scoreText;
        int scoreX;
        int scoreY;

        if( !isSimple ){
            g.drawImage( this.background, 0, 0, Graphics.LEFT | Graphics.TOP );
    
            this.armPart.draw(g);
            this.oldPart.draw(g);
            this.extraPart.draw(g);

            g.setColor( Colors.colorBlue );
            scoreText =  "" + this.game.playerProfile.score;
            scoreX = GraphicsUtil.scaleX(190);
            scoreY = GraphicsUtil.scaleY(825);
        }else{
            g.drawImage( this.background, 0, 0, Graphics.LEFT | Graphics.TOP );
            g.setColor( Colors.colorBlue );
            scoreText =  "" + this.game.playerProfile.score;
            scoreX = GraphicsUtil.scaleX(215);
            scoreY = GraphicsUtil.scaleY(190);
        }
        // The score text is centred on the chosen point in both variants.
        this.font.drawString( g, scoreText, scoreX, scoreY, Graphics.HCENTER | Graphics.VCENTER );
    }
    
    public final void update(int miliseconds_delta) throws Exception {
    	
    	if( !isSimple ){
    		this.armPart.advance( miliseconds_delta );
    		this.oldPart.advance( miliseconds_delta );
    		this.extraPart.advance( miliseconds_delta );
        }
        
        timer.advance( miliseconds_delta );

        // Both conditions are needed, so presses during the first 3000 ms are ignored;
        // actionPressed is not cleared here.
        if( GameEngine.instance.actionPressed && timer.isFinished() ){
            GameEngine.instance.setScene( this.game.menuScene );
        }

    }

}
