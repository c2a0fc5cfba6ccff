/*
 * Runnable that fetches the remote service from its manager and logs an error if there is none.
 * Otherwise it calls resetData, logging any RemoteException, and then reports completion through
 * onServiceCallComplete, even after a failed call. The null-service path does not report
 * completion.
 */
package unnamed;

import android.os.RemoteException;

public final class ResetDataTask implements Runnable {
   public final ServiceConnectionManager owner;
   public final ResetDataRequest data;

   public ResetDataTask(ServiceConnectionManager owner, ResetDataRequest data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public final void run() {
      RemoteDataService service = ServiceConnectionManager.getService(this.owner);
      if (service == null) {
         this.owner.getLog().error().log("Failed to reset data on the service; null service");
      } else {
         try {
            service.resetData(this.data);
         } catch (RemoteException e) {
            this.owner.getLog().error().log("Failed to reset data on the service", e);
         }

         ServiceConnectionManager.onServiceCallComplete(this.owner);
      }
   }
}
