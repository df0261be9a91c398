import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A menu row: its title when selected, its hint otherwise, and the option it shows. */
public final class MenuItem extends Component {

    public TextLabel title;
    public TextLabel hint;

    public int id;
    public int actionType;
    public Menu submenu;
    public BaseScreen targetScene;
    public MenuScene listener;

    /** option labels */
    public Vector children = new Vector();
    /** the option shown */
    public int valueIndex;
    /** true: the menu slides out, then fires */
    public boolean confirmAction = true;
    public boolean immediate = true;

    public MenuItem(TextLabel title, TextLabel hint) {
        this.title = title;
        this.hint = hint;
    }

    public final void addLabel(TextLabel label) {
        this.children.addElement(label);
    }

    public final void draw(Graphics g, int x, int y, boolean selected) {
        (selected ? this.title : this.hint).paint(g, x, y);
        if (this.children.size() != 0) {
            ((TextLabel) this.children.elementAt(this.valueIndex)).paint(g,
                    x + Math.max(this.title.width, this.hint.width) + 10, y);
        }
    }
}
