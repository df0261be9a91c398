/*
 * Game-specific setup on top of GameBase: a fixed 176x132 screen, a canvas and controller from
 * DisplayFactory, and initGame, which starts the sounds and creates the high scores, settings,
 * three fonts, scenes and dialogs. Settings live in the record named name as the player name
 * followed by the sound flag. loadSettings reads them, saveSettings writes them, and shutdown
 * saves both the scores and the settings.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Game extends GameBase {

	public final int getScreenWidth(){
		return 176;
	}

	public final int getScreenHeight(){
		return 132;
	}


	public final Canvas createCanvas() {
		return DisplayFactory.createCanvas(this );
	}

    public static void drawBar(final Graphics g, final int x, final int y, final int w, final int h, final int val, final int max, final int outlineColor, final int fillColor, final int fromColor, final int toColor ) {
        final short border     = 1;

        final int internalWidth = w - (4 * border);
        // Multiplying before dividing keeps precision: w=100, val=30, max=60 gives an internal
        // width of 96 and a fill of 48; a max of 0 throws ArithmeticException.
        final int currentWidth  = internalWidth * val / max;

        g.setColor( outlineColor );
        // Layers are painted from largest to smallest: the outline one pixel beyond the box, the
        // fill colour, a panel-coloured inset, then the progress strip two pixels in.
        g.fillRect(x  - border, y  - border, w  + (2 * border), h  + (2 * border));

        //bordo
        g.setColor(fillColor);
        g.fillRect(x, y, w , h);


        g.setColor(Colors.colorPanel);
        g.fillRect(x + border, y + border, w  - border * 2 , h  - border * 2 );

        //riempimento
        g.setColor(GraphicsUtil.interpolateColor(fromColor, toColor, val, max ));
        // The strip is h - 4 high, matching the two-pixel inset at top and bottom.
        g.fillRect(x + border*2, y + border*2, currentWidth , h  - (2 * border) * 2);



    }

    //risorse del gioco
    public SplashScene splashScene;
    public PlayerProfile playerProfile;
    public MenuScene menuScene;
    public IntroScene introScene;
    
    
    //fonts
    public BitmapFont font;
    public BitmapFont titleFont;
    public BitmapFont hudFont;

    public Dialog helpDialog;
    public Dialog aboutDialog;


    public String playerName = StringConstants.textDefaultName;

    public HighScores highScores;
	    
	public final void initGame() {

        GameEngine.sound.play( "46" );
        GameEngine.sound.play( "47" );

        this.highScores = new HighScores();
        this.highScores.load();
        loadSettings();

		// One FontData feeds all three fonts, so they share Glyph objects, but each keeps its own
		// image cache and colour.
		FontData fontData = BitmapFont.loadFont( "11" );
        this.font = new BitmapFont( fontData ); 
        this.titleFont = new BitmapFont( fontData ); 
        this.titleFont.setColor( Colors.colorMidGray );

        this.hudFont = new BitmapFont( fontData ); 
        this.hudFont.setColor( GraphicsUtil.colorHighlight );
        
		// 3000 is the time in milliseconds each splash page stays up, compared against the summed
		// update deltas.
		splashScene = new SplashScene( 3000 );
		
        playerProfile = new PlayerProfile();

        menuScene = new MenuScene( );

        introScene = new IntroScene();

        helpDialog = new Dialog(GraphicsUtil.getString("20"), font);


        aboutDialog = new Dialog(GraphicsUtil.getString("0"), font);




		
	}
	



	public final void loadSettings(){ 

        RecordStore rs =  new RecordStore();
        
        DataInputStream in = rs.openInput( "name" );

        if( in != null ){
            try{
                // Fields are read in the order saveSettings writes them; a failure keeps the
                // defaults for whatever was not yet read.
                this.playerName = in.readUTF();
                this.soundEnabled = in.readBoolean();
            }catch( IOException e ){
                e.printStackTrace();
            }
        }else{
            // With no stored record yet, the defaults are written so the next load finds them.
            saveSettings();
        }

        rs.close();
	}

    public final void saveSettings(){

        RecordStore rs = new RecordStore();
        
        DataOutputStream out = rs.openOutput( "name" );

        try {
            out.writeUTF( this.playerName );
            out.writeBoolean( this.soundEnabled );
        }catch( IOException e ){
            e.printStackTrace();
        }
        
        rs.close();
    }

    
    public final void shutdown(){


        this.highScores.save();
        this.saveSettings();
        
    }


    public final Screen createController() {
        return DisplayFactory.createDefaultScreen( );
    }

    public final BaseScreen getCurrentScene() {
        // Null until initGame has run.
        return this.splashScene;
    }
	



}
