/*
 * Runnable that records an outcome for callbackId in the pending-results map reached through
 * AppContext2.getRuntime(service).getSettings(). With no token the id is stored against null;
 * otherwise it is stored against a ResultData built from origin, token and startTime.
 */
package unnamed;

public final class CallbackTask implements Runnable {
   public final AppContext2 service;
   public final String token;
   public final String callbackId;
   public final String origin;
   public final long startTime;

   public CallbackTask(AppContext2 service, String token, String callbackId, String origin, long startTime) {
      this.service = service;
      this.token = token;
      this.callbackId = callbackId;
      this.origin = origin;
      this.startTime = startTime;
   }

   @Override
   public final void run() {
      String token = this.token;
      if (token == null) {
         AppContext2.getRuntime(this.service).getSettings().getPendingResults().put(this.callbackId, null);
      } else {
         ResultData result = new ResultData(this.origin, token, this.startTime);
         AppContext2.getRuntime(this.service).getSettings().getPendingResults().put(this.callbackId, result);
      }

   }
}
