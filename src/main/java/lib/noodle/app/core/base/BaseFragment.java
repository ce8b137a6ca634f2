/*
 * Base for fragments that inflate getLayoutId(), bind ButterKnife views and then call onInitView
 * once the view exists. It also connects the fragment to BaseActivity's application-wide events:
 * subscribe holds one listener per fragment and replaces the one held before, and onDestroy drops
 * it.
 */
package lib.noodle.app.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.core.ui.common.base.BaseActivity;
import app.dialog.Analytics;
import app.event.EventMessage;

public abstract class BaseFragment extends Fragment {

    /**
     * The listener this fragment has registered, or null when it has none.
     */
    public BaseActivity.ActivityResultListener eventListener;

    public abstract int getLayoutId();

    public abstract void onInitView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so ButterKnife fields are already set when onInitView reads them.
        onInitView(savedInstanceState);
    }

    public void subscribe(BaseActivity.ActivityResultListener listener) {
        // Passes the listener held so far together with the new one; onDestroy makes the same call
        // with null to drop it.
        BaseActivity.subscribe(requireActivity().getApplication(), eventListener, listener);
        eventListener = listener;
    }

    public void postEvent(EventMessage eventMessage) {
        BaseActivity.dispatch(requireActivity().getApplication(), eventMessage);
    }

    public void trackEvent(String event) {
        Analytics.track(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventListener != null) {
            BaseActivity.subscribe(requireActivity().getApplication(), eventListener, null);
            eventListener = null;
        }
    }
}
