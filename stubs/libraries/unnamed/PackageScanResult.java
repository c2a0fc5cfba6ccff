// Stand-in for the geolocation SDK's scan of installed packages (not served): the packages that may
// mock the location, and the packages listed.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PackageScanResult {
    private final List<String> mockPackages = new ArrayList<>();
    private final List<PackageDetails> packages = new ArrayList<>();

    public List<String> getMockPackages() { return mockPackages; }

    public List<PackageDetails> getPackages() { return packages; }
}
