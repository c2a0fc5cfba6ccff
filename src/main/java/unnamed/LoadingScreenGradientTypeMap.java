/*
 * Static lookup table sized to the number of GradientType constants, with slot 0 holding 1 and
 * slot 1 holding 2; any further slots stay 0.
 */
package unnamed;

import com.alnonor.android.uikit.composite.loadingScreen.GradientType;

public final class LoadingScreenGradientTypeMap {
	public static final int[] $SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$GradientType = new int[GradientType.values().length];

	static {
		GradientType linear = GradientType.LINEAR;
		$SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$GradientType[0] = 1;
		GradientType radial = GradientType.RADIAL;
		$SwitchMap$com$alnonor$android$uikit$composite$loadingScreen$GradientType[1] = 2;
	}
}
