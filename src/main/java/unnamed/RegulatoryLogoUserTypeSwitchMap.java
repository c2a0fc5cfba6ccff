/*
 * Holds the lookup table for switching over RegulatoryLogoUserType. The array is sized to the
 * enum's constant count, and the static block stores case numbers 1 and 2 at indices 1 and 2.
 */
package unnamed;

import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryLogoUserType;

public final class RegulatoryLogoUserTypeSwitchMap {
    public static final int[] $SwitchMap$com$alnonor$android$uikit$composite$regulatoryStrip$RegulatoryLogoUserType = new int[RegulatoryLogoUserType.values().length];

    static {
        RegulatoryLogoUserType loggedIn = RegulatoryLogoUserType.LOGGED_IN;
        // Writing index 2 requires the enum to have at least three constants, otherwise class
        // initialization fails.
        $SwitchMap$com$alnonor$android$uikit$composite$regulatoryStrip$RegulatoryLogoUserType[1] = 1;
        RegulatoryLogoUserType loggedOut = RegulatoryLogoUserType.LOGGED_OUT;
        $SwitchMap$com$alnonor$android$uikit$composite$regulatoryStrip$RegulatoryLogoUserType[2] = 2;
    }
}
