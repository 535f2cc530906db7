package com.evnovo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a program printed on System.out while it ran, and until the text holds {@code last}. */
public class MainOutput {

	public interface Main {
		void run() throws Exception;
	}

	public static String of(Main main) throws Exception {
		return of(main, "");
	}

	public static String of(Main main, String last) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			main.run();
			for (int i = 0; i < 100 && !bytes.toString("UTF-8").contains(last); i++) {
				Thread.sleep(100);
			}
			if (!last.isEmpty()) {
				Thread.sleep(200);
			}
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8").replace("\r", "");
	}
}
