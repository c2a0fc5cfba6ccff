/*
 * Wraps one integer error code and publishes a set of numeric code constants, each between 17000
 * and 17499 and marked SdkVisible. The constants are not contiguous, so a range loop over them
 * would hit values that are not defined here. The code field is public and mutable, so getCode
 * returns whatever was last assigned, not only the constructor value.
 */
package unnamed;

@SdkVisible
public class ErrorCodes {
    public int code;

    @SdkVisible
    public static final int CODE_17000 = 17000;

    @SdkVisible
    public static final int CODE_17002 = 17002;

    @SdkVisible
    public static final int CODE_17004 = 17004;

    @SdkVisible
    public static final int CODE_17005 = 17005;

    @SdkVisible
    public static final int CODE_17006 = 17006;

    @SdkVisible
    public static final int CODE_17007 = 17007;

    @SdkVisible
    public static final int CODE_17008 = 17008;

    @SdkVisible
    public static final int CODE_17009 = 17009;

    @SdkVisible
    public static final int CODE_17010 = 17010;

    @SdkVisible
    public static final int CODE_17011 = 17011;

    @SdkVisible
    public static final int CODE_17012 = 17012;

    @SdkVisible
    public static final int CODE_17014 = 17014;

    @SdkVisible
    public static final int CODE_17015 = 17015;

    @SdkVisible
    public static final int CODE_17016 = 17016;

    @SdkVisible
    public static final int CODE_17017 = 17017;

    @SdkVisible
    public static final int CODE_17020 = 17020;

    @SdkVisible
    public static final int CODE_17021 = 17021;

    @SdkVisible
    public static final int CODE_17023 = 17023;

    @SdkVisible
    public static final int CODE_17024 = 17024;

    @SdkVisible
    public static final int CODE_17025 = 17025;

    @SdkVisible
    public static final int CODE_17026 = 17026;

    @SdkVisible
    public static final int CODE_17028 = 17028;

    @SdkVisible
    public static final int CODE_17495 = 17495;

    @SdkVisible
    public static final int CODE_17499 = 17499;

    /**
     * Stores the code as given, without checking it against the constants above, so any int is
     * accepted.
     */
    public ErrorCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
