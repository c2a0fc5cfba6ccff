/*
 * Deprecated callback that receives an in-app message through onResult.
 */
package unnamed;

@Deprecated
public interface ResultCallback2 {

    @Deprecated
    void onResult(InAppMessage message);

}
