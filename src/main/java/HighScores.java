import java.io.DataInputStream;
import java.io.DataOutputStream;

/** records store — serializes 3 leaderboard categories x 5 entries */
public final class HighScores {
    /** records entries */
    public ScoreEntry[][] entries = new ScoreEntry[3][5];

    /** constructor: allocate 3 x 5 grid */
    public HighScores() {
        // Every slot holds an entry from the start, so load, save and addScore never see a null
        // cell.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                this.entries[i][j] = new ScoreEntry();
            }
        }
    }

    /** 加载 */
    public final void load() {
        // A null stream means nothing is stored yet; the default grid is then written, so the next
        // load finds a record.
        RecordStore store = new RecordStore();
        DataInputStream dis = store.openInput("highscore");
        if (dis == null) {
            save();
        } else {
            try {
                // loop 3 category
                for (int i = 0; i < 3; i++) {
                    // loop 5 entry
                    for (int j = 0; j < 5; j++) {
                        // Read order must match save(): one category after another, five entries
                        // each. A failure midway keeps the entries already read and leaves the
                        // rest unchanged.
                        this.entries[i][j].readFrom(dis);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            store.close();
        }
    }

    /** 保存 */
    public final void save() {
        RecordStore store = new RecordStore();
        DataOutputStream dos = store.openOutput("highscore");
        try {
            // loop 3 category
            for (int i = 0; i < 3; i++) {
                // loop 5 entry
                for (int j = 0; j < 5; j++) {
                    this.entries[i][j].writeTo(dos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        store.close();
    }

    /**
     * Try to insert a score into the ranking for the given mode.
     * Creates a temp array of 6 scores (new + existing 5), ranks them to
     * find the insertion slot, then shifts lower entries down.
     *
     * @return true if the score was inserted (new high score), false otherwise
     */
    public final boolean addScore(String name, int score, int mode) {
        int[] scores = new int[6];
        scores[0] = score;
        for (int i = 0; i < 5; i++) {
            scores[i + 1] = this.entries[mode][i].score;
        }
        // Index 0 holds the new score and 1..5 the current entries of this mode; mode must be
        // 0..2.
        int[] rank = GraphicsUtil.rankScores(scores);
        /* rank计算 */
        int slot = -1;

        // 迭代 5 个排名槽位
        for (int i = 0; i < 5; i++) {
            // 记录排名值为零的最后一个槽位
            if (rank[i] == 0) {
                // slot ends as the last of the first five positions ranked 0; -1 means the new
                // score gets no place.
                slot = i;
            }

        }

        // 没有找到槽位 - 无法插入
        if (slot == -1) {
            return false;
        } else {
            // 从最后槽位向前迭代
            for (int j = 4; j > slot; j--) {
                // 将前一个槽位的条目复制到当前槽位
                this.entries[mode][j].copyFrom(this.entries[mode][j - 1]);
            }
            // 写入新姓名
            this.entries[mode][slot].name = name;
            // 写入新分数
            this.entries[mode][slot].score = score;
            // 保存高分
            save();
            // Before this, the shift ran bottom up so each entry was copied before being
            // overwritten and entry 4 dropped out (slot 2: 4 takes 3, then 3 takes 2); the table
            // is saved on every insert.
            return true;
        }
    }
}
