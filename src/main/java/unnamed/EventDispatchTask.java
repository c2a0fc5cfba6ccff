/*
 * Runnable that passes its stored action, category and payload, together with the AtomicReference
 * it was built with, to request on the owner runtime's service client when it runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class EventDispatchTask implements Runnable {
   public final AppServiceHost owner;
   public final AtomicReference resultRef;
   public final String action;
   public final String category;
   public final String payload;

   public EventDispatchTask(AppServiceHost owner, AtomicReference resultRef, String action, String category, String payload) {
      this.owner = owner;
      this.resultRef = resultRef;
      this.action = action;
      this.category = category;
      this.payload = payload;
   }

   @Override
   public final void run() {
      this.owner.runtime.getServiceClient().request(this.resultRef, this.action, this.category, this.payload);
   }
}
