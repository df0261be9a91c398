import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling list menu — extends Menu to render a scrollable list of menu
 * items inside a nine-slice panel.
 */
public final class ScrollMenu extends Menu {
    /** 可见项数 */
    public int visibleCount;
    /** nine-slice 背景图片 */
    public Image background;
    /** 滚动指示箭头上 */
    public Image upArrow;
    /** 滚动指示箭头下 */
    public Image downArrow;

    /** Constructor — set scroll arrow images. */
    public ScrollMenu(Image upArrow, Image downArrow) {
        this.upArrow = upArrow;
        this.downArrow = downArrow;
        this.visibleCount = 1;
    }

    /**
     * Releases the panel background after the base cleanup.
     */
    public final void deactivate() {
        super.deactivate();
        this.background = null;
    }

    /**
     * Build scrollable list: measure all items, compute layout dimensions
     * based on widest row, and create a nine-slice panel background.
     */
    public final void buildItems() {
        // visibleCount is forced to 3 here, overriding the constructor's 1 and any value set by
        // callers.
        this.visibleCount = 3;
        // 初始化尺寸累加器
        int heightSum = 0;
        int maxRowWidth = 0;

        // 迭代面板中所有项
        for (int i = 0; i < this.items.size(); i++) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            // 行高 = max(标题.h, 提示.h)
            heightSum += Math.max(item.title.height,
                                           item.hint.height);
            // 项宽 = max(标题.w, 提示.w)
            int titleWidth = Math.max(item.title.width,
                                                item.hint.width);
            // 子数量
            int subCount = item.children.size();
            for (int k = 0; k < subCount; k++) {
                // 总项宽 = 项宽 + 10px 间隔 + 子标签宽
                int totalItemWidth = titleWidth + 10 + (
                        (Component) item.children.elementAt(k)).width;
                // A row with children is as wide as its title plus 10 and the widest child label.
                if (totalItemWidth > maxRowWidth) {
                    maxRowWidth = totalItemWidth;
                }
            }
            // 如果没有子项时使用较大的值
            if (titleWidth > maxRowWidth) {
                maxRowWidth = titleWidth;
            }
        }
        // itemHeight = heightSum / 总项数
        int itemHeight = heightSum / this.items.size();

        // visibleCount -> 可见数量
        int displayCount;
        // itemHeight above is the average row height, so items must not be empty or the division
        // throws; the panel shows at most visibleCount rows.
        if (this.visibleCount > this.items.size()) {
            displayCount = this.items.size();
        } else {
            displayCount = this.visibleCount;
        }
        // 可见区域高
        heightSum = itemHeight * displayCount;

        // 宽 = 最大行宽 + 16, 高 = 可见区域高 + 12
        this.width = maxRowWidth + 16;
        // The 16 and 12 margins match the 8 and 6 pixel insets applied in paint.
        this.height = heightSum + 12;
        // 加载
        this.background = NineSliceImages.createNineSlice(this.width,
                                                         this.height, GraphicsUtil.loadImage("40"), true);
        // 提示垃圾回收以释放内存
        GameEngine.collectGarbage();
        // 动画
        Animator slide = new Animator(
                GraphicsUtil.scaleX(15),
                GraphicsUtil.scaleY(490),
                100);

        this.stopAnimation();
        this.startAnimation(slide);
        // The panel starts 20 pixels beyond the left edge, fully hidden, and the animator slides
        // it in.
        this.setPosition(-this.width - 20, GraphicsUtil.scaleY(490));
        GameEngine.instance.needsRepaint = true;
    }

    /**
     * Render the scrollable list: draw nine-slice background, scroll arrows,
     * and the visible item rows.
     */
    public final void paint(Graphics g, int cameraX, int cameraY) {
        cameraX += this.offsetX;
        cameraY += this.offsetY;
        // 背景
        g.drawImage(this.background, cameraX, cameraY, Graphics.TOP | Graphics.LEFT);
        // Arrows appear only when items lie above or below the selection.
        if (this.selectedIndex != 0) {
            // HCENTER | BOTTOM
            g.drawImage(this.upArrow,
                    (this.width >> 1) + cameraX,
                    cameraY - 1,
                    Graphics.HCENTER | Graphics.BOTTOM);
        }
        if (this.selectedIndex != this.items.size() - 1) {
            // HCENTER | TOP
            g.drawImage(this.downArrow,
                    (this.width >> 1) + cameraX,
                    cameraY + this.height + 1,
                    Graphics.HCENTER | Graphics.TOP);
        }
        // X += 8
        cameraX += 8;
        // Y += 6
        cameraY += 6;
        // rowY 游标记录当前绘制的 Y 坐标
        int rowY = cameraY;
        // 菜单项总数
        int totalItems = this.items.size();
        // 可见数
        int visibleCount = this.visibleCount;
        // A visibleCount of 0 shows every item.
        if (visibleCount == 0) {
            // 默认 = 总数
            visibleCount = totalItems;
        }
        // firstIndex -> 第一项
        int firstIndex = Math.max(0,
                selectedIndex - visibleCount / 2);

        // The window keeps the selection near the middle and is pulled back at the end: 6 items, 3
        // visible and selected 5 give firstIndex 4 and endIndex 7, so rows 3 to 5 are drawn.
        int endIndex = firstIndex + visibleCount;
        if (endIndex > totalItems) {
            firstIndex = Math.max(0, firstIndex - (endIndex - totalItems));
        }
        // 可见的项目的最后一个
        endIndex = Math.min(endIndex, totalItems);
        for (int index = firstIndex; index < endIndex; index++) {
            MenuItem menuItem = (MenuItem) this.items.elementAt(
                    index);
            int itemHeight = Math.max(menuItem.title.height, menuItem.hint.height);
            // cameraX - 8 cancels the inset so titles centre on the full panel width; rows with
            // children start at half that offset.
            if (menuItem.children.size() == 0) {
                menuItem.draw(g,
                        cameraX - 8 + ((this.width - menuItem.title.width) >> 1),
                        rowY,
                        index == this.selectedIndex);
            } else {
                menuItem.draw(g,
                        cameraX - 8 + ((this.width - menuItem.title.width) >> 1) / 2,
                        rowY,
                        index == this.selectedIndex);
            }

            rowY += itemHeight;
        }
    }

    /**
     * Starts the slide-out animation of the menu.
     */
    public final void onSelect() {
        Animator slide = new Animator(
                -(GameEngine.screenWidth - this.width),
                GraphicsUtil.scaleY(500),
                100);
        this.stopAnimation();
        this.startAnimation(slide);
    }

    /**
     * Check whether the menu confirmation (action fired + done) has occurred.
     *
     * @return true if both actionFired and done are set
     */
    public final boolean isConfirmed() {
        // Both flags must be set; either one alone is not a confirmation.
        return this.actionFired && this.done;
    }
}
