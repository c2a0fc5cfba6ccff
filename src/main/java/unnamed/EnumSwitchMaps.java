/*
 * Builds lookup tables that turn enum constants into small case numbers. Each table is indexed by
 * a constant's ordinal(), so a caller can branch on table[value.ordinal()] with cases 1 to N. The
 * tables are filled once, in the static initializer, when the class first loads. A constant that
 * is not listed keeps the array default of 0, which matches no numbered case.
 */
package unnamed;

import com.alnonor.core.services.impl.webView.JavaScriptCallbacks;
import com.alnonor.core.services.impl.webView.entity.sbMsgBus.PlaceBetResponse;
import com.alnonor.core.services.webView.WebViewService;

public final class EnumSwitchMaps {
  /**
   * Maps the four webview contexts to 1 through 4, for example SPORT to 1 and ALL to 4. It is
   * sized by values().length so that every ordinal is a valid index.
   */
  public static final int[] $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext = new int[WebViewService.WebviewContext.values().length];

  /**
   * Holds the same mapping as the table above, but as a separate array, so code that branches on
   * either table gets the same case numbers.
   */
  public static final int[] $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$;

  /**
   * Maps 17 of the JavaScript callback events to 1 through 17, in the order they are assigned
   * below. Any other event reads as 0.
   */
  public static final int[] $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events;

  /**
   * Maps the sender id types Sport to 1 and Casino to 2.
   */
  public static final int[] $SwitchMap$com$alnonor$core$services$impl$webView$entity$sbMsgBus$PlaceBetResponse$SenderIdType;

  static {
    // Each entry uses the constant's ordinal as the index and its case number as the value. The
    // ordinal is read at load time, so reordering the enum still gives each constant its own case
    // number.
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext[WebViewService.WebviewContext.SPORT.ordinal()] = 1;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext[WebViewService.WebviewContext.BETSLIP.ordinal()] = 2;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext[WebViewService.WebviewContext.CASINO.ordinal()] = 3;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext[WebViewService.WebviewContext.ALL.ordinal()] = 4;

    // This table is created inside the static block rather than at its field declaration. Either
    // way it exists before any caller reads it.
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$ = new int[WebViewService.WebviewContext.values().length];
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$[WebViewService.WebviewContext.SPORT.ordinal()] = 1;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$[WebViewService.WebviewContext.BETSLIP.ordinal()] = 2;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$[WebViewService.WebviewContext.CASINO.ordinal()] = 3;
    $SwitchMap$com$alnonor$core$services$webView$WebViewService$WebviewContext$[WebViewService.WebviewContext.ALL.ordinal()] = 4;

    // The case numbers follow the order of the statements below, not the enum's declaration order.
    // For example, ON_BET_PLACED gets 2 wherever it sits in the enum.
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events = new int[JavaScriptCallbacks.Events.values().length];
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_LOGOUT_RECEIVED.ordinal()] = 1;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_BET_PLACED.ordinal()] = 2;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_REGISTRATION_COMPLETE.ordinal()] = 3;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_LOGIN_TOKEN_READY.ordinal()] = 4;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_LOGIN_PAGE_OPENED.ordinal()] = 5;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_VELVETEC_CASHOUT_EVENT.ordinal()] = 6;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_VELVETEC_PLACE_BET_EVENT.ordinal()] = 7;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_JACKPOT_EVENT.ordinal()] = 8;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_TIMEZONE_CHANGED_EVENT.ordinal()] = 9;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_ODDS_STYLE_CHANGED_EVENT.ordinal()] = 10;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.BEFORE_WEB_NAVIGATION.ordinal()] = 11;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_REDIRECT_TO_HOME_PAGE.ordinal()] = 12;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_CASINO_GAME_OPENED.ordinal()] = 13;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_CASINO_GAME_CLOSED.ordinal()] = 14;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_EVENT_OPENED.ordinal()] = 15;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_BET_SLIP_SELECTION_ITEMS_ADDED_EVENT.ordinal()] = 16;
    $SwitchMap$com$alnonor$core$services$impl$webView$JavaScriptCallbacks$Events[JavaScriptCallbacks.Events.ON_BET_SLIP_SELECTION_ITEMS_REMOVED_EVENT.ordinal()] = 17;

    // Sized from SenderIdType.values() so that it can hold an entry for every constant.
    $SwitchMap$com$alnonor$core$services$impl$webView$entity$sbMsgBus$PlaceBetResponse$SenderIdType = new int[PlaceBetResponse.SenderIdType.values().length];
    $SwitchMap$com$alnonor$core$services$impl$webView$entity$sbMsgBus$PlaceBetResponse$SenderIdType[PlaceBetResponse.SenderIdType.Sport.ordinal()] = 1;
    // With Sport set to 1 and Casino to 2, any other sender type left in the array reads as 0.
    $SwitchMap$com$alnonor$core$services$impl$webView$entity$sbMsgBus$PlaceBetResponse$SenderIdType[PlaceBetResponse.SenderIdType.Casino.ordinal()] = 2;
  }
}
