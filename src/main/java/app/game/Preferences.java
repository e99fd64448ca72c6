/*
 * Stores small settings in MIDP record stores: one store named by the key, with the value in its
 * first record. Strings are saved as writeUTF bytes and read back with readUTF, and failures end
 * in null or a silent no-op.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/** Settings in RMS: one record store per key, its record 1 holds the value. */
public final class Preferences {

	private static byte[] getBytes(String key) {
		try {
			// Opens without creating the store, so a key that was never written throws and yields
			// null.
			RecordStore store = RecordStore.openRecordStore(key, false);
			try {
				return store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void putBytes(String key, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			// In a fresh store the added record gets id 1, which later writes then overwrite.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static String getString(String key) {
		try {
			// A missing key makes getBytes return null, so the stream fails and the catch turns
			// that into null.
			return new DataInputStream(new ByteArrayInputStream(getBytes(key))).readUTF();
		} catch (Exception e) {
			return null;
		}
	}

	public static void putString(String key, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(value);
			putBytes(key, bytes.toByteArray());
		} catch (Exception e) {
		}
	}

	/** The int stored by putBytes as the 4 bytes of writeInt, else null. */
	public static Integer getInt(String key) {
		byte[] data = getBytes(key);
		if (data == null || data.length != 4) {
			return null;
		}
		// Big-endian: bytes 0, 0, 1, 2 give 258.
		return new Integer((data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | data[3] & 255);
	}

	/** Deletes every stored setting. */
	public static void reset(int store) {
		try {
			String[] names = RecordStore.listRecordStores();
			// listRecordStores returns null when the suite owns no store.
			for (int i = 0; names != null && i < names.length; i++) {
				RecordStore.deleteRecordStore(names[i]);
			}
		} catch (Exception e) {
		}
	}
}
