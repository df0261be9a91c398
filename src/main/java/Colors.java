/**
 * Shared color constants, each packed from red, green and blue components by GraphicsUtil.rgb;
 * some names repeat the same values, such as colorBrass and colorBronze.
 */
public interface Colors {

	
    int colorLightGray = GraphicsUtil.rgb( 220, 220, 220 );
    int colorYellow = GraphicsUtil.rgb( 255, 204, 0 );
    int colorGray = GraphicsUtil.rgb( 156, 156, 156 );
    int colorPeach = GraphicsUtil.rgb( 255, 213, 185 );
    int colorBronze = GraphicsUtil.rgb(184, 115, 50);
	int colorBrass = GraphicsUtil.rgb( 184, 115, 50 );
	int colorPanel = GraphicsUtil.rgb(220, 220, 220);
	int colorBlue = GraphicsUtil.rgb( 28, 117, 151 );
	int colorMidGray = GraphicsUtil.rgb( 156, 156, 156 );

}
