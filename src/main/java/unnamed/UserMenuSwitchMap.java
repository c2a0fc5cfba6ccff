/*
 * Builds tables from enum ordinal to switch case number for MainContentType and HeaderContentType.
 * A switch on either enum indexes the table with ordinal() and gets a fixed case number.
 */
package unnamed;

import com.alnonor.android.feature.usermenu.config.type.HeaderContentType;
import com.alnonor.android.feature.usermenu.config.type.MainContentType;

public final class UserMenuSwitchMap {
  public static final int[] $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType = new int[MainContentType.values().length];
  /**
   * Left without an initializer and assigned inside the static block, after the MainContentType
   * table is filled.
   */
  public static final int[] $SwitchMap$com$alnonor$android$feature$usermenu$config$type$HeaderContentType;

  static {
    // Case numbers follow assignment order, INBOX_TYPE 1 through FREE_SPINS_TYPE 5. Any other
    // constant's slot stays 0. No NoSuchFieldError is caught here, so a constant absent at runtime
    // makes class initialization fail.
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType[MainContentType.INBOX_TYPE.ordinal()] = 1;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType[MainContentType.BALANCE_TYPE.ordinal()] = 2;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType[MainContentType.OPEN_BETS_TYPE.ordinal()] = 3;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType[MainContentType.FREE_BETS_TYPE.ordinal()] = 4;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$MainContentType[MainContentType.FREE_SPINS_TYPE.ordinal()] = 5;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$HeaderContentType = new int[HeaderContentType.values().length];
    // USER_ID maps to 1, USER_NAME to 2 and FULL_NAME to 3.
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$HeaderContentType[HeaderContentType.USER_ID.ordinal()] = 1;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$HeaderContentType[HeaderContentType.USER_NAME.ordinal()] = 2;
    $SwitchMap$com$alnonor$android$feature$usermenu$config$type$HeaderContentType[HeaderContentType.FULL_NAME.ordinal()] = 3;
  }
}
