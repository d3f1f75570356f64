/*
 * Immediate-format instruction with an opcode name, two registers and a signed 16-bit immediate,
 * or a label still to be resolved. The numeric constructor checks registers (0..31) and the
 * immediate at once. The label constructor stores Integer.MAX_VALUE instead, so toInt throws until
 * a resolver replaces it.
 */
package DorvoLia;

public class ITypeInstruction extends Instruction {
	public String op;
	public int rd;
	public int rs;
	public int immediate;
	// branch target label, resolved to a relative offset after parsing
	public String label;

	public ITypeInstruction(String op, int rd, int rs, int immediate) {
		if(!opcode.containsKey(op)||rd<0||rd>31||rs<0||rs>31||immediate<-32768||immediate>32767){
			throw new RuntimeException("FXXK");
		}
		this.op=op;
		this.rd=rd;
		this.rs=rs;
		this.immediate=immediate;
		this.label=null;
	}
	
	public ITypeInstruction(String op, int rd, int rs, String label) {
		this.op=op;
		this.rd=rd;
		this.rs=rs;
		this.immediate=Integer.MAX_VALUE;
		this.label=label;
	}
	
	@Override
	public int toInt() {
		if(immediate<-32768||immediate>32767){
			throw new RuntimeException("FXXK");
		}
		// Takes the low 16 bits in two's complement, for example -3 becomes 65533.
		int encoded=immediate<0?65536+immediate:immediate;
		// Bit layout: opcode at 26-31, rd at 21-25, rs at 16-20, and the immediate at 0-15.
		int result=(opcode.get(op)<<26)+(rd<<21)+(rs<<16)+encoded;
		return result;
	}

	@Override
	public String toString() {
		if(label==null){
			return String.format("%s $%d, $%d, %d", this.op, this.rd, this.rs, this.immediate);
		}else{
			return String.format("%s $%d, $%d, %s", this.op, this.rd, this.rs, this.label);
		}
	}
}
