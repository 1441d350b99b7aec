import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * The game's thin layer over MIDP's named record stores and the MIDlet's resources. Record store
 * errors are swallowed: a read that fails gives null, a write that fails leaves the store as it was.
 */
public class Storage
{
	public static boolean hasRecord(String name){
		try{
			RecordStore rs = RecordStore.openRecordStore(name, false);
			boolean has = rs.getNumRecords() > 0;
			rs.closeRecordStore();
			return has;
		}catch (Exception ex) {
			return false;
		}
	}

	public static byte[] readRecord(String name, int recordId){
		try{
			RecordStore rs = RecordStore.openRecordStore(name, false);
			byte[] data = rs.getRecord(recordId);
			rs.closeRecordStore();
			return data;
		}catch (Exception ex) {
			return null;
		}
	}

	public static void deleteRecord(String name){
		try{
			RecordStore.deleteRecordStore(name);
		}catch (Exception ex) {}
	}

	// adds a record at the end of the store, creating the store if need be
	public static void writeRecord(String name, byte[] data){
		try{
			RecordStore rs = RecordStore.openRecordStore(name, true);
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		}catch (Exception ex) {}
	}

	// replaces record recordId of the store
	public static void writeRecord(String name, int recordId, byte[] data){
		try{
			RecordStore rs = RecordStore.openRecordStore(name, true);
			rs.setRecord(recordId, data, 0, data.length);
			rs.closeRecordStore();
		}catch (Exception ex) {}
	}

	public static DataInputStream openResource(String path){
		return new DataInputStream(Storage.class.getResourceAsStream(path));
	}
}
