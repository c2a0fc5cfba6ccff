/*
 * Immutable pair of a library name and a version string, with value equality against any
 * LibraryVersionBase, a mixed hash and a readable toString.
 */
package unnamed;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionBase {

  public final String libraryName;

  public final String version;

  /**
   * Both arguments must be non-null. libraryName is checked first, so passing two nulls reports
   * "Null libraryName".
   */
  public LibraryVersion(String libraryName, String version) {
    if (libraryName != null) {
      this.libraryName = libraryName;
      if (version != null) {
        this.version = version;
      } else {
        throw new NullPointerException("Null version");
      }
    } else {
      throw new NullPointerException("Null libraryName");
    }
  }

  @Nonnull
  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Nonnull
  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result;
    LibraryVersionBase that;
    if (obj == this) {
      result = true;
    } else if (obj instanceof LibraryVersionBase) {
      // Comparison goes through the other object's getters, so any LibraryVersionBase holding
      // equal strings counts as equal.
      that = (LibraryVersionBase) obj;
      result = libraryName.equals(that.getLibraryName())
          && version.equals(that.getVersion());
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // XORs the name hash with 1000003, multiplies the result by 1000003 with int overflow
    // wrapping, then XORs in the version hash, so name and version contribute differently.
    int versionHash = this.version.hashCode();
    int prime = 1000003;
    return ((this.libraryName.hashCode() ^ prime) * prime) ^ versionHash;
  }

  @Override
  public String toString() {
    java.lang.StringBuilder builder = new java.lang.StringBuilder();
    builder.append("LibraryVersion{libraryName=");
    builder.append(libraryName);
    builder.append(", version=");
    builder.append(version);
    builder.append("}");
    return builder.toString();
  }
}
