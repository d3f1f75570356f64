/*
 * A single shared halt instruction whose word holds only the halt opcode in the top bits, with all
 * other bits zero.
 */
package DorvoLia;

public class HaltInstruction extends Instruction{
	public static String op="halt";
	
	public static HaltInstruction instance=new HaltInstruction();
	
	private HaltInstruction() {
	}

	@Override
	public int toInt() {
		int result=opcode.get(op)<<26;
		return result;
	}

	@Override
	public String toString() {
		return "halt";
	}

}
