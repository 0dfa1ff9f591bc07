/*
 * Extracts zip entries to the filesystem. The stream overload pulls one named entry out of a
 * caller-supplied stream into a given file. unzipAll writes every entry of a zip file on disk into
 * a target folder. Both loops hand the current entry to copyFile, which drains the ZipInputStream
 * to the end of that entry and then calls closeEntry, so the next getNextEntry starts cleanly.
 * unzipAll checks each target path with ensureInsideDirectory before writing. The path-based
 * single-entry overload throws NotImplementedError.
 */
package com.caldanor.contentstrack.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.NotImplementedError;

public class UnZipper implements IUnZipper {
    /**
     * Bytes read per call in copyFile.
     */
    private static final int BUFFER_SIZE = 1024;

    @Override
    public void unzipFile(@Nullable String name, @NonNull String zipPath, @NonNull String unzippedPath) {
        throw new NotImplementedError();
    }

    @Override
    public void unzipFile(@Nullable String name, @NonNull InputStream zipInputStream, @NonNull String unzippedFullPath)
            throws IOException {
        // A null or empty name returns before anything is created or closed, so the caller still
        // owns the stream in that case.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Create folder that unzippedFullPath is supposed to be in and create the empty file in
        //  the filesystem.
        File theFile = new File(unzippedFullPath);
        String folderName = theFile.getParent();
        createDirectory(folderName);
        // The empty file is created before scanning, so it remains on disk even when no entry
        // matches name.
        theFile.createNewFile();

        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new BufferedInputStream(zipInputStream));

            // Scan till we find the zipped file to unzip
            ZipEntry entry;
            // Only the first entry whose name equals name exactly, folder prefix included, is
            // copied.
            while ((entry = zip.getNextEntry()) != null) {
                if (name.equals(entry.getName())) {
                    copyFile(zip, unzippedFullPath);
                    break;
                }
            }
        } finally {
            if (zip != null) {
                zip.close();
            }
            // The caller's stream is closed here too, so ownership passes to this method once a
            // non-empty name is given.
            zipInputStream.close();
        }

    }

    @Override
    public void unzipAll(@NonNull String zipPath, @NonNull String unzippedPath) throws IOException {
        createDirectory(unzippedPath);

        // Entry name, its target path and the zip file stream
        String zipFname;
        String filePathName;
        InputStream inputStream;

        // Open the zip file, and parse each entry
        inputStream = new FileInputStream(zipPath);
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(inputStream));

        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            zipFname = entry.getName();

            // Directory or file?
            if (entry.isDirectory()) {
                // Entry names are joined with "/": "/data/out" plus "img/a.png" gives
                // "/data/out/img/a.png".
                filePathName = unzippedPath + "/" + zipFname;
                ensureInsideDirectory(zip, unzippedPath, filePathName, zipFname);
                createDirectory(filePathName);
            } else {
                filePathName = unzippedPath + "/" + zipFname;
                ensureInsideDirectory(zip, unzippedPath, filePathName, zipFname);
                // File entries need their parent folder to already exist, for example from an
                // earlier directory entry, or FileOutputStream throws.
                copyFile(zip, filePathName);
            }
        }
        zip.close();
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. With base "/data/out", entry
     * "../x" resolves to "/data/x", which fails the "/data/out/" prefix. The trailing separator
     * keeps a sibling like "/data/outside" from passing.
     */
    private void ensureInsideDirectory(ZipInputStream zip, String unzippedPath, String filePathName,
                                       String zipFname) throws IOException {
        String basePath = new File(unzippedPath + "/").getCanonicalPath();
        String targetPath = new File(filePathName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            // The archive stream is closed before throwing, so the caller has nothing left to
            // clean up.
            zip.close();
            throw new IOException("Zip entry is outside of the target directory: " + zipFname);
        }
    }

    /**
     * read returns -1 at the end of the current entry, not the whole archive. Any existing file at
     * fileName is overwritten.
     */
    private void copyFile(ZipInputStream in, String fileName) throws IOException {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;

            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Runs even if writing fails, leaving the stream positioned for the next getNextEntry.
            in.closeEntry();
        }
    }

    private void createDirectory(String filePathName) {
        File f = new File(filePathName);
        // The boolean result is ignored, and an existing folder is left as is.
        f.mkdirs(); // make the named directory
    }
}
