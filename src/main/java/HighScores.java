import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The score table, ten rows highest first, kept as one record in the record store "HighScores".
 * It also holds the tables of the menu fonts (see BitmapFont).
 */
public class HighScores
{
	// The small and title fonts share the strip of image 2; the title font is 12 high, the small 7.
	public static final char[] titleChars = " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:!?'()^@".toCharArray();
	public static final byte[] titleWidths = {
		3, 5, 5, 5, 5, 5, 5, 5, 5, 2, 4, 5, 5, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 5,
		5, 5, 4, 5, 5, 4, 5, 5, 2, 3, 5, 2, 6, 5, 5, 5, 5, 4, 4, 4, 5, 5, 6, 5, 5, 5,
		5, 3, 5, 5, 5, 5, 5, 5, 5, 5,
		2, 2, 2, 2, 5, 2, 3, 3, 5, 6 };
	public static final char[] smallChars = titleChars;
	public static final byte[] smallWidths = titleWidths;
	// image 18, 7 high: the menu items and soft key labels are all capitals
	public static final char[] labelChars = " ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	public static final byte[] labelWidths = {
		3, 5, 5, 5, 5, 5, 5, 5, 5, 2, 4, 5, 5, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 5, 5, 5 };

	public int score;
	private String[] names = { "", "", "", "", "", "", "", "", "", "" };
	private short[] scores = new short[10];

	public HighScores(){
		if (Storage.hasRecord("HighScores")){
			try{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(Storage.readRecord("HighScores", 1)));
				for (int i = 0; i < scores.length; i++){
					names[i] = in.readUTF();
					scores[i] = in.readShort();
				}
			}catch (Exception ex) {}
		}else{
			Storage.writeRecord("HighScores", toBytes());
		}
	}

	public String[] getNames(){
		return names;
	}

	public short[] getScores(){
		return scores;
	}

	public boolean isHighScore(){
		return score > scores[scores.length - 1];
	}

	// Rows that score beats move down one, the last row drops out.
	public void addScore(String name){
		int i = scores.length - 1;
		for (; i > 0 && score > scores[i - 1]; i--){
			names[i] = names[i - 1];
			scores[i] = scores[i - 1];
		}
		names[i] = name;
		scores[i] = (short) score;
		Storage.writeRecord("HighScores", 1, toBytes());
	}

	private byte[] toBytes(){
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try{
			for (int i = 0; i < scores.length; i++){
				out.writeUTF(names[i]);
				out.writeShort(scores[i]);
			}
		}catch (Exception ex) {}
		return bytes.toByteArray();
	}
}
