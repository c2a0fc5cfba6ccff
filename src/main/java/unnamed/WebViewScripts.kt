/*
 * Builds JavaScript source text for a web view page: styles, a bridge from page message buses to
 * Android.call, login and logout state, and reads of page values. None of these functions runs the
 * script. Several insert their arguments verbatim, so each argument must already be valid
 * JavaScript in its position. Bridge messages use the { a, d } shape that BusMessage maps.
 */
package unnamed

import com.google.gson.Gson
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks
import com.alnonor.core.services.webView.WebViewService

object WebViewScripts {

        /**
         * One height in pixels both pads the mobile chat view and raises the minimized chat, so 56
         * gives padding-bottom:56px and bottom: 56px.
         */
        fun buildMobileChatStyleScript(height: Int): String {
            return """
            var node = document.createElement('style');
            
            node.type = 'text/css';
            node.innerHTML = '#sbChat.sbMobileView { padding-bottom:${height}px; background-color: #FFF; } html.IsMobile #sbChatMinimized, html.IsTablet #sbChatMinimized {bottom: ${height}px;}';

            document.head.appendChild(node);
            """
        }

        fun buildNativeEventBridgeScript(source: WebViewService.WebviewContext): String {
            // Every Events entry whose event string starts with "sb_" is bridged through sbMsgBus,
            // except these three.
            val webViewProxyAwareNativeJavaScriptCallbacksEvents = listOf(
                    JavaScriptCallbacks.Events.ON_VELVETEC_CASHOUT_SENDER_EVENT,
                    JavaScriptCallbacks.Events.ON_VELVETEC_PLACE_BET_SENDER_EVENT,
                    JavaScriptCallbacks.Events.ON_VELVETEC_INVALIDATE_TOKEN_EVENT
            )
            // Each name is appended quoted and followed by a comma, and trimEnd drops the last
            // comma. For example, sb_a and sb_b become "sb_a","sb_b", and with no match the array
            // is empty.
            val nativeEventsBuilder = StringBuilder()
            JavaScriptCallbacks.Events.values()
                    .filter { it.event.startsWith("sb_") }
                    .filter { !webViewProxyAwareNativeJavaScriptCallbacksEvents.contains(it) }
                    .forEach { nativeEventsBuilder.append(""""${it.event}",""") }

            // Checking nativeMessageBusCallback first means a second injection subscribes nothing
            // again. The event data is stringified before it goes into { a, d }, so d arrives as a
            // JSON string.
            return """
            if (typeof sbMsgBus !== 'undefined') {
                if (!sbMsgBus.nativeMessageBusCallback) {
                    sbMsgBus.nativeEvents = [${nativeEventsBuilder.trimEnd(',')}]
                    sbMsgBus.nativeMessageBusCallback = function (eventName, eventParams) {
                        Android.call('$source', JSON.stringify({ a: eventName, d: eventParams }));
                    };
                    sbMsgBus.nativeEvents.each(event => sbMsgBus.subscribe(event, data => sbMsgBus.nativeMessageBusCallback(event, JSON.stringify(data))));
                }
            }
            if (typeof sbInternalMsgBus !== 'undefined') {
                if (!sbInternalMsgBus.nativeMessageBusCallback) {
                    sbInternalMsgBus.nativeEvents = ["${JavaScriptCallbacks.Events.ON_TIMEZONE_CHANGED_EVENT.event}", "${JavaScriptCallbacks.Events.ON_ODDS_STYLE_CHANGED_EVENT.event}"]
                    sbInternalMsgBus.nativeMessageBusCallback = function (eventName, eventParams) {
                        Android.call('$source', JSON.stringify({ a: eventName, d: eventParams }));
                    };
                    sbInternalMsgBus.nativeEvents.each(event => sbInternalMsgBus.internalMessageBus.on(event, data => sbInternalMsgBus.nativeMessageBusCallback(event, JSON.stringify(data))));
                }
            }
            """
        }

        /**
         * The token is always stored and the page always scrolled to the top. User data, odds
         * style and the login handlers run only for a non-null loginModel.
         */
        fun buildLoginScript(loginModel: ArrayList<*>?, externalToken: String): String {
            val userLoginScript = StringBuilder()
            userLoginScript.append("PlatformJWTManager.setPlatformJWT('$externalToken');")
            if(loginModel != null) {
                // The inner toJson makes JSON text, and the outer one turns that text into an
                // escaped string literal. So ["x"] is emitted as "[\"x\"]", and JSON.parse
                // restores the list.
                userLoginScript.append("""UserInfo.updateData(JSON.parse(${Gson().toJson(Gson().toJson(loginModel))}));""")
                userLoginScript.append("Data.setOddStyleGlobal(UserInfo.current.OddsStyleId);")
                userLoginScript.append("executeEvents(UserInfo.onLoginSucceed);")
            }
            userLoginScript.append("window.scrollTo(0, 0);")
            return userLoginScript.toString()
        }

        /**
         * model goes in unquoted, so it must be a JavaScript expression such as JSON text.
         */
        fun buildSaveConnectIdScript(model: String): String {
            return """
           StorageUtils.saveToStorage(RegistrationConstants.ConnectIDRegistrationStorageKey, JSON.stringify($model), localStorage);
        """
        }

        /**
         * topic becomes a quoted key and message is its raw value, so topic t with {"x":1} posts {
         * "t": {"x":1} }.
         */
        fun buildPostMessageScript(topic: String, message: String): String {
            return """
            if (typeof sbMsgBus !== 'undefined') {
               sbMsgBus.post({ "$topic": $message });
            }
            """
        }

        /**
         * This function and the three below return a bare expression or variable name, so
         * evaluating the text yields that page value.
         */
        fun getLanguagesJson(): String {
            return "JSON.stringify(languages);"
        }

        fun getCurrentOddStyleVariable(): String {
            return "currentOddStyle"
        }

        fun getPlatformJwtScript(): String {
            return "PlatformJWTManager.getPlatformJWT();"
        }

        fun getCurrentTimeZoneVariable(): String {
            return "currentTimeZone"
        }

        /**
         * With no return statement, the result is the completion value of the chosen branch, which
         * is the mapped array. Falsy selections are dropped and every id becomes a string. The
         * fallback takes LineID as selectionId, MasterEventID as eventId and EventID as marketId.
         */
        fun buildSelectionEntitiesScript(): String {
            return """
        if (typeof BetSlip.getSDEventId !== 'undefined') {
            BetSlip.Selections.filter(selection => selection).map(function(selection) {
                var entity = {
                    selectionId: BetSlip.getSDSelectionId(selection).toString(),
                    eventId: BetSlip.getSDEventId(selection).toString(),
                    marketId: BetSlip.getSDMarketId(selection).toString()
                };
                return entity
            });
        } else {
            BetSlip.Selections.filter(selection => selection).map(function(selection) {
                var entity = {
                    selectionId: selection['LineID'].toString(),
                    eventId: selection['MasterEventID'].toString(),
                    marketId: selection['EventID'].toString()
                };
                return entity
            });
        }
        """
        }

        fun toggleFreeSpinsPopupScript(): String {
            return "CasinoWidget.sdk().msgSend('FreeSpinsWidget','TOGGLE_FREE_SPINS_POPUP')"
        }

        /**
         * The user is cleared first, and APIUser().logout() runs only when IsAPIDefined() returns
         * true.
         */
        fun buildLogoutScript(): String {
            return """
            UserInfo.current = null;
            if (IsAPIDefined()) { APIUser().logout(); }
            executeEvents(UserInfo.onLogout);
        """
        }

}
