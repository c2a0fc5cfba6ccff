/*
 * Maps LoadingScreenType constants, by ordinal, to the case numbers 1 to 3. This keeps a switch
 * correct even if the enum's constant order changes.
 */
package unnamed;

import com.alnonor.android.uikit.composite.loadingScreen.LoadingScreenType;

public final class LoadingScreenTypeSwitchMap {

    /**
     * The array is sized to all constants, and any constant not set below keeps the value 0.
     */
    public static final int[] $SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$LoadingScreenType = new int[LoadingScreenType.values().length];

    static {
        $SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$LoadingScreenType[LoadingScreenType.TEXT.ordinal()] = 1;
        $SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$LoadingScreenType[LoadingScreenType.CUSTOM.ordinal()] = 2;
        $SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$LoadingScreenType[LoadingScreenType.NO_DISPLAY.ordinal()] = 3;
    }
}
