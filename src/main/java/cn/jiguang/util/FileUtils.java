/*
 * Writes a list of files into one zip archive.
 */
package cn.jiguang.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /** Zips the files, each under its own name, into target. */
    public static void packFiles(List<File> files, File target) throws IOException {
        // The target is created or overwritten. If a read fails, the finally blocks still close
        // both streams, leaving a partial archive.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target));
        try {
            byte[] buffer = new byte[4096];
            for (File file : files) {
                // Entries are named by file name only. Two files with the same name in different
                // directories therefore make ZipOutputStream throw a duplicate-entry ZipException.
                zip.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }
}
