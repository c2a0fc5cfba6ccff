/*
 * Runs a fetch, flushes the owner's delegate after the fetch returns, and then stores the response
 * with the same params.
 */
package unnamed;

public final class FetchTask implements Runnable {

    public final AppContext2 owner;
    public final DataSnapshot request;
    public final ResetDataRequest params;

    public FetchTask(AppContext2 owner, DataSnapshot request, ResetDataRequest params) {
        this.owner = owner;
        this.request = request;
        this.params = params;
    }

    @Override
    public final void run() {
        DataSnapshot response = this.owner.fetch(this.request, this.params);
        AppContext2.getDelegate(this.owner).flush();
        AppContext2.getDelegate(this.owner).store(response, this.params);
    }
}
