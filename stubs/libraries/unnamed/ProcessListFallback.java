// Stand-in for the geolocation SDK's process list where Android lists none (not served): the names of
// the processes that /proc lets the app read.
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ProcessListFallback {
    public static List<String> getProcesses() {
        List<String> processes = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        for (File entry : entries) {
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            try {
                String name = new String(Files.readAllBytes(new File(entry, "cmdline").toPath())).split("\0")[0].trim();
                if (!name.isEmpty()) {
                    processes.add(name);
                }
            } catch (Exception ignored) {
            }
        }
        return processes;
    }
}
