package unnamed;

/** Written for MessageHandler, whose defaultInstance it types; no library type fits. */
public class ConfigHolder {
}
