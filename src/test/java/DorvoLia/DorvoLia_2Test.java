/*
 * Runs the assembler end to end: each test writes source to input.in, calls start() on a new
 * DorvoLia_2 and compares what it prints with one 32-bit binary line per instruction. The error
 * tests expect a RuntimeException for a bad field or op, a NullPointerException for an undefined
 * label, and a stack trace when the input file is missing.
 */
package DorvoLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.junit.Test;

// Surefire runs these in target/, where start() reads ./input.in.
public class DorvoLia_2Test {

	/**
	 * A null source deletes input.in so start() finds no file. Standard output is put back in
	 * finally, so a throwing start() cannot leave later tests redirected.
	 */
	private static String run(String source) throws IOException {
		File input=new File("input.in");
		if(source==null){
			input.delete();
		}else{
			Files.writeString(input.toPath(), source);
		}
		PrintStream out=System.out;
		ByteArrayOutputStream printed=new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new DorvoLia_2().start();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Adds a separator after the last line too, so every expected instruction line ends with one.
	 */
	private static String lines(String... lines) {
		return String.join(System.lineSeparator(), lines)+System.lineSeparator();
	}

	@Test
	public void assemblesRTypeITypeAndHaltInSourceOrder() throws IOException {
		// The low 16 bits hold the immediate or branch offset: 5 is 0000000000000101, and bge at
		// index 2 back to loop at index 1 encodes -1 as all ones.
		assertEquals(lines(
				"00000100001000000000000000000101",
				"00001000001000010001000000000000",
				"00011100001000001111111111111111",
				"00101000000000000000000000000000"),
				run("addi $1, $0, 5\nloop: sub $1, $1, $2\nbge $1, $0, loop\nhalt\n"));
	}

	/**
	 * The branch at index 0 to halt at index 2 encodes 2, and -5 appears in 16-bit two's
	 * complement.
	 */
	@Test
	public void branchesForwardToALabelOnTheLineBefore() throws IOException {
		assertEquals(lines(
				"00011100001000000000000000000010",
				"00000100001000001111111111111011",
				"00101000000000000000000000000000"),
				run("bge $1, $0, end\naddi $1, $0, -5\nend:\nhalt"));
	}

	@Test
	public void emptyFilePrintsNothing() throws IOException {
		assertEquals("", run(""));
	}

	@Test
	public void missingInputPrintsOnlyTheStackTrace() throws IOException {
		PrintStream err=System.err;
		ByteArrayOutputStream errors=new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try {
			assertEquals("", run(null));
		} finally {
			System.setErr(err);
		}
		assertTrue(errors.toString().startsWith("java.io.FileNotFoundException"));
	}

	@Test
	public void rejectsOutOfRangeFieldsAndUnknownOps() {
		// Register 32 and immediates 32768 and -32769 each sit one past the 5-bit or signed 16-bit
		// range.
		for(String source:new String[]{"add $32, $0, $0", "add $0, $0, $32", "addi $0, $0, 32768", "addi $0, $0, -32769", "mov $1, $2, $3", "jmp $1, $2, 4"}){
			assertEquals(source, "FXXK", assertThrows(RuntimeException.class, () -> run(source)).getMessage());
		}
	}

	@Test
	public void acceptsImmediateBounds() throws IOException {
		assertEquals(lines("00000100000000001000000000000000", "00000100000000000111111111111111"),
				run("addi $0, $0, -32768\naddi $0, $0, 32767"));
	}

	@Test
	public void undefinedLabelThrowsNullPointerException() {
		assertThrows(NullPointerException.class, () -> run("bge $1, $0, nowhere"));
	}

	@Test
	public void parsedInstructionsPrintBackAsTheirSource() {
		String source="add $1, $2, $3\naddi $1, $2, -5\nbge $1, $2, loop\nloop: halt";
		DorvoLiaParser parser=new DorvoLiaParser(new CommonTokenStream(new DorvoLiaLexer(CharStreams.fromString(source))));
		parser.compilationUnit();
		ArrayList<String> printed=new ArrayList<String>();
		for(Object instruction:parser.instructions){
			printed.add(instruction.toString());
		}
		// Labels are left out of the printed form, so the expected text drops the "loop: " prefix.
		assertEquals(source.replace("loop: ", ""), String.join("\n", printed));
	}
}
