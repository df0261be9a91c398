/*
 * Reads named entries from a stream into parallel arrays that share one index. The layout is a
 * short count, then for each entry a zero-terminated name, a count byte, a loop byte, a delay
 * short and that many index bytes. clear needs readFrom to have run first.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class RankingTable extends GameEngine{
	public Vector[] frames;
	public int[] frameDelays;
	public int[] loops;
	public String[] names;
	public int columnCount;
	public int rowCount;
	public int paletteSize;
	public int animationCount;
	public int pageSize;
	public int totalCount;
	public Slot[] slots;
	public int selectedIndex;	
	public int[] palette = null;	
	/** 清除记录 */
	public void clear() {
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i].removeAllElements();
			this.frames[i] = null;
		}
		this.frames = null;
		this.frameDelays = null;
		this.loops = null;
		for (int i = 0; i < this.names.length; i++) {
			this.names[i] = null;
		}
		this.names = null;
		palette = null;
	}

	/** 从DataInputStream读取 */
	public final void readFrom(DataInputStream in) throws IOException {
		this.animationCount = in.readShort();

		this.frames = new Vector[this.animationCount];
		this.names = new String[this.animationCount];
		this.frameDelays = new int[this.animationCount];
		this.loops = new int[this.animationCount];

		StringBuffer sb = new StringBuffer();
		char ch;
		
		// 循环
		for (int i = 0; i < this.animationCount; i++) {
			// 记录项循环
			sb.setLength(0);

			// Each byte becomes one char; the terminating 0 is consumed but not stored.
			while ((ch = (char) in.readUnsignedByte()) != 0) {
				sb.append(ch);
			}
			// 记录项名称
			String name = sb.toString();	
			
			this.names[i] = name;
			
			// 创建记录项
			this.frames[i] = new Vector();
			
			// 帧数
			int frameCount = in.read();
			this.loops[i] = in.read();
			this.frameDelays[i] = in.readShort();
			// 循环
			for (int j = 0; j < frameCount; j++) {
				// 索引
				int index = in.read();						
				Integer idx = new Integer(index);
				this.frames[i].addElement(idx);
			}
		}
	}	

	
}
