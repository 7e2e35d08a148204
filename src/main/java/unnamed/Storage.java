package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one string per key in a RecordStore of that name, so it outlives the MIDlet.
 */
public final class Storage {

    /**
     * The stored string, or "" when the key was never written or the store can't be read.
     */
    public static String read(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            try {
                // Record id 1 is the first one a new store hands out, and write only ever adds
                // that one record.
                return new String(store.getRecord(1), "UTF-8");
            } finally {
                // Closed even when reading the record fails.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A failed write is only printed; the value is then kept in memory alone.
     */
    public static void write(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            // The first write adds record 1, and later writes replace it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
