/*
 * Wraps one storage read as a Callable so it can run later. call fetches the service's component
 * and runs its prepare step, then reads bytes for the stored request and identifier.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ReadBytesTask implements Callable<byte[]> {
    public final AppContext2 service;

    public final ReadRequest request;

    public final String identifier;

    public ReadBytesTask(AppContext2 service2, ReadRequest request2, String str) {
        this.service = service2;
        this.request = request2;
        this.identifier = str;
    }

    @Override
    public byte[] call() {
        AppContext2.getComponent(this.service).prepare();
        return AppContext2.getComponent(this.service).getStorage().read(this.request, this.identifier);
    }
}
