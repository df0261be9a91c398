/*
 * Drives the main menu screen. The constructor builds a tree of ScrollMenu lists whose items carry
 * numeric ids, and selections come back through onCommand and onOptionChanged, which show dialogs,
 * start a level, edit the player name or toggle sound. enter creates the title banner and sprite
 * sheets and resets the Mover animations that paint and update read every frame. exit releases
 * what enter created, so enter must run before paint and before exit. The editingName flag decides
 * whether the name box or the menu tree is drawn and updated.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScene extends BaseScreen {

    /** 游戏主引用 */
    public Game game = (Game) GameEngine.instance;

    public Menu2 menu;
    public Component titleBanner;
    public ProgressBar decorations;
    /** 敌人精灵 (id=45) */
    public ProgressBar enemySprite;
    /** 背景图片 (id=27) */
    public Image background;
    /** 主菜单 */
    public ScrollMenu mainList;
    public Mover playerPos;
    public Mover enemyPos;
    public Mover ballPos;
    /** 名字输入框 */
    public GameBoard nameBox;
    /**
     * True from command 7 until onNameEntered; while set, paint draws and update advances only
     * nameBox, so the menu tree stays frozen.
     */
    public boolean editingName;

    /**
     * Both labels carry the same text and differ only in font, game.font and game.titleFont.
     */
    private MenuItem buildItem(String text) {
        return new MenuItem(new TextLabel(game.font, text),
                new TextLabel(game.titleFont, text));
    }

    public MenuScene() {
        // 加载图片
        Image scrollUp = GraphicsUtil.loadImage("2");
        Image scrollDown = GraphicsUtil.loadImage("1");

        // 主菜单
        mainList = new ScrollMenu(scrollUp, scrollDown);
        // 子菜单
        ScrollMenu gameMenu = new ScrollMenu(scrollUp, scrollDown);
        ScrollMenu optionsMenu = new ScrollMenu(scrollUp, scrollDown);
        ScrollMenu recordsMenu = new ScrollMenu(scrollUp, scrollDown);

        // 动画
        playerPos = new Mover();
        enemyPos = new Mover();
        ballPos = new Mover();

        // The second argument of each add call is the id that reaches onCommand or
        // onOptionChanged; ids 1 and 4 match no case there, and the Back items use -2, which
        // matches none either.
        mainList.addSubmenuItem(buildItem(StringConstants.textPlay),
                0, gameMenu);
        // 设置
        mainList.addSubmenuItem(buildItem(StringConstants.textOptions), 1,
                optionsMenu);
        mainList.addItem(buildItem(StringConstants.textHelp), 2);
        mainList.addItem(buildItem(StringConstants.textAbout), 3);
        mainList.addSubmenuItem(buildItem(StringConstants.textRecords), 4,
                recordsMenu);
        mainList.addItem(buildItem(StringConstants.textExit), 5);
        mainList.visibleCount = 3;
        mainList.setPosition(GraphicsUtil.scaleX(370),
                GraphicsUtil.scaleY(400));

        // 声音开关
        MenuItem soundItem = buildItem(StringConstants.textSound);
        soundItem.addLabel(new TextLabel(game.font, StringConstants.textOff));
        soundItem.addLabel(new TextLabel(game.font, StringConstants.textOn));
        // valueIndex follows the order the labels were added, Off then On, so 1 means on;
        // onOptionChanged reads any choice above 0 as on, which keeps the two in step.
        soundItem.valueIndex = game.soundEnabled ? 1 : 0;
        soundItem.confirmAction = false;
        // Id 6 is the only id handled by onOptionChanged rather than onCommand.
        optionsMenu.addItem(soundItem, 6);
        optionsMenu.addItem(buildItem(StringConstants.textName), 7);
        optionsMenu.addItem(buildItem(StringConstants.textBack), -2);
        optionsMenu.visibleCount = 3;
        optionsMenu.setPosition(GraphicsUtil.scaleX(370),
                GraphicsUtil.scaleY(400));

        // Easy, Medium and Hard get consecutive ids 14 to 16 so onCommand can turn them into high
        // score categories 0 to 2 by subtracting 14.
        recordsMenu.addItem(buildItem(StringConstants.textEasy), 14);
        recordsMenu.addItem(buildItem(StringConstants.textMedium), 15);
        recordsMenu.addItem(buildItem(StringConstants.textHard), 16);
        recordsMenu.addItem(buildItem(StringConstants.textBack), -2);
        recordsMenu.visibleCount = 3;
        recordsMenu.setPosition(GraphicsUtil.scaleX(370),
                GraphicsUtil.scaleY(400));

        nameBox = new GameBoard(game.font, game.hudFont,
                GraphicsUtil.scaleX(300), GraphicsUtil.borderColor,
                GraphicsUtil.fillColor, GraphicsUtil.shadowColor,
                GraphicsUtil.textColor, 8);
        nameBox.listener = this;
        nameBox.init();
        // The same difficulties in the play menu use ids 9 to 11, which onCommand turns into
        // levels 0 to 2 by subtracting 9.
        gameMenu.addItem(buildItem(StringConstants.textEasy), 9);
        gameMenu.addItem(buildItem(StringConstants.textMedium), 10);
        gameMenu.addItem(buildItem(StringConstants.textHard), 11);
        gameMenu.addItem(buildItem(StringConstants.textBack), -2);
        gameMenu.visibleCount = 3;
        gameMenu.setPosition(GraphicsUtil.scaleX(370),
                GraphicsUtil.scaleY(400));

        menu = new Menu2();
        // All four lists report to this scene, so one switch in onCommand handles ids from every
        // level of the tree.
        mainList.listener = this;
        gameMenu.listener = this;
        optionsMenu.listener = this;
        recordsMenu.listener = this;
    }

    /**
     * Loads the screen's resources and resets its animations.
     */
    public final void enter() throws Exception {
        game.setState(9);

        // 加载头部标签
        titleBanner = new Component("19");
        game.refresh();

        decorations = new ProgressBar("36");
        enemySprite = new ProgressBar("45");
        enemySprite.setAnimation(0);

        enemyPos.reset();
        enemyPos.addHoldWaypoint(0, 0, 512, 0, 1);
        enemyPos.addHoldWaypoint(GraphicsUtil.scaleX(30),
                0, 512, 0, 0);
        enemyPos.setMode(1);

        game.refresh();

        game.refresh();

        // show main menu
        menu.clear();
        // Clearing before setting the root makes every entry start again at the main list.
        menu.setRoot(mainList);

        ballPos.reset();
        ballPos.setOrigin(GraphicsUtil.scaleX(1100),
                GraphicsUtil.scaleY(1100));
        ballPos.addHoldWaypoint(GraphicsUtil.scaleX(1000),
                GraphicsUtil.scaleY(1000), 100, 300, 2);
        ballPos.addWaypoint(GraphicsUtil.scaleX(0),
                GraphicsUtil.scaleY(0), 1000);
        ballPos.setMode(1);

        playerPos.reset();
        playerPos.walkTo(GraphicsUtil.scaleX(300),
                GraphicsUtil.scaleY(0));
        playerPos.setOrigin(GraphicsUtil.scaleX(0),
                GraphicsUtil.scaleY(0));
        playerPos.walkTo(GraphicsUtil.scaleX(1200), 0);
        playerPos.addWaypoint(0, 0, 3000);

        /* sound */
        GameEngine.sound.playSound(0);
    }

    /**
     * Loads the background image.
     */
    public final void loadResources() {
        background = GraphicsUtil.loadImage("27");
    }

    /**
     * Releases the background image.
     */
    public final void unloadResources() {
        background = null;
    }

    /**
     * Fills the screen with the theme fill colour, draws the background image
     * and the panel at the bottom.
     */
    public final void renderScene(Graphics g) {
        resetClip(g);
        g.setColor(GraphicsUtil.fillColor);
        // The whole screen is filled first, so any area the background image does not cover shows
        // the fill colour.
        g.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

        g.drawImage(background, GraphicsUtil.scaleX(500),
                GraphicsUtil.scaleY(100), Graphics.TOP | Graphics.HCENTER);

        // The panel is centred horizontally. Example: a screen width of 240 and a panel width of
        // 192 give x = (240 - 192) >> 1 = 24. Its bottom edge sits scaleY(40) above the bottom of
        // the screen.
        int panelWidth  = GraphicsUtil.scaleX(800);
        int panelHeight = GraphicsUtil.scaleY(80);

        // 绘制
        Game.drawBar(g,
                (GameEngine.screenWidth - panelWidth) >> 1,
                GameEngine.screenHeight - panelHeight - GraphicsUtil.scaleY(40),
                panelWidth, panelHeight,
                GameEngine.instance.progressValue, GameEngine.instance.progressMax,
                GraphicsUtil.fillColor, GraphicsUtil.borderColor,
                GraphicsUtil.colorHighlight, GraphicsUtil.colorHighlight);
    }

    /**
     * Rebuilds the items of the active menu.
     */
    public final void resetMenu() throws Exception {
        menu.activeMenu.buildItems();
    }

    public final void exit() throws Exception {
        GameEngine.sound.stopPlayback();
        // Sound stops first, then each resource created in enter is released and nulled; calling
        // exit again without a new enter would dereference null.
        titleBanner.deactivate();
        titleBanner = null;
        decorations.release();
        decorations = null;
        enemySprite.release();
        enemySprite = null;
    }

    public final void paint(Graphics g) throws Exception {
        // The clip is set to the full screen so that every layer below can draw anywhere.
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        titleBanner.paint(g);

        // The one decorations sheet is drawn four times, with last arguments 1, 2, 0 and 3. The
        // anchor switches to BOTTOM | LEFT only for the last draw, at y = scaleY(1000) - 1, and
        // stays that way until the next paint sets TOP | LEFT again.
        decorations.setAnchor(Graphics.TOP | Graphics.LEFT);
        decorations.paint(g, 1);

        decorations.paint(g, playerPos.x, playerPos.y, 2);

        decorations.paint(g, ballPos.x, ballPos.y, 0);

        decorations.setAnchor(Graphics.BOTTOM | Graphics.LEFT);
        decorations.paint(g, 0, GraphicsUtil.scaleY(1000) - 1, 3);

        enemySprite.draw(g, enemyPos.x, enemyPos.y);

        (editingName ? nameBox : menu).paint(g);
    }

    /**
     * Per-frame logic — advances all animations.
     *
     * @param dt elapsed time
     */
    public final void update(int dt) throws Exception {
        // The ball, the player, the enemy sprite and its position advance every frame even while
        // the name box is open; editingName only chooses between nameBox and menu.
        ballPos.step(dt);
        playerPos.step(dt);

        if (editingName) {
            nameBox.update(dt);
        } else {
            menu.update(dt);
        }
        enemySprite.advance(dt);
        enemyPos.step(dt);
    }

    /**
     * Stores a non-empty player name and returns to the menu.
     */
    public final void onNameEntered(String newName) {
        // Empty input keeps the previous player name. Either way the flag is cleared and the
        // active menu rebuilt, so the next paint shows the menu again.
        if (newName.length() != 0) {
            game.playerName = newName;
        }
        editingName = false;
        menu.activeMenu.buildItems();
    }

    /**
     * Handle main menu selection.
     */
    public final void onCommand(int menuId) {
        // Nothing follows the switch, so return and break end the method the same way; ids without
        // a case do nothing.
        switch (menuId) {
            case 0:
                return;

            case 2:
                game.show(game.helpDialog);
                return;

            case 3:
                game.show(game.aboutDialog);
                return;

            case 5:
                GameEngine.instance.exit();
                break;

            case 7:
                // The box starts from the current name, and editingName is set afterwards so that
                // the next paint and update go to the box.
                nameBox.startEditing(game.playerName);
                editingName = true;
                break;

            case 9:
            case 10:
            case 11:
                // Example: Medium has id 10, so setLevel receives level 1 together with the
                // current player name, and the profile then becomes the active scene.
                game.playerProfile.setLevel(menuId - 9, game.playerName);
                GameEngine.instance.setScene(game.playerProfile);
                break;

            case 12:
                menu.back();
                break;
            case 13:
                menu.back();
                break;
            case 14:
            case 15:
            case 16: {
                // Example: Hard is id 16, giving catIndex 2, the third row of the 3 x 5 high score
                // table; each of its five entries appends one "name | score" line to the text.
                int catIndex = menuId - 14;
                String s = "Recordes^";
                for (int ri = 0; ri < 5; ri++) {
                    s = s + game.highScores.entries[catIndex][ri].name + " | " + game.highScores.entries[catIndex][ri].score + "\n";
                }
                // The dialog is placed at anchor 0, 0 with no padding and a height of scaleY(80)
                // before it is shown.
                Dialog recordsDialog = new Dialog(s, game.font);
                recordsDialog.anchorX = 0;
                recordsDialog.anchorY = 0;
                recordsDialog.padding = 0;
                recordsDialog.height = GraphicsUtil.scaleY(80);
                game.show(recordsDialog);
                break;
            }
        }
    }

    /**
     * Handle individual menu option toggles.
     */
    public final void onOptionChanged(int menuId, int choice) {
        switch (menuId) {

            case 6:
                // Choice 0 turns sound off and stops playback. Any higher choice turns it on and
                // starts sound 0, the same sound enter plays.
                game.soundEnabled = choice > 0;
                if (game.soundEnabled) {
                    GameEngine.sound.playSound(0);
                } else {
                    GameEngine.sound.stopPlayback();
                }
        }

    }
}
