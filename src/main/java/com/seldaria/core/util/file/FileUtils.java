package com.seldaria.core.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Miscellaneous file system utilities. Shared through getInstance, and the base of the archive
 * handlers, which build their entries from these helpers.
 */
public class FileUtils {

    /**
     * Read and written only inside the class-synchronized getInstance.
     */
    private static FileUtils instance = null;

    /**
     * Synchronized so two threads calling first at once cannot each create an instance. The class
     * keeps no other state, so all callers share one instance.
     */
    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * The path with its separators, forward or back slashes, turned into the host's own.
     * @param path
     * @return the converted path
     */
    public String convertFileSystemSeparators(String path) {
        // Both replacements run, so a mixed path such as "a/b\\c" comes out with host separators
        // throughout. Where the host separator is '/', the first replacement changes nothing.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * The path with back slashes turned into forward slashes, as archive entry names need.
     * @param path
     * @return the converted path
     */
    public String convertToUNIXFileSystemSeparators(String path) {
        return path.replace('\\', '/');
    }

    /**
     * The given files and folders; when recursive, each folder is followed by everything below
     * it, folders and files, as one flat array.
     * @param files
     * @param recursive
     * @return the files and folders found, never null
     */
    public File[] listFiles(File[] files, boolean recursive) {
        List<File> found = new ArrayList<File>();
        if (files != null) {
            for (File file : files) {
                found.add(file);
                if (recursive && file.isDirectory()) {
                    // listFiles gives null for a folder it cannot read, and the null check above
                    // turns that into an empty result. Each folder comes before its contents.
                    for (File below : listFiles(file.listFiles(), true)) {
                        found.add(below);
                    }
                }
            }
        }
        return found.toArray(new File[found.size()]);
    }

    /**
     * Deletes a file, or a folder with everything below it.
     * @param file
     */
    public void delTree(File file) {
        // Children are deleted first, because File.delete removes only an empty folder. For a
        // plain file listFiles gives null, so the loop is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delTree(child);
            }
        }
        file.delete();
    }

    /**
     * The folder part of a path, e.g. "out/a/b.txt" gives "out/a"; "" when there is none.
     * @param path
     * @return the folder
     */
    public String getDirectory(String path) {
        // Both separator styles count, and the later one wins. A path ending in a separator gives
        // everything before that separator.
        int end = lastSeparator(path);
        return end < 0 ? "" : path.substring(0, end);
    }

    /**
     * The last element of a path, e.g. "out/app.jar" gives "app.jar".
     * @param path
     * @return the file name
     */
    public String getFilename(String path) {
        // With no separator, -1 + 1 gives the whole path. A path ending in a separator gives "".
        return path.substring(lastSeparator(path) + 1);
    }

    /**
     * The path less the extension of its last element, e.g. "out/proc.svg" gives "out/proc".
     * @param path
     * @return the path without its extension
     */
    public String removeExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last separator, so "out.d/proc" is left as it is, and
        // "a/.hidden" gives "a/".
        return dot > lastSeparator(path) ? path.substring(0, dot) : path;
    }

    /**
     * The file URI of a local path, e.g. "icons/a.png" gives "file:/current/dir/icons/a.png".
     * @param path
     * @return the URI as a string
     */
    public String getFileURIAsString(String path) {
        // A relative path resolves against the working directory at the time of the call.
        return new File(path).toURI().toString();
    }

    private int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }
}
