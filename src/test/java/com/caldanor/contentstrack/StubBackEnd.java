package com.caldanor.contentstrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

/**
 * Runs the stand-in server of stubs/server (API, file store and OpenID provider) in a JVM of its
 * own on 127.0.0.1:443, where the app's TEST host names point (stubs/server/add-hosts.sh).
 */
public final class StubBackEnd implements AutoCloseable {

    public final File dataDir;
    private final Process process;

    private StubBackEnd(File seed) throws IOException, InterruptedException {
        dataDir = Files.createTempDirectory("stub-data").toFile();
        process = new ProcessBuilder("java", "-cp", System.getProperty("stub.classpath"), "stub.server.StubServer",
                "127.0.0.1", "443", "target/stub.p12", "changeit", seed.getPath(), dataDir.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = out.readLine(); ; line = out.readLine()) {
            if (line == null) {
                throw new IOException("The stand-in server stopped before it was ready");
            }
            System.out.println("[stub] " + line);
            if (line.equals("READY")) {
                break;
            }
        }
        Thread drain = new Thread(() -> out.lines().forEach(l -> System.out.println("[stub] " + l)));
        drain.setDaemon(true);
        drain.start();
    }

    /** Starts the server on its seed file, stubs/server/seed.json. */
    public static StubBackEnd start() throws Exception {
        return start(new File("stubs/server/seed.json"));
    }

    public static StubBackEnd start(File seed) throws Exception {
        return new StubBackEnd(seed);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
