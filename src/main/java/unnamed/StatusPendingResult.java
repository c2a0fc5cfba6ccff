package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

@xe0
public class StatusPendingResult extends BasePendingResult {
  public StatusPendingResult(if0 apiClient) {
    super(apiClient);
  }
  
  @Deprecated
  public StatusPendingResult(Looper looper) {
    super(looper);
  }
  
  @Override
  public pf0 b(Status status) {
    return status;
  }
}
