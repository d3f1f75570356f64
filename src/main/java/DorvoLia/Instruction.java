/*
 * Base type for instructions that encode to a 32-bit word through toInt. toBinaryString prints
 * that word most significant bit first. The shared opcode table maps each mnemonic to the number
 * placed at bit 26.
 */
package DorvoLia;

import java.util.HashMap;

public abstract class Instruction {

	public abstract int toInt();
	
	@Override
	public abstract String toString();
	
	public String toBinaryString(){
		StringBuilder sb=new StringBuilder();
		for(int i=31,x=toInt();i>=0;i--){
			// 48 is '0', so adding the extracted bit yields '0' or '1'.
			sb.append((char)(48+(x>>i&1)));
		}
		return sb.toString();
	}

	@SuppressWarnings("serial")
	public static HashMap<String,Integer> opcode=new HashMap<String,Integer>(){{
		put("add",0);
		put("addi",1);
		put("sub",2);
		put("subi",3);
		put("mul",4);
		put("lw",5);
		put("sw",6);
		put("bge",7);
		put("shl",8);
		put("shr",9);
		put("halt",10);
	}};
	
	
}
