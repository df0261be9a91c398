/*
 * Abstract list menu driven by engine input. Each item carries an id and an action type: -1 plain
 * command, -2 back, -3 open submenu, -4 change scene. handleKey passes the key to every item, then
 * either fires the stored action when the subclass reports confirmation, or reads the engine's
 * pending deltas in handleKeys to move the selection, cycle an item's value or trigger it.
 * fireAction notifies the item's and the menu's listeners, then navigates through navigator or
 * GameEngine.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Menu extends Component
{
    /**
     * Latch set after an immediate confirmed selection; while it is true handleKeys ignores input,
     * and handleKey clears it once isConfirmed() reports true.
     */
    public boolean actionFired;
    public Vector items;

    public MenuScene listener;
    
    /**
     * When false the item and value deltas swap roles, so the value delta moves the selection.
     */
    public boolean invertKeys = true;
    
    public boolean wrapping;

    public int selectedIndex;
    
    public Menu2 navigator;
    
    public Menu() {
        super();
        this.actionFired = false;
        this.selectedIndex = 0;
        this.items = new Vector();
        this.wrapping = false;
    }
    
    public abstract void buildItems();
    
    public final void addItem(final MenuItem menuItem, final int itemID) {
        // id -2 marks a "back" item
        if (itemID == -2) {
            // A back item always gets id -1, whatever id was passed.
            this.addItemAt(menuItem, -1, -2);
        } else {
            this.addItemAt(menuItem, itemID, -1);
        }
    }
    
    public final void addSubmenuItem(final MenuItem menuItem, final int id, final Menu submenu) {
        this.addItemAt(menuItem, id, -3);
        menuItem.submenu = submenu;
    }
    
    public final void addItemAt(final MenuItem menuItem, final int id, final int actionType) {
        menuItem.id = id;
        menuItem.actionType = actionType;
        this.items.addElement(menuItem);
    }
    
    public void deactivate() {
        System.out.println("deactivate menu:"+this);
        super.deactivate();
        for (int i = 0; i < this.items.size(); ++i) {
            ((MenuItem)this.items.elementAt(i)).deactivate();
        }
        // The menu cannot be used after this: items is null and any key handling would throw.
        this.items.removeAllElements();
        this.items = null;
    }
    
    public abstract void paint(Graphics g, int x, int y);
    
    public abstract boolean isConfirmed();
    
    public final void handleKeys() {
        if (this.actionFired) {
            return;
        }
        
        int keyItem      = GameEngine.instance.itemDelta;
        int keyValue     = GameEngine.instance.valueDelta;
        boolean keyAction    = GameEngine.instance.actionPressed;
        
        // The pending deltas are cleared as they are read, so each input is used only once.
        GameEngine.instance.itemDelta        = 0;
        GameEngine.instance.valueDelta       = 0;
        GameEngine.instance.actionPressed    = false;
        
        if (!this.invertKeys) {
            int diff = keyItem;
            keyItem = keyValue;
            keyValue = diff;
        }
        
        if (keyItem != 0) {
            System.out.println("keyItemChange menu:"+this);
            this.selectedIndex = this.wrapIndex(this.selectedIndex, keyItem, this.items.size());
        }

        if ( keyValue != 0 )
        {
            System.out.println("keyValueChange menu:"+this);
            MenuItem mi = (MenuItem)this.items.elementAt(this.selectedIndex);
            int size = mi.children.size();
            // Items with no children ignore value changes.
            if (size != 0) {
                mi.valueIndex = this.wrapIndex(mi.valueIndex, keyValue, size);
                
                if (mi.listener != null) {
                    mi.listener.onOptionChanged(mi.id, mi.valueIndex);
                }
                
                if( this.listener != null ){
                    this.listener.onOptionChanged(mi.id, mi.valueIndex);
                }

            }
        }
        
        if (keyAction) {
            System.out.println("keyAction menu:"+this);
            MenuItem mi = (MenuItem)this.items.elementAt(this.selectedIndex);
            this.activeItem = mi;
            // An immediate item with confirmAction runs onSelect and waits for confirmation; a
            // non-immediate item fires at once.
            if (mi.confirmAction && mi.immediate) {
                this.onSelect();
                this.actionFired = true;
            }
            if (!mi.immediate) {
                this.fireAction();
            }
        }
    }
    
    public abstract void onSelect();

    
    private MenuItem activeItem;
    
    
    
    public final void fireAction() {
        System.out.println("generateAction menu:"+this);
        // activeItem is set only by an action press in handleKeys, so firing before one throws.
        if (this.activeItem.listener != null) {
            System.out.println("last action??? listener called menu:"+this);
            this.activeItem.listener.onCommand(this.activeItem.id);
        }
        if( this.listener != null ){
            System.out.println("listener called menu:"+this);
            this.listener.onCommand( this.activeItem.id );
        }
        // Plain commands (-1) end after the listeners; the other types also navigate.
        switch (this.activeItem.actionType) {
            case -3: {
                System.out.println("action: gotomenu "+this.activeItem.submenu+"    menu:"+this);
                this.navigator.open( this.activeItem.submenu );
                return;
            }
            case -2: {
                System.out.println("action: back menu:"+this);
                this.navigator.back();
                return;
            }
            case -4: {
                System.out.println("action: set Scene "+this.activeItem.targetScene+"    menu:"+this);
                GameEngine.instance.setScene( this.activeItem.targetScene );
                return;
            }
        }
    }
    
    public final boolean handleKey(int keyCode) {
        // Every item sees the key, from last to first, before the menu decides what to do.
        for (int i = this.items.size() - 1; i >= 0; --i) {
            ((MenuItem)this.items.elementAt(i)).handleKey(keyCode);
        }
        if (this.isConfirmed()) {
            this.actionFired = false;
            this.fireAction();
        }
        else {
            this.handleKeys();
        }
        return false;
    }
    
    /**
     * Wrapping jumps to the opposite end rather than taking a modulus: with count 4, index 3 and
     * diff +1 give 0, and index 0 and diff -1 give 3. Clamping keeps 4 at 3, and with count 0 it
     * returns -1.
     */
    private final int wrapIndex(final int index, final int diff, final int count) {
        int i = index + diff;
        if (this.wrapping) {
            if (i < 0) {
                i = count - 1;
            }
            if (i >= count) {
                i = 0;
            }
        }
        else {
            if (i < 0) {
                i = 0;
            }
            if (i >= count) {
                i = count - 1;
            }
        }
        return i;
    }
}
