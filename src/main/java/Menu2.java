import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The stack of open menus: the active one is drawn and takes the keys. */
public final class Menu2 extends Component {

    public Menu activeMenu;
    public Vector stack = new Vector();

    /** Opens a menu as the first of the stack. */
    public final void setRoot(Menu menu) {
        clear();
        show(menu);
    }

    /** Opens a submenu over the active one. */
    public final void open(Menu menu) {
        this.stack.addElement(this.activeMenu);
        show(menu);
    }

    /** Back to the menu before. */
    public final void back() {
        show((Menu) this.stack.lastElement());
        this.stack.removeElementAt(this.stack.size() - 1);
    }

    public final void clear() {
        this.stack.removeAllElements();
        this.activeMenu = null;
    }

    private void show(Menu menu) {
        menu.navigator = this;
        menu.buildItems();
        this.activeMenu = menu;
    }

    public final void update(int dt) {
        this.activeMenu.update(dt);
        this.activeMenu.handleKey(0);
    }

    public final void paint(Graphics g, int x, int y) {
        this.activeMenu.paint(g, x, y);
    }
}
