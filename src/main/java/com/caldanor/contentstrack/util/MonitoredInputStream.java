/*
 * Counts the bytes passing through a wrapped stream. After every read or skip that moves at least
 * one byte, it passes the running total to each registered listener. Bulk reads and skips are
 * capped at chunkSize bytes per call, so a caller looping to the end of the stream sees progress
 * in steps of at most that size. mark and reset save and restore the count, so bytes read again
 * after a reset are not counted twice. A listener added later hears only of reads made after it
 * was added.
 */
package com.caldanor.contentstrack.util;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps a stream and tells its listeners how many bytes have been read so far, out of the
 * expected total. Each read returns at most chunkSize bytes, so a large read is reported in
 * chunkSize steps.
 */
public class MonitoredInputStream extends FilterInputStream {

    /**
     * Receives the expected total (as given to the constructor; -1 when unknown) and the number
     * of bytes read so far. Called on the reading thread.
     */
    public interface IProgressChangedListener {
        void progressChanged(long total, long loaded);
    }

    /**
     * CopyOnWriteArrayList lets a listener be added while bytesRead is iterating, without a
     * ConcurrentModificationException.
     */
    private final List<IProgressChangedListener> _listeners = new CopyOnWriteArrayList<>();
    private final long _totalLength;
    private final int _chunkSize;
    private long _bytesRead;
    private long _markedBytesRead;

    public MonitoredInputStream(InputStream in, long totalLength, int chunkSize) {
        super(in);
        // A chunkSize of 0 would cap every bulk read at 0 bytes, so a caller looping until -1
        // would never finish.
        if (chunkSize <= 0) {
            throw new IllegalArgumentException("chunkSize must be greater than 0");
        }
        _totalLength = totalLength;
        _chunkSize = chunkSize;
    }

    /**
     * A null listener is ignored.
     */
    public void addChangeListener(IProgressChangedListener listener) {
        if (listener != null) {
            _listeners.add(listener);
        }
    }

    private void bytesRead(long count) {
        // read returns -1 at the end of the stream, and skip may return 0. Only positive counts
        // change the total and notify listeners.
        if (count > 0) {
            _bytesRead += count;
            for (IProgressChangedListener listener : _listeners) {
                listener.progressChanged(_totalLength, _bytesRead);
            }
        }
    }

    @Override
    public int read() throws IOException {
        int value = super.read();
        if (value != -1) {
            bytesRead(1);
        }
        return value;
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        // Example: with chunkSize 1024, read(b, 0, 8192) asks for at most 1024 bytes and returns
        // that count. Callers must handle short reads.
        int count = super.read(b, off, Math.min(len, _chunkSize));
        bytesRead(count);
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        // A skip larger than chunkSize moves at most chunkSize bytes per call, and only the bytes
        // actually skipped are counted.
        long count = super.skip(Math.min(n, _chunkSize));
        bytesRead(count);
        return count;
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // Example: mark at 500 bytes, then read 300 more, and reset puts the count back to 500.
        _markedBytesRead = _bytesRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        // super.reset runs first, so if it throws, the count is left unchanged.
        super.reset();
        _bytesRead = _markedBytesRead;
    }
}
