/*
 * Component that draws one string in a given font and takes its size from that font's
 * measurements.
 */
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Component {
	
	public Font font;
	public String text;

	public TextLabel( final Font font, final String text ){
		this.initLabel( font, text );
	}

	public final void paint( final Graphics g, final int x, final int y) {
		// Alignment is inherited from Component.
		this.font.drawString( g , this.text, x, y, this.alignment );
	}

	private void initLabel( final Font font, final String text ) {
		this.font = font;
		this.text = text;
		// Size is measured only here, so later changes to text or font leave width and height
		// unchanged.
		this.width = this.font.getStringWidth(text);
		this.height = this.font.getHeight();
	}
	

}
