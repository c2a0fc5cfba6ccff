/*
 * A Callable that, when run, checks the owner's manager state and then returns that manager's
 * storage query result for the request's key.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class FetchTask2 implements Callable {
    public final AppContext2 owner;
    public final ResetDataRequest request;

    public FetchTask2(AppContext2 appContext, ResetDataRequest resetDataRequest) {
        this.owner = appContext;
        this.request = resetDataRequest;
    }

    @Override
    public final Object call() {
        AppContext2.getManager(this.owner).checkState();
        return AppContext2.getManager(this.owner).getStorage().query(this.request.key);
    }
}
