/*
 * Edits a fixed-length name in a box centred on the screen. init must run first, since it
 * allocates the letters and sizes and places the box. startEditing fills the letters from a name,
 * padding it with spaces. Each frame, update reads and clears the engine's key deltas to change
 * the letter under the cursor or move the cursor. FIRE passes the trimmed name to the listener's
 * onNameEntered, and paint draws the cursor's letter in its own font.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The name box: UP/DOWN change the letter under the cursor, RIGHT/LEFT move
 * the cursor, FIRE hands the name to the listener.
 */
public final class GameBoard extends Component {

    /**
     * Order in which UP and DOWN cycle a letter; there are 53 entries and the space is last.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ";

    public Font font;
    public Font cursorFont;
    public int borderColor;
    public int fillColor;
    public int shadowColor;
    public int textColor;
    public int maxLength;

    public MenuScene listener;

    public char[] letters;
    public int cursor;

    public GameBoard(Font font, Font cursorFont, int width, int borderColor, int fillColor, int shadowColor,
            int textColor, int maxLength) {
        this.font = font;
        this.cursorFont = cursorFont;
        this.width = width;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.shadowColor = shadowColor;
        this.textColor = textColor;
        this.maxLength = maxLength;
    }

    /** Sizes the box and places it in the middle of the screen. */
    public final void init() {
        this.letters = new char[this.maxLength];
        this.height = this.font.getHeight() + 8;
        setPosition((GameEngine.screenWidth - this.width) >> 1, (GameEngine.screenHeight - this.height) >> 1);
    }

    /** Starts editing a name. */
    public final void startEditing(String name) {
        for (int i = 0; i < this.maxLength; i++) {
            // A name longer than maxLength is cut; a shorter one is padded with spaces.
            this.letters[i] = i < name.length() ? name.charAt(i) : ' ';
        }
        this.cursor = 0;
    }

    public final void update(int dt) {
        GameBase game = GameEngine.instance;
        if (game.itemDelta != 0) {
            // UP (itemDelta -1) steps forward in LETTERS and DOWN steps back; adding the length
            // before the modulo wraps. For example, 'A' with DOWN gives -1 and then (-1 + 53) % 53
            // = 52, the space; a character not in LETTERS (index -1) becomes 'A' with UP.
            int index = LETTERS.indexOf(this.letters[this.cursor]) - game.itemDelta;
            this.letters[this.cursor] = LETTERS.charAt((index + LETTERS.length()) % LETTERS.length());
        }
        // The cursor is clamped, not wrapped: with maxLength 8, RIGHT at position 7 leaves it at
        // 7.
        this.cursor = Math.max(0, Math.min(this.maxLength - 1, this.cursor + game.valueDelta));
        // FIRE is read before the flags are cleared, so each press acts once and the listener is
        // called after the input is consumed.
        boolean fire = game.actionPressed;
        game.itemDelta = 0;
        game.valueDelta = 0;
        game.actionPressed = false;
        if (fire) {
            // Trimming drops the padding, so "AB" followed by spaces gives "AB", and a name of all
            // spaces gives an empty string.
            this.listener.onNameEntered(new String(this.letters).trim());
        }
    }

    public final void paint(Graphics g, int x, int y) {
        x += this.offsetX;
        y += this.offsetY;
        g.setColor(this.shadowColor);
        // The shadow is offset 2 px right and down and drawn first, so the box covers all of it
        // but that edge.
        g.fillRect(x + 2, y + 2, this.width, this.height);
        g.setColor(this.fillColor);
        g.fillRect(x, y, this.width, this.height);
        g.setColor(this.borderColor);
        g.drawRect(x, y, this.width - 1, this.height - 1);

        int charX = x + 4;
        for (int i = 0; i < this.maxLength; i++) {
            char ch = this.letters[i];
            if (i == this.cursor) {
                g.setColor(this.textColor);
                // The cursor underline sits 3 px above the box's bottom and is as wide as 'W' in
                // the cursor font.
                g.fillRect(charX, y + this.height - 3, this.cursorFont.getCharWidth('W'), 1);
                this.cursorFont.drawString(g, String.valueOf(ch), charX, y + 4, Graphics.TOP | Graphics.LEFT);
            } else {
                this.font.drawString(g, String.valueOf(ch), charX, y + 4, Graphics.TOP | Graphics.LEFT);
            }
            // Each cell advances by the width of 'W' in the normal font, so letters sit in equal
            // cells whatever their own width.
            charX += this.font.getCharWidth('W');
        }
    }
}
