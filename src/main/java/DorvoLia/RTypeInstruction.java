/*
 * Register-format instruction with three register operands, each checked to be 0..31 when
 * constructed. toInt packs the opcode at bit 26, rd at 21, rs at 16 and rt at 11, leaving the low
 * eleven bits zero.
 */
package DorvoLia;

public class RTypeInstruction extends Instruction {
	
	public String op;
	public int rd;
	public int rs;
	public int rt;

	public RTypeInstruction(String op, int rd, int rs, int rt) {
		if(!opcode.containsKey(op)||rd<0||rd>31||rs<0||rs>31||rt<0||rt>31){
			throw new RuntimeException("FXXK");
		}
		this.op=op;
		this.rd=rd;
		this.rs=rs;
		this.rt=rt;
	}

	@Override
	public int toInt() {
		int result=(opcode.get(op)<<26)+(rd<<21)+(rs<<16)+(rt<<11);
		return result;
	}

	@Override
	public String toString() {
		return String.format("%s $%d, $%d, $%d", this.op, this.rd, this.rs, this.rt);
	}

}
