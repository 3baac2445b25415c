/**
 * One turn: amount in clockwise quarter turns, face relative to the current view, slice counted
 * from that face (0 turns the whole puzzle) and the timer reading in ms when it was made.
 */
public class Move {
	private byte amount;
	private byte face;
	private short slice;
	private long time;

	public Move(int amount, int face, int slice, long time) {
		this.amount = (byte) amount;
		this.face = (byte) face;
		this.slice = (short) slice;
		this.time = time;
	}

	public byte getAmount() {return amount;}
	public byte getFace() {return face;}
	public short getSlice() {return slice;}

	// the line that saveSolve writes for this move
	@Override
	public String toString() {
		return amount + " " + face + " " + slice + " " + time;
	}
}
