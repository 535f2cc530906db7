/*
 * Local store of game-state bytes for the demos: save writes the bytes to a file named after the
 * id in the folder gs_files of the working folder, toBytes reads such a file back by its name.
 */
package com.evnovo.jb.bridge;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class GsFiles {

	public static final String DIR = "gs_files";

	public static void save(long id, byte[] data) {
		try {
			Files.createDirectories(Paths.get(DIR));
			Files.write(Paths.get(DIR, String.valueOf(id)), data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static byte[] toBytes(String name) {
		Path path = Paths.get(DIR, name);
		try {
			return Files.readAllBytes(path);
		} catch (IOException e) {
			throw new UncheckedIOException("no stored game state " + path.toAbsolutePath(), e);
		}
	}
}
