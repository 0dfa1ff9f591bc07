/*
 * Records microphone audio with AudioRecord on a background thread and streams the raw samples
 * into a file behind a 44-byte header, which is rewritten with the real sizes at the end. The
 * calling thread drives the state machine while recordLoop runs on its own thread. The two share
 * _state, _maxAmplitude and _payloadSize, and the volatile _state is also how stop tells the loop
 * to end. prepare must open the file and reserve the header before start launches the loop, and
 * stop must join the loop before the header is completed.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * IAudioRecorder over AudioRecord, writing 44.1 kHz mono 16-bit PCM into a WAV file. The header
 * is written with empty sizes on prepare and completed on stop.
 */
class UncompressedAudioRecorder implements IAudioRecorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;
    /**
     * 44 bytes: 12 for the RIFF chunk head, 24 for the fmt chunk and 8 for the data chunk head.
     */
    private static final int HEADER_SIZE = 44;

    private AudioRecord _audioRecord;
    private int _bufferSize;
    private String _filePath;
    private RandomAccessFile _file;
    private Thread _recordingThread;
    private volatile State _state;
    private volatile int _maxAmplitude;
    private long _payloadSize;

    UncompressedAudioRecorder() {
        init();
    }

    @SuppressLint("MissingPermission")
    private void init() {
        _filePath = null;
        _maxAmplitude = 0;
        try {
            // With 16-bit mono, a tenth of a second is 44100 * 16 / 8 / 10 = 4410 bytes, so each
            // read asks for at least 2205 samples even when the platform minimum is smaller.
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
            // At least a tenth of a second of samples per read.
            _bufferSize = Math.max(minBufferSize, SAMPLE_RATE * BITS_PER_SAMPLE / 8 / 10);
            _audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                    AUDIO_FORMAT, _bufferSize);
            _state = _audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                    ? State.INITIALIZING
                    : State.ERROR;
        } catch (RuntimeException e) {
            _state = State.ERROR;
        }
    }

    /**
     * Seeking to 0 and writing all 44 bytes leaves the file pointer at 44, which is where
     * recordLoop's appends begin after prepare. For one second of audio the payload is 88200
     * bytes, which gives a RIFF size of 88236 and a byte rate of 44100 * 1 * 16 / 8 = 88200; block
     * align is 2.
     */
    private void writeHeader(long payloadSize) throws IOException {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'});
        header.putInt((int) (36 + payloadSize));
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        header.putInt(16);
        header.putShort((short) 1); // PCM
        header.putShort(CHANNELS);
        header.putInt(SAMPLE_RATE);
        header.putInt(byteRate);
        header.putShort((short) (CHANNELS * BITS_PER_SAMPLE / 8));
        header.putShort(BITS_PER_SAMPLE);
        header.put(new byte[]{'d', 'a', 't', 'a'});
        header.putInt((int) payloadSize);

        _file.seek(0);
        _file.write(header.array());
    }

    private void recordLoop() {
        // Little-endian bytes match the WAV sample order, and the buffer holds a full read, so
        // read * 2 bytes always fit.
        short[] samples = new short[_bufferSize / 2];
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);

        while (_state == State.RECORDING) {
            int read = _audioRecord.read(samples, 0, samples.length);
            // A zero or negative result writes nothing; the loop simply checks _state again.
            if (read <= 0) {
                continue;
            }

            bytes.clear();
            // The running peak starts from the shared value, so it only grows until
            // getMaxAmplitude clears it. The int cast lets a sample of -32768 count as 32768.
            int max = _maxAmplitude;
            for (int i = 0; i < read; i++) {
                bytes.putShort(samples[i]);
                max = Math.max(max, Math.abs((int) samples[i]));
            }
            _maxAmplitude = max;

            try {
                _file.write(bytes.array(), 0, read * 2);
                _payloadSize += read * 2L;
            } catch (IOException e) {
                // ERROR ends the loop; from then on stop only reports ERROR, and release closes
                // the file.
                _state = State.ERROR;
            }
        }
    }

    private void closeFile() {
        if (_file != null) {
            try {
                _file.close();
            } catch (IOException ignored) {
            }
            _file = null;
        }
    }

    @Override
    public State getState() {
        return _state;
    }

    @Override
    public int getMaxAmplitude() {
        if (_state != State.RECORDING) {
            return 0;
        }
        int max = _maxAmplitude;
        _maxAmplitude = 0;
        return max;
    }

    @Override
    public void setOutputFile(String path) {
        if (_state != State.INITIALIZING) {
            _state = State.ERROR;
            return;
        }
        _filePath = path;
    }

    @Override
    public void prepare() {
        if (_state != State.INITIALIZING || _filePath == null) {
            _state = State.ERROR;
            return;
        }
        try {
            _file = new RandomAccessFile(_filePath, "rw");
            // Truncating discards any longer earlier contents, and the zero-size header reserves
            // the first 44 bytes.
            _file.setLength(0);
            writeHeader(0);
            _state = State.READY;
        } catch (IOException e) {
            closeFile();
            _state = State.ERROR;
        }
    }

    @Override
    public void start() {
        if (_state != State.READY) {
            _state = State.ERROR;
            return;
        }
        _payloadSize = 0;
        _maxAmplitude = 0;
        try {
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            _state = State.ERROR;
            return;
        }
        // RECORDING is set before the thread starts so that the loop's first check passes.
        _state = State.RECORDING;
        _recordingThread = new Thread(this::recordLoop, "UncompressedAudioRecorder");
        _recordingThread.start();
    }

    @Override
    public void stop() {
        if (_state != State.RECORDING) {
            _state = State.ERROR;
            return;
        }
        // Setting STOPPED first ends the loop after its current batch. join then makes the loop's
        // last write and _payloadSize visible here before the header records the final size.
        _state = State.STOPPED;
        try {
            _audioRecord.stop();
            if (_recordingThread != null) {
                _recordingThread.join();
            }
            writeHeader(_payloadSize);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // The IOException becomes unchecked to fit the stop signature, and finally still
            // closes the file.
            throw new RuntimeException("Could not complete the WAV header", e);
        } finally {
            _recordingThread = null;
            closeFile();
        }
    }

    @Override
    public void reset() {
        release();
        init();
    }

    @Override
    public void release() {
        if (_state == State.RECORDING) {
            try {
                stop();
            } catch (RuntimeException ignored) {
            }
        }
        closeFile();
        if (_audioRecord != null) {
            _audioRecord.release();
            _audioRecord = null;
        }
        _state = State.STOPPED;
    }
}
