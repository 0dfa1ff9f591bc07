/*
 * JUnit class rule that runs the stub server as a separate Java process for one test class and
 * stops it afterwards. before optionally writes an altered seed to a temp file, starts the process
 * on that seed and a new data directory, and blocks until the process prints READY. After that a
 * daemon thread keeps echoing the process's output and queues every line, which setMinAppVersion
 * reads to see its command acknowledged. dataDir, where tests read what the server stored, is only
 * set once before has run.
 */
package com.caldanor.contentstrack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

/**
 * Runs the stand-in server of stubs/server (API, file store and OpenID provider) in a JVM of its
 * own on 127.0.0.1:443, where the app's TEST host names point (stubs/server/add-hosts.sh), for the
 * tests of one class: {@code @ClassRule public static final StubBackEnd server = new StubBackEnd();}
 */
public final class StubBackEnd extends ExternalResource {

    /**
     * A relative path, so it resolves against the test JVM's working directory.
     */
    private static final File SEED = new File("stubs/server/seed.json");

    /**
     * A new temp directory on every before; tests read server-written files from it, such as
     * backups.json and xss/<bucket>/<path>.
     */
    public File dataDir;
    /**
     * Null means the seed file is used as it is, without a copy.
     */
    private final UnaryOperator<String> seedChange;
    private Process process;
    /**
     * Output lines after READY, filled by the drain thread and consumed only by setMinAppVersion.
     */
    private final java.util.concurrent.BlockingQueue<String> output = new java.util.concurrent.LinkedBlockingQueue<>();

    /** On its seed file, stubs/server/seed.json. */
    public StubBackEnd() {
        this(null);
    }

    /** On a copy of its seed file with a change that must alter it. */
    public StubBackEnd(UnaryOperator<String> seedChange) {
        this.seedChange = seedChange;
    }

    /** The file-store credentials of the seed's company: bucket, keyId and base64Key. */
    public static JsonObject seedXss() throws IOException {
        try (FileReader seed = new FileReader(SEED)) {
            // Returns the "xss" object of the first element of "companies"; a seed lacking that
            // array, element or object fails here with an exception instead of returning null.
            return JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("companies")
                    .get(0).getAsJsonObject().getAsJsonObject("xss");
        }
    }

    @Override
    protected void before() throws Throwable {
        File seed = SEED;
        if (seedChange != null) {
            String text = new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8);
            String changed = seedChange.apply(text);
            // A change that leaves the text equal fails at once, so a test cannot quietly run on
            // the unchanged seed while believing it altered it.
            if (changed.equals(text)) {
                throw new IllegalStateException("The seed change altered nothing");
            }
            // The altered seed goes to its own temp file, removed when the JVM exits, so the
            // shared seed file is never written.
            seed = File.createTempFile("seed", ".json");
            seed.deleteOnExit();
            Files.write(seed.toPath(), changed.getBytes(StandardCharsets.UTF_8));
        }
        dataDir = Files.createTempDirectory("stub-data").toFile();
        // The server's classpath comes from the stub.classpath system property; its arguments are
        // host, port, keystore file and its password, seed path and data directory, in that order.
        process = new ProcessBuilder("java", "-cp", System.getProperty("stub.classpath"), "stub.server.StubServer",
                "127.0.0.1", "443", "target/stub.p12", "changeit", seed.getPath(), dataDir.getPath())
                .redirectErrorStream(true).start();
        // Error output is merged into this stream, so startup failures are echoed the same way as
        // normal lines.
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // A null line means the process closed its output, so startup fails with an IOException
        // instead of reading on; lines before READY are only echoed, not queued.
        for (String line = out.readLine(); ; line = out.readLine()) {
            if (line == null) {
                throw new IOException("The stand-in server stopped before it was ready");
            }
            System.out.println("[stub] " + line);
            if (line.equals("READY")) {
                break;
            }
        }
        // Reading continues on the same reader after READY so the process's output pipe keeps
        // draining; each line is both printed and offered to the queue.
        Thread drain = new Thread(() -> out.lines().forEach(l -> {
            System.out.println("[stub] " + l);
            output.offer(l);
        }));
        // As a daemon the drain thread does not keep the JVM alive after the tests end.
        drain.setDaemon(true);
        drain.start();
    }

    /** Raises the back end's minimum app version through its operator console. */
    public void setMinAppVersion(String version) throws Exception {
        String command = "minAppVersion " + version;
        process.getOutputStream().write((command + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().flush();
        // Lines other than the echoed command are skipped; each poll waits up to 10 seconds, and a
        // null poll means 10 quiet seconds, which fails the call. Example: after writing
        // "minAppVersion 2.0", lines are discarded until one equals that text. before must have
        // run, or process is null.
        for (String line = output.poll(10, java.util.concurrent.TimeUnit.SECONDS); !command.equals(line);
                line = output.poll(10, java.util.concurrent.TimeUnit.SECONDS)) {
            if (line == null) {
                throw new IOException("The stand-in server did not take " + command);
            }
        }
    }

    @Override
    protected void after() {
        // waitFor makes sure the process has ended before the rule returns; if interrupted, the
        // interrupt flag is set again rather than dropped.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
