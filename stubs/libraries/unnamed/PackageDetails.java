// Stand-in for the geolocation SDK's installed package record (not served).
package unnamed;

public class PackageDetails {
    private String packageName;
    private String type;
    private String permissions;
    private String installerPackage;
    private String signatureAlgorithm;
    private String signatureHash;

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public void setType(String type) { this.type = type; }

    public void setPermissions(String permissions) { this.permissions = permissions; }

    public void setInstallerPackage(String installerPackage) { this.installerPackage = installerPackage; }

    public void setSignatureAlgorithm(String signatureAlgorithm) { this.signatureAlgorithm = signatureAlgorithm; }

    public void setSignatureHash(String signatureHash) { this.signatureHash = signatureHash; }
}
