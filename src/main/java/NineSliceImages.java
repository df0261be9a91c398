/*
 * Builds an image of any target size from a source laid out as a 3 x 3 grid. The four corners are
 * copied at their own size, while the four edges and the centre repeat to fill the space between
 * them. One path draws through Graphics clipping onto a new mutable image. The other copies pixels
 * between int arrays with modulo wrapping and turns the result into an image through
 * GraphicsUtil.createImage. Both paths fill the same nine regions in the same order, and if an
 * ArrayIndexOutOfBoundsException is caught they return whatever was filled up to that point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NineSliceImages extends GameEngine {
    /** 平滑缩放标志 */
    public static boolean smoothScaling = true;

    /**
     * 将源像素块复制到目标数组中，使用取模环绕,
     * 并循环源图像区域。
     * 
     * 以源矩形的宽度和高度为模，即使绘制区域比源更大，
     * 也能实现平铺效果。
     * 
     * @param src 源像素数组
     * @param srcWidth 源图像的宽度（每行像素数）
     *                 用于计算偏移
     * @param srcX 源矩形的左边起始X坐标
     * @param srcY 源矩形的上边起始Y坐标
     * @param width 源矩形的宽度
     *             当传入的位置超过此值时，语义类似模运算
     * @param height 源矩形的高度
     *                当传入的位置超过此值时，语义类似模运算
     * @param dst 目标像素数组
     * @param dstWidth 目标图像的宽度
     *                 同时作为目标行长度以计算dstOffset
     * @param dstX 写入的目标块的左边起始X坐标
     * @param dstY 写入的目标块的上边起始Y坐标
     * @param tileWidth 要写入的目标块的宽度
     * @param tileHeight 目标块的高度
     */
    private static void copyTileRows(int[] src, int srcWidth, int srcX, int srcY, int width, int height, int[] dst, int dstWidth, int dstX, int dstY, int tileWidth, int tileHeight) {
        // i is the first target index in row-major order, and j is the gap to skip after each
        // written row. Example: dstWidth 10 and tileWidth 4 write four pixels, then skip six to
        // reach the same column one row down.
        int i = dstX + dstY * dstWidth;
        int j = dstWidth - tileWidth;

        for (int k = 0; k < tileHeight; k++) {
            // The modulo repeats the source rectangle. Example: with width 3, target columns 0 to
            // 5 read srcX+0, 1, 2, 0, 1, 2, and rows wrap the same way by height. A width or
            // height of 0 throws ArithmeticException from the remainder operation.
            int rowOffset = (srcY + (k % height)) * srcWidth;

            for (int col = 0; col < tileWidth; col++) {
                dst[i++] = src[srcX + (col % width) + rowOffset];
            }

            i += j;
        }
    }

    /**
     * 用图像的源矩形平铺填充目标矩形，每块通过裁剪绘制。
     */
    private static void drawTiles(Image img, int srcX, int srcY, int width, int height, Graphics g, int dstX, int dstY, int dstWidth, int dstHeight)
    {
        // Tiles are stepped by the source size from the region's origin, and the last tile in each
        // direction is clipped to what is left. Example: dstWidth 10 and width 4 place tiles at
        // offsets 0, 4 and 8, the last clipped to width 2; offset 12 passes right and ends the
        // loop. An offset that lands exactly on right gets a clip of width 0 and draws nothing.
        int right = dstX + dstWidth;
        int bottom = dstY + dstHeight;
        int i = dstX;
        while (i <= right) {
            int j = dstY;
            while (j <= bottom) {
                int clipWidth = width;
                int clipHeight = height;

                if (i + width > right) {
                    clipWidth = right - i;
                }

                if (j + height > bottom) {
                    clipHeight = bottom - j;
                }

                g.setClip(i, j, clipWidth, clipHeight);
                // Drawing the whole image at (i - srcX, j - srcY) puts the source rectangle's
                // corner at (i, j), and the clip set just above hides the rest of the image.
                g.drawImage(img, i - srcX, j - srcY, Graphics.TOP | Graphics.LEFT);
                j += height;
            }

            i += width;
        }
    }


    /** 创建 Nine-Slice 图块。调用重载的 Nine-Slice 版本，并使用默认的 smoothScaling 设置。*/
    public static Image createNineSlice(int targetWidth, int targetHeight, Image img) {
        return createNineSlice(targetWidth, targetHeight, img, smoothScaling);
    }

    /**
     * 九宫格缩放
     * 
     * 通过将图片区域划分为 9 个区域（中央部分、4 个角、4 个边缘）
     * 来用源图片填充目标矩形。
     * 
     * 中央和边缘区域被平铺以适应目标尺寸，角部保持原样。
     * 
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param img 源图片（应按 3x3 方格布局）
     * @param usePixelCopy 为 true 时按像素数组复制；否则通过 Graphics 裁剪绘制
     * @return 新建的图片
     */
    public static Image createNineSlice(int targetWidth, int targetHeight, Image img, boolean usePixelCopy) {
        
        int imgWidth;
        if(!usePixelCopy) {
        	imgWidth = img.getWidth();
        	int imgHeight = img.getHeight();
            
            Image dst = Image.createImage(targetWidth, targetHeight);
            Graphics g = dst.getGraphics();

            // Slice sizes use integer division, so leftover source columns or rows are never read.
            // Example: a 32 x 30 source gives 10 x 10 slices, source columns 30 and 31 are
            // ignored, and a 100 x 40 target leaves an 80 x 20 centre.
            int sliceWidth = imgWidth / 3;
            int sliceHeight = imgHeight / 3;
            int centerWidth = targetWidth - sliceWidth * 2;
            int centerHeight = targetHeight - sliceHeight * 2;

            try {
                
                // The centre goes first, then the top and bottom edges, then the left and right
                // edges, then the four corners at their fixed size.
                drawTiles(img, sliceWidth, sliceHeight, sliceWidth, sliceHeight, g, sliceWidth, sliceHeight, centerWidth, centerHeight);

                drawTiles(img, sliceWidth, 0, sliceWidth, sliceHeight, g, sliceWidth, 0, centerWidth, sliceHeight);
                
                drawTiles(img, sliceWidth, sliceHeight * 2, sliceWidth, sliceHeight, g, sliceWidth, sliceHeight + centerHeight, centerWidth, sliceHeight);
                
                drawTiles(img, 0, sliceHeight, sliceWidth, sliceHeight, g, 0, sliceHeight, sliceWidth, centerHeight);
                
                drawTiles(img, sliceWidth * 2, sliceHeight, sliceWidth, sliceHeight, g, sliceWidth + centerWidth, sliceHeight, sliceWidth, centerHeight);
                
                drawTiles(img, 0, 0, sliceWidth, sliceHeight, g, 0, 0, sliceWidth, sliceHeight);
                
                drawTiles(img, sliceWidth * 2, 0, sliceWidth, sliceHeight, g, sliceWidth + centerWidth, 0, sliceWidth, sliceHeight);
                
                drawTiles(img, 0, sliceHeight * 2, sliceWidth, sliceHeight, g, 0, sliceHeight + centerHeight, sliceWidth, sliceHeight);
                
                drawTiles(img, sliceWidth * 2, sliceHeight * 2, sliceWidth, sliceHeight, g, sliceWidth + centerWidth, sliceHeight + centerHeight, sliceWidth, sliceHeight);
            } catch (ArrayIndexOutOfBoundsException ex) {
            }
            GameEngine.collectGarbage();
            return dst;
        	
        } else {
	        imgWidth = img.getWidth();
	        int imgHeight = img.getHeight();
	
	        // The whole source is read into one array with scan length imgWidth, which
	        // copyTileRows then uses as srcWidth to find each source row.
	        int[] pixels = new int[imgWidth * imgHeight];
	        img.getRGB(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
	
	        int sliceWidth = imgWidth / 3;
	        int sliceHeight = imgHeight / 3;
	        // dst starts as all zeros, so any pixel that no region covers stays 0 in the array
	        // handed to createImage.
	        int[] dst = new int[targetWidth * targetHeight];
	
	        int centerWidth = targetWidth - sliceWidth * 2;
	        int centerHeight = targetHeight - sliceHeight * 2;
	
	        try {
	            // 提取九个图块并拷贝到目标 dst。
	            copyTileRows(pixels, imgWidth, sliceWidth, sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth, sliceHeight, centerWidth, centerHeight);
	
	            copyTileRows(pixels, imgWidth, sliceWidth, 0, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth, 0, centerWidth, sliceHeight);
	
	            copyTileRows(pixels, imgWidth, sliceWidth, 2 * sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth, sliceHeight + centerHeight, centerWidth, sliceHeight);
	
	            copyTileRows(pixels, imgWidth, 0, sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, 0, sliceHeight, sliceWidth, centerHeight);
	
	            copyTileRows(pixels, imgWidth, 2 * sliceWidth, sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth + centerWidth, sliceHeight, sliceWidth, centerHeight);
	
	            copyTileRows(pixels, imgWidth, 0, 0, sliceWidth, sliceHeight, dst, targetWidth, 0, 0, sliceWidth, sliceHeight);
	
	            copyTileRows(pixels, imgWidth, 2 * sliceWidth, 0, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth + centerWidth, 0, sliceWidth, sliceHeight);
	
	            copyTileRows(pixels, imgWidth, 0, 2 * sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, 0, sliceHeight + centerHeight, sliceWidth, sliceHeight);
	
	            copyTileRows(pixels, imgWidth, 2 * sliceWidth, 2 * sliceHeight, sliceWidth, sliceHeight, dst, targetWidth, sliceWidth + centerWidth, sliceHeight + centerHeight, sliceWidth, sliceHeight);
	        } catch (ArrayIndexOutOfBoundsException ex) {
	        }
	
	        // 转换为Image
	        Image result = GraphicsUtil.createImage(dst, targetWidth, targetHeight, usePixelCopy);
	        GameEngine.collectGarbage();
	        return result;
        }
    }
}
