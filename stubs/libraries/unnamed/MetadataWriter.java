// Stand-in for the geolocation SDK's metadata file writer (not served): appends lines to a file in the
// app's private files.
package unnamed;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

public class MetadataWriter {
    public static void appendLines(Context context, String fileName, String[] lines) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_APPEND)) {
            for (String line : lines) {
                out.write((line + "\n").getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
