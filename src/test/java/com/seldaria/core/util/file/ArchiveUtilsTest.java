/*
 * Builds a small folder in a JUnit temporary folder, archives it with each ArchiveFileUtils kind,
 * and checks the entry list, the search, the extracted bytes and that no handle on the archive is
 * left open. archiveListAndExtract runs these steps alike for zip, jar and war, each test passing
 * the name form its search takes. Other tests check that a jar keeps the folder's own manifest and
 * that extracting a missing archive raises ArchiveExtractionException. The handle check reads
 * /proc/self/fd, so it needs a Linux-style proc file system.
 */
package com.seldaria.core.util.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Archives a folder with a file and a subfolder with a file, then lists, searches and extracts it.
 */
public class ArchiveUtilsTest {

    @TempDir
    Path dir;

    private Path source() throws IOException {
        Path source = dir.resolve("source");
        Files.createDirectories(source.resolve("docs"));
        Files.write(source.resolve("notes.txt"), "top level".getBytes(StandardCharsets.UTF_8));
        // Binary bytes, 0 and 255 among them, so any copy that decodes the file as text would
        // change what comes out.
        Files.write(source.resolve("docs/guide.txt"), new byte[] {0, 1, 2, (byte) 255});
        return source;
    }

    /** The links in /proc/self/fd that point at the file: its open handles in this process. */
    private static List<Path> openHandles(String file) throws IOException {
        // toRealPath resolves links so the path matches the targets read from /proc/self/fd; it
        // throws if the file is not there.
        Path target = Path.of(file).toRealPath();
        List<Path> handles = new ArrayList<Path>();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // Each entry in /proc/self/fd is a symbolic link to the file that descriptor
                    // has open.
                    if (Files.readSymbolicLink(fd).equals(target)) {
                        handles.add(fd);
                    }
                } catch (IOException e) {
                    // the listing's own handle, closed by now
                }
            }
        }
        return handles;
    }

    /**
     * Archives the source folder, checks the listing and the search, and extracts it again,
     * leaving no handle open on the archive.
     */
    private void archiveListAndExtract(ArchiveFileUtils utils, String presentName) throws Exception {
        Path source = source();
        // The archive is named by the handler's extension, e.g. packed.zip or packed.war.
        String archive = dir.resolve("packed." + utils.getExtension()).toString();
        utils.archive(archive, source.toString());

        List entries = utils.list(archive);
        // Compared as a set, so entry order is free; names are relative to the source folder, use
        // forward slashes, and a folder entry ends in "/".
        assertEquals(Set.of("notes.txt", "docs/", "docs/guide.txt"), new HashSet<Object>(entries));
        assertTrue(utils.isFileInArchieve(presentName, archive));
        // The search must also find an entry by its bare file name, not only by its full path.
        assertTrue(utils.isFileInArchieve("guide.txt", archive));
        assertFalse(utils.isFileInArchieve("absent", archive));

        Path target = dir.resolve("target");
        utils.extract(archive, target.toString());
        assertArrayEquals(Files.readAllBytes(source.resolve("notes.txt")), Files.readAllBytes(target.resolve("notes.txt")));
        assertArrayEquals(Files.readAllBytes(source.resolve("docs/guide.txt")),
            Files.readAllBytes(target.resolve("docs/guide.txt")));
        // An empty list means every stream opened by archive, list, search and extract was closed;
        // one left open would show up here.
        assertEquals(List.of(), openHandles(archive));
    }

    @Test
    public void zipArchivesListsFindsAndExtractsAFolder() throws Exception {
        // The zip search is given the entry's full path.
        archiveListAndExtract(new ZipUtils(), "docs/guide.txt");
    }

    @Test
    public void jarArchivesListsFindsByDottedNameAndExtractsAFolder() throws Exception {
        // The jar search takes a dotted name, as of a class, and looks for it as a path.
        archiveListAndExtract(new JarUtils(), "docs.guide");
    }

    @Test
    public void jarCarriesTheManifestOfTheFolder() throws Exception {
        Path source = source();
        Files.createDirectories(source.resolve("META-INF"));
        // The manifest ends with a line break, as the manifest format needs for its last attribute
        // to be read.
        Files.write(source.resolve("META-INF/MANIFEST.MF"),
            "Manifest-Version: 1.0\nMain-Class: com.example.Main\n\n".getBytes(StandardCharsets.UTF_8));
        String archive = dir.resolve("app.jar").toString();
        new JarUtils().archive(archive, source.toString());

        try (JarFile jar = new JarFile(archive)) {
            // Reading Main-Class back shows the jar used the folder's manifest rather than one of
            // its own.
            assertEquals("com.example.Main", jar.getManifest().getMainAttributes().getValue("Main-Class"));
        }
    }

    @Test
    public void warArchivesAndExtractsAsAJar() throws Exception {
        WarUtils utils = new WarUtils();
        assertEquals("war", utils.getExtension());
        // As in the jar test the name carries no extension: "notes" must find notes.txt.
        archiveListAndExtract(utils, "notes");
    }

    @Test
    public void extractingAMissingArchiveFails() {
        String missing = dir.resolve("missing.zip").toString();
        String target = dir.resolve("target").toString();
        // Both handlers must report a missing archive with the same exception type.
        assertThrows(ArchiveExtractionException.class, () -> new ZipUtils().extract(missing, target));
        assertThrows(ArchiveExtractionException.class, () -> new JarUtils().extract(missing, target));
    }
}
