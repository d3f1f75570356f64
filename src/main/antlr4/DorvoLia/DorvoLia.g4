grammar DorvoLia;

@parser::header {
import java.util.ArrayList;
import java.util.HashMap;
}

@parser::members {
// instructions in source order; labels maps a name to the index of the instruction after it
public ArrayList instructions=new ArrayList();
public HashMap labels=new HashMap();
}

compilationUnit
	: line* EOF
	;

line
	: (name=ID ':' {labels.put($name.text,instructions.size());})* instruction {instructions.add($instruction.result);}
	;

instruction returns [Instruction result]
	: op=ID rd=register ',' rs=register ','
		( rt=register {$result=new RTypeInstruction($op.text,$rd.value,$rs.value,$rt.value);}
		| INTEGER {$result=new ITypeInstruction($op.text,$rd.value,$rs.value,Integer.parseInt($INTEGER.text));}
		| label=ID {$result=new ITypeInstruction($op.text,$rd.value,$rs.value,$label.text);}
		)
	| 'halt' {$result=HaltInstruction.instance;}
	;

register returns [int value]
	: REGISTER {$value=Integer.parseInt($REGISTER.text.substring(1));}
	;

REGISTER : '$' [0-9]+ ;
INTEGER : '-'? [0-9]+ ;
ID : [a-zA-Z_] [a-zA-Z_0-9]* ;
WS : [ \t\r\n]+ -> skip ;
