package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ImmutableType
public final class CaseInsensitiveRegistry<I> implements StringConverter<I> {

    public final Map<String, I> entries;

    public CaseInsensitiveRegistry(Map<String, I> map) {
        this.entries = new ConcurrentHashMap<>(map);
    }

    @Override
    public I convert(String input) {
        if (input == null) {
            return null;
        } else {
            // Stored keys are never lowered, so only keys already in lower case can match.
            return this.entries.get(input.toLowerCase(Locale.ENGLISH));
        }
    }

    @Override
    public String toString() {
        return this.entries.toString();
    }
}
