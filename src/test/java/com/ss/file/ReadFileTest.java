/*
 * Tests ReadFile's size formatting and its file reading in a temporary folder, covering line
 * reading and folder listings whose form depends on the flags passed to getFiles.
 */
package com.ss.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void sizesAreGivenInTheRightUnit()
	{
		assertEquals("500 Byte", ReadFile.getFileSize(500));
		// Units step by 1024, so 1536 bytes is 1536 / 1024 = 1.5 KB; the unit name is matched
		// without regard to case, and 100 bytes asked for in KB is expected to give null.
		assertEquals("1.5 KB", ReadFile.getFileSize(1536));
		assertEquals("3 MB", ReadFile.getFileSize(3L * 1024 * 1024));
		assertEquals("2 GB", ReadFile.getFileSize(2L * 1024 * 1024 * 1024));
		assertEquals("1536 Byte", ReadFile.getFileSize(1536, "byte"));
		assertEquals("1.5 KB", ReadFile.getFileSize(1536, "KB"));
		assertEquals("256 MB", ReadFile.getFileSize(256L * 1024 * 1024, "mb"));
		assertNull(ReadFile.getFileSize(100, "KB"));
	}
	
	@Test
	public void linesAndFolderListingsAreRead() throws Exception
	{
		File root = tmp.newFolder("root");
		Files.write(new File(root, "a.txt").toPath(), "one\ntwo\n".getBytes(StandardCharsets.UTF_8));
		new File(root, "b.csv").createNewFile();
		new File(root, "sub").mkdir();
		new File(root, "sub/c.txt").createNewFile();
		
		assertEquals(Arrays.asList("one", "two"), new ReadFile().lineRead(new File(root, "a.txt").getPath()));
		// The second argument selects the form of each entry: null gives relative names without
		// extension such as "sub/c", true gives canonical paths, and false gives relative names
		// with extension.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "sub/c")),
						new HashSet<String>(ReadFile.getFiles(root.getPath(), null, false, true)));
		assertEquals(new HashSet<String>(Arrays.asList(new File(root, "a.txt").getCanonicalPath(), new File(root, "b.csv").getCanonicalPath(),
						new File(root, "sub/c.txt").getCanonicalPath())), new HashSet<String>(ReadFile.getFiles(root.getPath(), true, true, true)));
		assertEquals(new HashSet<String>(Arrays.asList("a.txt", "b.csv", "sub/c.txt")),
						new HashSet<String>(ReadFile.getFiles(root.getPath(), false, true, true)));
		// With the last flag false only the first level is listed, and the folder "sub" appears as
		// an entry of its own.
		ArrayList<String> firstLevel = ReadFile.getFiles(root.getPath(), null, false, false);
		Collections.sort(firstLevel);
		assertEquals(Arrays.asList("a", "b", "sub"), firstLevel);
		try
		{
			// A folder that does not exist must throw FileNotFoundException rather than return an
			// empty list.
			ReadFile.getFiles(new File(root, "none").getPath(), null, true, true);
			fail("a missing folder must throw");
		}
		catch( FileNotFoundException expected )
		{
		}
	}
}
