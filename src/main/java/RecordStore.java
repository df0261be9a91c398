/*
 * Wraps the MIDP record store so each name holds one record, handled as a whole byte array through
 * data streams. openInput reads record 1 at once and closes the store. openOutput only buffers in
 * memory; nothing is stored until close writes the buffer as record 1. A second openOutput before
 * close replaces the pending buffer and name.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreException;

/** The game's storage: one record a name, kept in the phone's record stores. */
public final class RecordStore {

    private String outputName;
    private ByteArrayOutputStream output;

    /** What is stored under name, or null when nothing is. */
    public final DataInputStream openInput(String name) {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
            // Record IDs in a new MIDP store start at 1, so the first record added is the one read
            // back here.
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
        } catch (RecordStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A stream whose bytes close() stores under name. */
    public final DataOutputStream openOutput(String name) {
        this.outputName = name;
        this.output = new ByteArrayOutputStream();
        return new DataOutputStream(this.output);
    }

    public final void close() {
        if (this.output == null) {
            return;
        }
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(this.outputName, true);
            byte[] data = this.output.toByteArray();
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // Cleared even when storing failed, so a repeated close does nothing.
        this.output = null;
    }
}
