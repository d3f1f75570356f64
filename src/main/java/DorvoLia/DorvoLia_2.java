/*
 * Reads assembly text from ./input.in, lexes and parses it with the DorvoLia lexer and parser,
 * then takes the parser's instruction list and label map. Each bge label is turned into an offset
 * from the branch's own index. Every instruction is then printed as a 32-bit binary line. Labels
 * are only available once compilationUnit has run, so resolution must follow parsing.
 */
package DorvoLia;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;

public class DorvoLia_2 {
	public void start(){
		BufferedInputStream bufferedInputStream;
		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream("./input.in"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		ANTLRInputStream input;
		try {
			input = new ANTLRInputStream(bufferedInputStream);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		DorvoLiaLexer lexer = new DorvoLiaLexer(input); 
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		tokens.fill();
		DorvoLiaParser parser = new DorvoLiaParser(tokens);
		parser.compilationUnit();
		@SuppressWarnings("unchecked")
		ArrayList<Instruction> instructions=parser.instructions;
		@SuppressWarnings("unchecked")
		HashMap<String,Integer> labels=parser.labels;
		for(int i=0;i<instructions.size();i++){
			Instruction instruction=instructions.get(i);
			if(instruction instanceof ITypeInstruction&&((ITypeInstruction) instruction).op.equals("bge")){
				ITypeInstruction iTypeInstruction=(ITypeInstruction) instruction;
				// The offset is the label's index minus this instruction's index, for example a
				// label at 2 and a bge at 5 give -3. The 16-bit range check happens later, in
				// toInt.
				iTypeInstruction.immediate=labels.get(iTypeInstruction.label)-i;
				// With the label cleared, toString prints the numeric offset instead of the name.
				iTypeInstruction.label=null;
			}
		}
		for(Instruction instruction:instructions){
			System.out.println(instruction.toBinaryString());
		}
	}

	public static void main(String[] args) {
		DorvoLia_2 dorvoLia=new DorvoLia_2();
		dorvoLia.start();
	}

}
