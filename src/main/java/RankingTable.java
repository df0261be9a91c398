import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class RankingTable extends GameEngine{
	public Vector[] records;
	public int[] scores;
	public int[] ranks;
	public String[] names;
	public int columnCount;
	public int rowCount;
	public int maxItems;
	public int recordCount;
	public int pageSize;
	public int totalCount;
	public Slot[] slots;
	public int selectedIndex;	
	public int[] indexMap = null;	
	/** 清除记录 */
	public void clear() {
		for (int i = 0; i < this.records.length; i++) {
			this.records[i].removeAllElements();
			this.records[i] = null;
		}
		this.records = null;
		this.scores = null;
		this.ranks = null;
		for (int i = 0; i < this.names.length; i++) {
			this.names[i] = null;
		}
		this.names = null;
		indexMap = null;
	}

	/** 从DataInputStream读取 */
	public final void readFrom(DataInputStream in) throws IOException {
		this.recordCount = in.readShort();

		this.records = new Vector[this.recordCount];
		this.names = new String[this.recordCount];
		this.scores = new int[this.recordCount];
		this.ranks = new int[this.recordCount];

		StringBuffer sb = new StringBuffer();
		char ch;
		
		// 循环
		for (int i = 0; i < this.recordCount; i++) {
			// 记录项循环
			sb.setLength(0);

			while ((ch = (char) in.readUnsignedByte()) != 0) {
				sb.append(ch);
			}
			// 记录项名称
			String name = sb.toString();	
			
			this.names[i] = name;
			
			// 创建记录项
			this.records[i] = new Vector();
			
			// 列数
			int columns = in.read();
			this.ranks[i] = in.read();
			this.scores[i] = in.readShort();
			// 循环
			for (int j = 0; j < columns; j++) {
				// 索引
				int index = in.read();						
				Integer idx = new Integer(index);
				this.records[i].addElement(idx);
			}
		}
	}	

	
}
