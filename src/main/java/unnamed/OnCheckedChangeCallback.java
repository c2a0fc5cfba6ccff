package unnamed;

import android.widget.CompoundButton;

/**
 * A binding's checked-change listener: hands the change on to the binding with the id of the
 * expression it stands for.
 */
public final class OnCheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnCheckedChangeCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onCheckedChangedCallback(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void onCheckedChangedCallback(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
