package unnamed;

import android.view.View;

/**
 * A binding's click listener: hands the click on to the binding with the id of the expression it
 * stands for.
 */
public final class OnClickCallback implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClickCallback(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClickCallback(int sourceId, View callbackArg_0);
    }
}
