/*
 * Extends BasePendingResult so that a failed request yields the Status itself as the Result. That
 * lets a caller read the failure code straight from the result it receives.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

@KeepForSdk
public class StatusPendingResult extends BasePendingResult {
  public StatusPendingResult(GoogleApiClient apiClient) {
    super(apiClient);
  }
  
  @Deprecated
  public StatusPendingResult(Looper looper) {
    super(looper);
  }
  
  @Override
  public Result createFailedResult(Status status) {
    // The failure Status is returned unchanged as the result.
    return status;
  }
}
