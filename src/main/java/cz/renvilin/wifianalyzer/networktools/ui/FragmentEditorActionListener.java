/*
 * Forwards an editor action, such as the keyboard's done or go key, to the static
 * handleEditorAction of one of eight tool fragments, chosen by the fixed index. The handler's
 * boolean is returned unchanged, and for TextView.OnEditorActionListener a true tells the TextView
 * the action was consumed. The stored Fragment is cast per case, so a wrong index throws
 * ClassCastException.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class FragmentEditorActionListener implements TextView.OnEditorActionListener {
    public final int index;
    public final Fragment fragment;

    public FragmentEditorActionListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The indices match FragmentClickListener, with 7 and above or negatives going to
        // WhoisFragment. Handlers must accept a null event, because Android passes one only when
        // the action comes from an Enter key.
        switch (this.index) {
            case 0:
                return BaseToolFragment.handleEditorAction((BaseToolFragment) this.fragment, textView, actionId, event);

            case 1:
                return DnsLookupFragment.handleEditorAction((DnsLookupFragment) this.fragment, textView, actionId, event);

            case 2:
                return LanScanFragment.handleEditorAction((LanScanFragment) this.fragment, textView, actionId, event);

            case 3:
                return PingFragment.handleEditorAction((PingFragment) this.fragment, textView, actionId, event);

            case 4:
                return PortScanFragment.handleEditorAction((PortScanFragment) this.fragment, textView, actionId, event);

            case 5:
                return SslCheckFragment.handleEditorAction((SslCheckFragment) this.fragment, textView, actionId, event);

            case 6:
                return TracerouteFragment.handleEditorAction((TracerouteFragment) this.fragment, textView, actionId, event);

            default:
                return WhoisFragment.handleEditorAction((WhoisFragment) this.fragment, textView, actionId, event);
        }
    }
}
