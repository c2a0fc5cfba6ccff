package unnamed

import com.alnonor.android.feature.balance.entity.BalanceButtonStyle
import com.google.gson.annotations.SerializedName

/**
 * The "balanceBreakdown" section of the configuration: which parts of the breakdown show, and how
 * its buttons look.
 */
data class BalanceBreakdownConfig(
    @SerializedName("showDepositButton") val isShowDepositButton: Boolean,
    @SerializedName("showTransferButton") val isShowTransferButton: Boolean,
    @SerializedName("showFreeBets") val isShowFreeBets: Boolean,
    @SerializedName("showFreeSpins") val isShowFreeSpins: Boolean,
    @SerializedName("showBottomBalance") val isShowBottomBalance: Boolean,
    @SerializedName("buttonDepositStyle") val buttonDepositStyle: BalanceButtonStyle,
    @SerializedName("buttonTransferStyle") val buttonTransferStyle: BalanceButtonStyle
)
